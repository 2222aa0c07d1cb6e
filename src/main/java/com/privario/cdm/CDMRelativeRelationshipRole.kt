/*
 * Defines the Relative relationship role, which adds no fields to the base role. Equality and
 * hashing use lastModified and schema, toJson writes those two keys, and Java serialization goes
 * through writeReplace as a JSON string. fromJson and fromJsonStrict decode it the same way as the
 * base role, with the strict path checking schema, class and major version before reading
 * lastModified.
 */
package com.privario.cdm

open class CDMRelativeRelationshipRole(
    lastModified: CDMValue<CDMAuditData>? = null
) : CDMRelationshipRole(
    lastModified = lastModified
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requiring the exact runtime class means an instance of a subclass is never equal to a
        // plain Relative role, even with the same fields.
        if (javaClass != other?.javaClass) return false

        other as CDMRelativeRelationshipRole

        if (lastModified != other.lastModified) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same two fields that equals compares, counting a null lastModified as 0, so
        // equal roles hash alike.
        var result = lastModified?.hashCode() ?: 0
        result = 31 * result + schema.hashCode()
        return result
    }

    override val schema: CDMSchemaFor<CDMRelativeRelationshipRole> = SCHEMA

    /**
     * A missing lastModified is written as the key with a null value, not left out.
     */
    override fun toJson(): Map<String, Any?> {
        return mutableMapOf<String, Any?>(
            Key.LAST_MODIFIED
                to
                lastModified?.toJson(),
            Key.SCHEMA to schema.toJson()
        )
    }

    /**
     * Java serialization writes the returned object in place of this role: the JSON text tagged
     * with the class name.
     */
    override fun writeReplace(): Any {
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMRelativeRelationshipRole")
    }

    object Key {
        const val LAST_MODIFIED = "lastModified"
        const val SCHEMA = "schema"
    }

    companion object {

        private const val serialVersionUID = 1L

        /**
         * The CDM Schema Version supported by this client.
         */
        val SCHEMA: CDMSchemaFor<CDMRelativeRelationshipRole> = CDMSchemaFor(
            "Privario",
            "Relationship Role.Relative",
            "1.1"
        )
    }
}

 /**
  * Defaults to the current lastModified, so copy() with no arguments on a plain Relative role
  * yields an equal role.
  */
 fun CDMRelativeRelationshipRole.copy(
    lastModified: CDMValue<CDMAuditData>? = this.lastModified
): CDMRelativeRelationshipRole {
    return CDMRelativeRelationshipRole(
            lastModified = lastModified
        )
}

fun CDMRelativeRelationshipRole.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMRelativeRelationshipRole> {
    return CDM.fromJson(json).flatMap { value ->
        if (value is CDMRelativeRelationshipRole) {
            val result =
                value.getAsCDMValue()
            if (result != null) {
                return@flatMap result
            }
        }

        // Keeps the raw map and records the entity's schema against the supported one.
        Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(value.schema, SCHEMA))
    }
}

fun CDMRelativeRelationshipRole.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMRelativeRelationshipRole> =
    json
        .tryGetSchema()
        .flatMap { persistedSchema ->
            val schema: CDMSchema = SCHEMA
            val supportedVersion = CDMVersion.parse(schema.version)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)
            // Same schema and class; a persisted major version up to the supported one can be updated.
            val isSameSchema = persistedSchema.schema == schema.schema &&
                persistedSchema.`class` == schema.`class`
            // Only major numbers decide, so a persisted 0.9 or 1.7 is accepted under the supported
            // 1.1 and 2.0 is not.
            if (persistedVersion != null && supportedVersion != null && isSameSchema &&
                persistedVersion.major <= supportedVersion.major) {
                // Control moved to case class specific update method.
                Recognised(value = updateJson(json, persistedVersion))
            } else {
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
            }
        }.flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                CDMRelativeRelationshipRole(
                    lastModified = this
                        .tryLookupOptionalObject(CDMRelativeRelationshipRole.Key.LAST_MODIFIED)
                        ?.let { CDMAuditData.fromJson(json = it) }
                )
            }
        }

/**
 * Leaves the map unchanged for every version before parsing.
 */
fun CDMRelativeRelationshipRole.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> = json
