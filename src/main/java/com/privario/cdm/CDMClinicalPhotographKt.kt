/*
 * Adds copying and two JSON readers to the clinical photograph companion. fromJson goes through
 * the general CDM decoder and rejects any other entity type, while fromJsonStrict checks the
 * stored schema and version itself, passes the JSON through updateJson, then reads the optional
 * fields by key.
 */
@file:JvmName("CDMClinicalPhotographKt")

package com.privario.cdm

/**
 * Always builds a base CDMClinicalPhotograph; omitted arguments keep the receiver's values.
 */
fun CDMClinicalPhotograph.copy(
  view: CDMEnumValue<out CDMClinicalPhotoView>? = this.view,
  refMedia: CDMOwnedIdentifier<out CDMMedia>? = this.refMedia
): CDMClinicalPhotograph = CDMClinicalPhotograph(
  view = view,
  refMedia = refMedia
)

fun CDMClinicalPhotograph.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMClinicalPhotograph> =
  CDM.fromJson(json).flatMap { cdm ->
    when (cdm) {
      is CDMClinicalPhotograph -> cdm.asCDMValue
      else -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(
        cdm.schema,
        SCHEMA
      ))
    }
  }

fun CDMClinicalPhotograph.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMClinicalPhotograph> =
  json.tryGetSchema().flatMap { persistedSchema ->
    val schema = SCHEMA
    // With current version 1.0 and a matching schema and class, stored 1.4 passes as major 1 <= 1,
    // 2.0 is rejected, and a version for which CDMVersion.parse returns null is rejected.
    val currentVersion = CDMVersion.parse(schema.version)
    val persistedVersion = CDMVersion.parse(persistedSchema.version)
    val isSameSchema = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`
    // Data written with the same or an older major schema version is accepted
    if (persistedVersion != null && currentVersion != null && isSameSchema &&
      persistedVersion.major <= currentVersion.major
    ) {
      Recognised(updateJson(json, persistedVersion))
    } else Unrecognised(
      CDMUnrecognisedEntity(json),
      IncompatibleSchema(persistedSchema, schema)
    )
  }.flatMap { compatibleJson ->
    compatibleJson.parseJsonCdmValue {
      // Absent keys leave the matching field null.
      CDMClinicalPhotograph(
        view = tryLookupOptionalElement(CDMClinicalPhotograph.Key.VIEW)?.let { CDMClinicalPhotoView.fromJson(it) },
        refMedia = tryLookupOptionalElement(CDMClinicalPhotograph.Key.REF_MEDIA)?.let { CDMOwnedIdentifier.fromJson(it) }
      )
    }
  }

// Returns the JSON unchanged; there are no schema migrations for this entity.
fun CDMClinicalPhotograph.Companion.updateJson(
  json: Map<String, Any?>,
  fromSchemaVersion: CDMVersion
): Map<String, Any?> = json
