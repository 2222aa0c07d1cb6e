/*
 * Adds a copy function, a lenient and a strict JSON reader, and a schema-upgrade hook to
 * CDMAuthenticatedOperatorRelationshipRole. fromJson hands the map to the generic CDM.fromJson and
 * only narrows the result type. fromJsonStrict checks the stored schema itself, passes compatible
 * JSON through updateJson, and then builds the role from its three optional fields.
 */
package com.privario.cdm

fun CDMAuthenticatedOperatorRelationshipRole.copy(
  dateTimeInitialAuthentication: CDMDateTime? = this.dateTimeInitialAuthentication,
  dateTimeMostRecentAuthentication: CDMDateTime? = this.dateTimeMostRecentAuthentication,
  lastModified: CDMValue<CDMAuditData>? = this.lastModified
): CDMAuthenticatedOperatorRelationshipRole = CDMAuthenticatedOperatorRelationshipRole(
  dateTimeInitialAuthentication = dateTimeInitialAuthentication,
  dateTimeMostRecentAuthentication = dateTimeMostRecentAuthentication,
  lastModified = lastModified
)

/**
 * When the generic decoder yields some other entity type, the result is Unrecognised and records
 * both that entity's schema and SCHEMA, rather than failing on a cast.
 */
fun CDMAuthenticatedOperatorRelationshipRole.Companion.fromJson(
  json: Map<String, Any>
): CDMValue<CDMAuthenticatedOperatorRelationshipRole> =
    CDM.fromJson(json).flatMap { entity ->
     (entity as? CDMAuthenticatedOperatorRelationshipRole)?.asCDMValue
       ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, SCHEMA))
    }

fun CDMAuthenticatedOperatorRelationshipRole.Companion.fromJsonStrict(
  json: Map<String, Any>
): CDMValue<CDMAuthenticatedOperatorRelationshipRole> {
  val compatibleJsonOrError =
    json.tryGetSchema().flatMap { persistedSchema: CDMSchema ->
      val expectedSchema = SCHEMA

      val expectedSchemaVersion =
          CDMVersion.parse(expectedSchema.version)

      val persistedSchemaVersion =
        CDMVersion.parse(persistedSchema.version)

    // The schema and class names must match, both versions must parse, and the stored major must
    // not exceed the expected one; the minor is ignored. Against an expected 1.x, a stored 1.9 or
    // 0.3 passes and a stored 2.0 is rejected.
    if (persistedSchema.schema == expectedSchema.schema &&
        persistedSchema.`class` == expectedSchema.`class` &&
            persistedSchemaVersion != null &&
            expectedSchemaVersion != null &&
            persistedSchemaVersion.major <= expectedSchemaVersion.major
           ) {
      Recognised(updateJson(json, persistedSchemaVersion))
    } else {
      Unrecognised(
          CDMUnrecognisedEntity(json),
          IncompatibleSchema(persistedSchema, expectedSchema)
          )
    }
  }

  // All three fields use optional lookups with ?.let, so a missing key leaves that field null
  // instead of failing the parse.
  return compatibleJsonOrError.flatMap { compatibleJson: Map<String, Any> ->
    compatibleJson.parseJsonCdmValue {
      CDMAuthenticatedOperatorRelationshipRole(
        tryLookupOptionalElement("dateTimeInitialAuthentication")?.let { value ->
          CDMDateTime.fromJson(value)
        },
        tryLookupOptionalElement("dateTimeMostRecentAuthentication")?.let { value ->
          CDMDateTime.fromJson(value)
        },
        tryLookupOptionalObject("lastModified")?.let { value ->
          CDMAuditData.fromJson(value)
        }
      )
    }
  }
}

/**
 * Returns the map unchanged whatever the source version, so every accepted older document is
 * parsed exactly as stored.
 */
fun CDMAuthenticatedOperatorRelationshipRole.Companion.updateJson(
  json: Map<String, Any>,
  fromSchemaVersion: CDMVersion
): Map<String, Any> =
    json
