/*
 * Models an authenticated-operator relationship role: the first and latest authentication times
 * plus an optional lastModified audit value passed to the CDMRelationshipRole parent, under schema
 * version 1.1. equals, hashCode and toJson cover these three fields and the schema. The top-level
 * copy, fromJson and fromJsonStrict follow the same pattern as those for CDMAuditData.
 */
package com.privario.cdm

open class CDMAuthenticatedOperatorRelationshipRole(
    val dateTimeInitialAuthentication: CDMDateTime? = null,
    val dateTimeMostRecentAuthentication: CDMDateTime? = null,
    lastModified: CDMValue<out CDMAuditData>? = null
) : CDMRelationshipRole(lastModified = lastModified) {

    override val schema = SCHEMA

    companion object {

        val SCHEMA: CDMSchemaFor<CDMAuthenticatedOperatorRelationshipRole> =
            CDMSchemaFor("Privario", "Relationship Role.Authenticated Operator", "1.1")

        private val serialVersionUID = 1L
    }

    @Suppress("DEPRECATION")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // As in CDMAuditData, a subclass instance never equals a base instance.
        if (javaClass != other?.javaClass) return false
        other as CDMAuthenticatedOperatorRelationshipRole
        if (dateTimeInitialAuthentication != other.dateTimeInitialAuthentication) return false
        if (dateTimeMostRecentAuthentication != other.dateTimeMostRecentAuthentication) return false
        if (lastModified != other.lastModified) return false
        if (schema != other.schema) return false
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        // The chain is the same add-then-multiply as in CDMAuditData. An initial time hashing to
        // 2, with the other fields null, gives 62, 1922 and 59582 before the schema hash is added.
        result = 31 * (result + (dateTimeInitialAuthentication?.hashCode() ?: 0))
        result = 31 * (result + (dateTimeMostRecentAuthentication?.hashCode() ?: 0))
        result = 31 * (result + (lastModified?.hashCode() ?: 0))
        result += schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        val buf = mutableMapOf<String, Any?>()
        buf[Key.DATE_TIME_INITIAL_AUTHENTICATION] = dateTimeInitialAuthentication?.toJson()
        buf[Key.DATE_TIME_MOST_RECENT_AUTHENTICATION] = dateTimeMostRecentAuthentication?.toJson()
        buf[Key.LAST_MODIFIED] = lastModified?.toJson()
        buf[Key.SCHEMA] = this.schema.toJson()
        return buf
    }

    @Suppress("unused")
    object Key {

        const val DATE_TIME_INITIAL_AUTHENTICATION = "dateTimeInitialAuthentication"

        const val DATE_TIME_MOST_RECENT_AUTHENTICATION = "dateTimeMostRecentAuthentication"

        const val LAST_MODIFIED = "lastModified"

        const val SCHEMA = "schema"
    }

    override fun writeReplace(): Any {
        return CDMSerialised(this.toJson().toRawJson().toRawString(), "CDMAuthenticatedOperatorRelationshipRole")
    }
}

/**
 * This always builds the base class itself, with each argument defaulting to the receiver's value.
 */
fun CDMAuthenticatedOperatorRelationshipRole.copy(
  dateTimeInitialAuthentication: CDMDateTime? = this.dateTimeInitialAuthentication,
  dateTimeMostRecentAuthentication: CDMDateTime? = this.dateTimeMostRecentAuthentication,
  lastModified: CDMValue<CDMAuditData>? = this.lastModified
): CDMAuthenticatedOperatorRelationshipRole = CDMAuthenticatedOperatorRelationshipRole(
  dateTimeInitialAuthentication = dateTimeInitialAuthentication,
  dateTimeMostRecentAuthentication = dateTimeMostRecentAuthentication,
  lastModified = lastModified
)

fun CDMAuthenticatedOperatorRelationshipRole.Companion.fromJson(
  json: Map<String, Any?>
): CDMValue<CDMAuthenticatedOperatorRelationshipRole> =
    CDM.fromJson(json).flatMap { entity ->
     (entity as? CDMAuthenticatedOperatorRelationshipRole)?.asCDMValue
       ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, SCHEMA))
    }

fun CDMAuthenticatedOperatorRelationshipRole.Companion.fromJsonStrict(
  json: Map<String, Any?>
): CDMValue<CDMAuthenticatedOperatorRelationshipRole> {
  val compatibleJsonOrError =
    json.tryGetSchema().flatMap { persistedSchema: CDMSchema ->
      val expectedSchema = SCHEMA

      val expectedSchemaVersion =
          CDMVersion.parse(expectedSchema.version)

      val persistedSchemaVersion =
        CDMVersion.parse(persistedSchema.version)

    // Only a matching schema and class name with a readable version of major 1 or lower passes, so
    // 1.0 and 1.4 are accepted and 2.0 is rejected.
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

  return compatibleJsonOrError.flatMap { compatibleJson: Map<String, Any?> ->
    compatibleJson.parseJsonCdmValue {
      // The arguments are positional, and the two timestamps share a type, so reordering the
      // constructor's parameters would swap them silently. The literal keys must stay equal to the
      // Key constants.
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
 * This returns the map as given, and fromJsonStrict runs it on every accepted map before parsing.
 */
fun CDMAuthenticatedOperatorRelationshipRole.Companion.updateJson(
  json: Map<String, Any?>,
  fromSchemaVersion: CDMVersion
): Map<String, Any?> =
    json
