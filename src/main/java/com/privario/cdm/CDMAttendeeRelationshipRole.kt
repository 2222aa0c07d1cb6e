/*
 * Models the attendee relationship role, whose only data is optional lastModified audit data, and
 * reads it back from JSON. fromJson goes through the general CDM reader and insists on this type.
 * fromJsonStrict compares the stored schema with SCHEMA, passes accepted maps through updateJson
 * and builds the role. Equality, hashing and JSON all include the schema.
 */
package com.privario.cdm

open class CDMAttendeeRelationshipRole(
    lastModified: CDMValue<CDMAuditData>? = null
) : CDMRelationshipRole(lastModified) {
    companion object {
        private const val serialVersionUID: Long = 1

        /**
         * Stored maps are checked against this name, class and version. With version 1.1, a stored
         * 1.x is read and 2.0 is refused.
         */
        val SCHEMA: CDMSchemaFor<CDMAttendeeRelationshipRole> = CDMSchemaFor(
            "Privario",
            "Relationship Role.Attendee",
            "1.1"
        )
    }

    object Key {
        const val SCHEMA = "schema"
        const val LAST_MODIFIED = "lastModified"
    }

    override val schema: CDMSchemaFor<CDMAttendeeRelationshipRole> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMAttendeeRelationshipRole

        if (lastModified != other.lastModified) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        val properties = mutableMapOf<String, Any?>()

        properties[Key.LAST_MODIFIED] = lastModified?.toJson()
        // The schema is written alongside lastModified, so the stored map carries it for later
        // reading.
        properties[Key.SCHEMA] = schema.toJson()

        return properties
    }

    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMAttendeeRelationshipRole")
}

/**
 * Only lastModified can change; the schema comes from the class.
 */
fun CDMAttendeeRelationshipRole.copy(
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
): CDMAttendeeRelationshipRole =
    CDMAttendeeRelationshipRole(lastModified = lastModified)

fun CDMAttendeeRelationshipRole.Companion.updateJson(
    json: Map<String, Any?>, fromSchemaVersion: CDMVersion,
): Map<String, Any?> {
    // Returns the map unchanged, so every accepted version is parsed as stored.
    return json
}

/**
 * Any entity from the CDM reader that is not this role is returned as Unrecognised, with the
 * original map and its schema set against SCHEMA.
 */
fun CDMAttendeeRelationshipRole.Companion.fromJson(
    json: Map<String, Any?>,
): CDMValue<CDMAttendeeRelationshipRole> =
    CDM.fromJson(json).flatMap { cdm ->
        when (cdm) {
            is CDMAttendeeRelationshipRole -> cdm.asCDMValue
            else -> CDMUnrecognisedEntity(json).let { Unrecognised(it, IncompatibleSchema(cdm.schema, SCHEMA)) }
        }
    }

fun CDMAttendeeRelationshipRole.Companion.fromJsonStrict(
    json: Map<String, Any?>,
): CDMValue<CDMAttendeeRelationshipRole> =
    json.tryGetSchema().flatMap { schema ->
        val currentVersion = CDMVersion.parse(SCHEMA.version)
        val persistedVersion = CDMVersion.parse(schema.version)
        // Only the same schema and class are accepted, and never a newer major version.
        when {
            // A null from either parse, a different schema or class, or a newer major version all
            // fall to the else branch.
            persistedVersion != null && currentVersion != null &&
                schema.schema == SCHEMA.schema && schema.`class` == SCHEMA.`class` &&
                persistedVersion.major <= currentVersion.major ->
                Recognised(updateJson(json, persistedVersion))
            else -> CDMUnrecognisedEntity(json).let { Unrecognised(it, IncompatibleSchema(schema, SCHEMA)) }
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // lastModified is the only key read; when it is absent, the role is built with null.
            CDMAttendeeRelationshipRole(lastModified = tryLookupOptionalObject("lastModified")
                ?.let { CDMAuditData.fromJson(it) })
        }
    }
