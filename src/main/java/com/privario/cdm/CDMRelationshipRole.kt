/*
 * Models the base role an entity plays in a relationship, holding only an optional lastModified
 * audit value and its schema. Equality, hashing and toJson cover just these two fields, and
 * serialisation swaps the object for a CDMSerialised wrapper around its raw JSON text. The copy
 * extension dispatches on the concrete role subtype so that subtype fields are kept. fromJson
 * hands the map to the generic CDM parser and accepts only role results, while fromJsonStrict
 * checks the persisted schema against SCHEMA, passes compatible JSON through updateJson and builds
 * a base role from it.
 */
package com.privario.cdm

/**
 * The role of a [CDMEntity] in a [CDMRelationship]
 */
open class CDMRelationshipRole(val lastModified: CDMValue<CDMAuditData>? = null) : CDMTypedEntity() {
    /**
     * Bound to the companion SCHEMA, the "Relationship Role" schema at version 1.1.
     */
    override val schema = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Runtime classes must match, so a subtype role never equals a base role with the same
        // lastModified.
        if (javaClass != other?.javaClass) return false

        other as CDMRelationshipRole

        if (lastModified != other.lastModified) return false
        if (schema != other.schema) return false

        return true
    }

    /**
     * A null lastModified contributes 0 before the schema hash is folded in with the factor 31.
     */
    override fun hashCode(): Int {
        var result = lastModified?.hashCode() ?: 0
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Both keys are always written; with no lastModified the map holds a null value under
     * "lastModified" rather than omitting the key.
     */
    override fun toJson(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        put(Key.LAST_MODIFIED, lastModified?.toJson())
        put(Key.SCHEMA, schema.toJson())
    }

    /**
     * Replacement object used for serialisation
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMRelationshipRole")

    companion object {
        private const val serialVersionUID = 1L

        /** the [CDMSchemaFor] of this entity */
        val SCHEMA = CDMSchemaFor<CDMRelationshipRole>("Privario", "Relationship Role", "1.1")
    }

    object Key {
        const val LAST_MODIFIED = "lastModified"
        const val SCHEMA = "schema"
    }
}

/**
 * Copies this role with the given [lastModified], dispatching to the copy of the concrete role type
 * so that the fields specific to that type are kept.
 */
 fun CDMRelationshipRole.copy(
    lastModified: CDMValue<CDMAuditData>? = this.lastModified
): CDMRelationshipRole {
    // Branches are tested top to bottom. Any role type not listed falls to the else branch, which
    // returns a plain CDMRelationshipRole carrying only lastModified.
    return when(this) {
        is CDMOwnerRelationshipRole -> this.copy(lastModified = lastModified)
        is CDMImplantedDeviceRelationshipRole -> this.copy(
                locus = this.locus,
                lastModified = lastModified)
        is CDMUserRelationshipRole -> this.copy(lastModified = lastModified)
        is CDMAuthenticatedOperatorRelationshipRole -> this.copy(
            dateTimeInitialAuthentication = this.dateTimeInitialAuthentication,
            dateTimeMostRecentAuthentication = this.dateTimeMostRecentAuthentication,
            lastModified = lastModified)
        is CDMConfiguredForRelationshipRole -> this.copy(lastModified = lastModified)
        is CDMEmployeeRelationshipRole -> this.copy(
            roles = this.roles,
            lastModified = lastModified)
        is CDMAttendeeRelationshipRole -> this.copy(
            lastModified = lastModified)
        is CDMServicedByRelationshipRole -> this.copy(lastModified = lastModified)
        is CDMClinicalDataSharingRelationshipRole -> this.copy(
            fittingSoftwareClinicalDataSharing = this.fittingSoftwareClinicalDataSharing,
            otherClinicalDataSharing = this.otherClinicalDataSharing,
            lastModified = lastModified)
        is CDMChildRelationshipRole -> this.copy(lastModified = lastModified)
        is CDMDependentRelationshipRole -> this.copy(lastModified = lastModified)
        is CDMSpouseRelationshipRole -> this.copy(lastModified = lastModified)
        is CDMRelativeRelationshipRole -> this.copy(lastModified = lastModified)
        is CDMParticipantRelationshipRole -> this.copy(
            refManagedBy = this.refManagedBy,
            lastModified = lastModified)
        is CDMAvailableRelationshipRole -> this.copy(lastModified = lastModified)
        else -> CDMRelationshipRole(
            lastModified = lastModified
        )
    }
}

/**
 * The lambda runs on the entity that CDM.fromJson recognises. A role with a non-null getAsCDMValue
 * is returned as it is; any other entity is reported as Unrecognised with the original JSON.
 */
fun CDMRelationshipRole.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMRelationshipRole> {
    return CDM.fromJson(json).flatMap { value ->
        if (value is CDMRelationshipRole) {
            val result =
                value.getAsCDMValue()
            if (result != null) {
                // Leaves only the flatMap lambda, skipping the Unrecognised fallback below.
                return@flatMap result
            }
        }

        // Pairs the parsed entity's schema with SCHEMA so the mismatch can be reported.
        Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(value.schema, SCHEMA))
    }
}

fun CDMRelationshipRole.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMRelationshipRole> =
    json
        .tryGetSchema()
        .flatMap { persistedSchema ->
            val schema: CDMSchema = SCHEMA
            // Either parse can yield null, and the check below then treats the JSON as
            // incompatible.
            val supportedVersion = CDMVersion.parse(schema.version)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)
            // Same schema and class; a persisted major version up to the supported one can be updated.
            val isSameSchema = persistedSchema.schema == schema.schema &&
                persistedSchema.`class` == schema.`class`
            // Example: with SCHEMA at 1.1, a persisted 1.0 or 1.4 has major 1 ≤ 1 and is accepted,
            // while 2.0 is rejected. A mismatched schema name or class is rejected whatever the
            // version.
            if (persistedVersion != null && supportedVersion != null && isSameSchema &&
                persistedVersion.major <= supportedVersion.major) {
                // Control moved to case class specific update method.
                Recognised(value = updateJson(json, persistedVersion))
            } else {
                // Carries both the persisted and the supported schema so callers can see why
                // parsing stopped.
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
            }
        }.flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // Reads only lastModified from the updated JSON; when the key is absent the role
                // is built with a null lastModified.
                CDMRelationshipRole(
                    lastModified = this
                        .tryLookupOptionalObject(CDMRelationshipRole.Key.LAST_MODIFIED)
                        ?.let { CDMAuditData.fromJson(json = it) }
                )
            }
        }

/**
 * Returns the map unchanged for any fromSchemaVersion, so an accepted earlier version is parsed
 * with the current key names.
 */
fun CDMRelationshipRole.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> = json
