/*
 * Adds copying and two ways of reading CDMTestData from a JSON map. fromJson defers to the generic
 * CDM parser and returns any entity of another type as Unrecognised with an IncompatibleSchema.
 * fromJsonStrict first checks the persisted schema, migrates older JSON through updateJson, and
 * then builds the entity field by field. The copy extension rebuilds through the constructor, so
 * any argument left out keeps the current value.
 */
package com.privario.cdm

import com.privario.cdm.CDMTestData.Key

// MARK: - Copy

fun CDMTestData.copy(
  intVal: Int? = this.intVal,
  stringVal: String? = this.stringVal,
  belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
  id: CDMRootIdentifier<out CDMTestData> = this.id,
  rev: String? = this.rev,
  lastModified: CDMValue<out CDMAuditData>? = this.lastModified,
  originator: CDMValue<out CDMAuditData>? = this.originator,
  documentState: CDMEnumValue<out CDMDocumentState>? = this.documentState,

): CDMTestData = CDMTestData (
  intVal = intVal,
  stringVal = stringVal,
  belongsTo = belongsTo,
  id = id,
  rev = rev,
  lastModified = lastModified,
  originator = originator,
  documentState = documentState
)


// MARK: - Json

fun CDMTestData.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMTestData> =
  CDM.fromJson(json)
    .flatMap { entity ->
      (entity as? CDMTestData)?.asCDMValue
        // The entity is not of the expected type
        ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, SCHEMA))
    }

fun CDMTestData.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMTestData> =
  json.tryGetSchema()
    .flatMap { persistedSchema ->

      val schemaExpected = SCHEMA
      // Both versions must parse; if either one yields null, the JSON is reported as Unrecognised.
      val supportedVersion = CDMVersion.parse(schemaExpected.version)
      val persistedVersion = CDMVersion.parse(persistedSchema.version)
      // Only the major number is compared. Against the supported 1.3, a persisted 1.0 or 1.7 is
      // accepted and migrated, while 2.0 is rejected.
      val sameSchema = persistedSchema.schema == schemaExpected.schema &&
        persistedSchema.`class` == schemaExpected.`class`

      // Compatible when the schema matches and the persisted major version is not newer
      if (persistedVersion != null && supportedVersion != null && sameSchema &&
        persistedVersion.major <= supportedVersion.major) {

        //
        // Run updates
        //

        Recognised(updateJson(json, persistedVersion))
      } else {
        // The original JSON is kept inside the unrecognised entity, alongside both the persisted
        // and expected schemas.
        Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schemaExpected))
      }
    }.flatMap { compatibleJson ->

      //
      // Perform strict parsing
      //

      compatibleJson.parseJsonCdmValue {
        // belongsTo and id use required lookups and the other fields use optional ones. When the
        // optional lookup yields null, intVal is passed null explicitly, so DEFAULT_INT_VAL does
        // not apply.
        CDMTestData(
          intVal = tryLookupOptionalElement(Key.INT_VAL)?.let { Int.fromJson(it) },
          stringVal = tryLookupOptionalElement(Key.STRING_VAL)?.let { String.fromJson(it) },
          belongsTo = tryLookupElement(Key.BELONGS_TO).let(CDMRootIdentifier.Companion::fromJson),
          id = tryLookupElement(Key.ID).let(CDMRootIdentifier.Companion::fromJson),
          rev = tryLookupOptionalElement(Key.REV)?.let { String.fromJson(it) },
          lastModified = tryLookupOptionalObject(Key.LAST_MODIFIED)?.let { CDMAuditData.fromJson(it) },
          originator = tryLookupOptionalObject(Key.ORIGINATOR)?.let { CDMAuditData.fromJson(it) },
          documentState = tryLookupOptionalElement(Key.DOCUMENT_STATE)?.let(CDMDocumentState::fromJson)
        )
      }
    }

/**
 * Update json persisted with an older schema version
 */
fun CDMTestData.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {

  //
  // Copy the json only when it needs changing
  //

  val updatedJson = lazy(LazyThreadSafetyMode.NONE) { json.toMutableMap() }

  //
  // Migration from version 1.0 and earlier
  //   stringVal set to "upgraded"
  //
  if (CDMVersion.parse("1.0")?.let { it >= fromSchemaVersion } == true) {
    // Reading the lazy value creates the copy, so the input map is left unchanged and the copy is
    // returned. For example, a persisted 0.9 gets the new value, while 1.2 fails the check and
    // gets the original map back.
    updatedJson.value.addProperty("stringVal", "upgraded")
  }

  //
  // - return the copy iff updated
  //

  return if (updatedJson.isInitialized()) updatedJson.value else json
}
