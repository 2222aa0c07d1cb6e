/*
 * Builds and parses CDMClinicalDataSyncSetting values. copy replaces chosen fields. fromJson runs
 * the generic CDM parser and narrows its result to this type. fromJsonStrict checks the persisted
 * schema, runs the document through updateJson, and then reads each field by its Key name. Both
 * parsers return a CDMValue: either Recognised, or Unrecognised holding the original JSON and an
 * IncompatibleSchema reason.
 */
@file:JvmName("CDMClinicalDataSyncSettingKt")

package com.privario.cdm

/**
 * There is no schema parameter because the schema is fixed by the class; each argument defaults to
 * the receiver's current value.
 */
public fun CDMClinicalDataSyncSetting.copy(
enabled: Boolean? = this.enabled,
belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
id: CDMRootIdentifier<CDMClinicalDataSyncSetting> = this.id,
rev: String? = this.rev,
lastModified: CDMValue<CDMAuditData>? = this.lastModified,
originator: CDMValue<CDMAuditData>? = this.originator,
documentState: CDMEnumValue<CDMDocumentState>? = this.documentState,
): CDMClinicalDataSyncSetting = CDMClinicalDataSyncSetting(
enabled = enabled,
belongsTo = belongsTo,
id = id,
rev = rev,
lastModified = lastModified,
originator = originator,
documentState = documentState,
)

/**
 * When the generic parse produces some other entity type, the result is Unrecognised and carries
 * both that entity's schema and this class's expected schema.
 */
public fun CDMClinicalDataSyncSetting.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMClinicalDataSyncSetting> {
return CDM.fromJson(json).flatMap { validEntity ->
       (validEntity as? CDMClinicalDataSyncSetting)?.asCDMValue ?: Unrecognised(
               CDMUnrecognisedEntity(json),
               IncompatibleSchema(validEntity.schema, CDMClinicalDataSyncSetting.SCHEMA),
       )
   }
}

/**
 * The JSON is returned unchanged for every version, so accepted older documents are read with the
 * current field layout.
 */
internal fun CDMClinicalDataSyncSetting.Companion.updateJson(
json: Map<String, Any?>,
fromSchemaVersion: CDMVersion
): Map<String, Any?> {
return json
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun CDMClinicalDataSyncSetting.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMClinicalDataSyncSetting> =
json.tryGetSchema().flatMap { persistedSchema ->
       val schema = CDMClinicalDataSyncSetting.SCHEMA
       // Either parse may give null, and a null for either version leads to the Unrecognised
       // branch.
       val currentVersion = CDMVersion.parse(schema.version)
       val persistedVersion = CDMVersion.parse(persistedSchema.version)
       // Only the same schema and class with a major version not newer than the current one is accepted
       val isSameSchema = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`
       // With the current version 1.0 (major 1), persisted versions 1.3 and 0.9 are accepted and
       // 2.0 is rejected; a newer minor version within the same major is also accepted.
       if (persistedVersion != null && currentVersion != null && isSameSchema && persistedVersion.major <= currentVersion.major) {
           Recognised(CDMClinicalDataSyncSetting.updateJson(json, persistedVersion))
       } else {
           Unrecognised(
                   CDMUnrecognisedEntity(json),
                   IncompatibleSchema(persistedSchema, schema),
           )
       }
   } .flatMap {compatibleJson ->
       compatibleJson.parseJsonCdmValue {
           // belongsTo and id use the required lookup, while the other fields use optional lookups
           // that give null when their key is absent. lastModified and originator are read as
           // nested objects.
           CDMClinicalDataSyncSetting(
enabled = tryLookupOptionalElement(CDMClinicalDataSyncSetting.Key.ENABLED)?.let { Boolean.fromJson(it) },

			belongsTo = CDMRootIdentifier.fromJson(tryLookupElement(CDMClinicalDataSyncSetting.Key.BELONGS_TO)),

			id = CDMRootIdentifier.fromJson(tryLookupElement(CDMClinicalDataSyncSetting.Key.ID)),

			rev = tryLookupOptionalElement(CDMClinicalDataSyncSetting.Key.REV)?.let { String.fromJson(it) },

			lastModified = tryLookupOptionalObject(CDMClinicalDataSyncSetting.Key.LAST_MODIFIED)?.let { CDMAuditData.fromJson(it) },

			originator = tryLookupOptionalObject(CDMClinicalDataSyncSetting.Key.ORIGINATOR)?.let { CDMAuditData.fromJson(it) },

			documentState = tryLookupOptionalElement(CDMClinicalDataSyncSetting.Key.DOCUMENT_STATE)?.let { CDMDocumentState.fromJson(it) }

		)
       }
   }
