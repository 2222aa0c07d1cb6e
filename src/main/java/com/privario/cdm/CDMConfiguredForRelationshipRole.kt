/*
 * Models the "Configured For" relationship role, whose only data is the inherited lastModified
 * audit value plus a fixed schema tag at version "1.1". Equality, hashing and toJson cover just
 * those two values, and writeReplace serializes through the JSON form. The top-level helpers
 * follow the same pattern as other entities: copy rebuilds the role with a replaced lastModified,
 * and fromJson narrows the general CDM decoder's result to this type. fromJsonStrict checks schema
 * name, class and major version, passes the json through updateJson and then reads lastModified
 * from it.
 */
package com.privario.cdm

/**
 * The "Configured For" relationship role.
 */
open class CDMConfiguredForRelationshipRole(
    lastModified : CDMValue<CDMAuditData>? = null
) : CDMRelationshipRole(
    lastModified
) {
    object Key {
        const val LAST_MODIFIED = "lastModified"
        const val SCHEMA = "schema"
    }

    companion object {
        private const val serialVersionUID = 1L

        /**
         * This is the target in fromJsonStrict, where only the major part of its version limits
         * which documents are accepted.
         */
        val SCHEMA = CDMSchemaFor<CDMConfiguredForRelationshipRole>("Privario", "Relationship Role.Configured For", "1.1")
    }

    override val schema = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals a plain instance of
        // this open class.
        if (javaClass != other?.javaClass) return false
        other as CDMConfiguredForRelationshipRole
        if (lastModified != other.lastModified) return false
        if (schema != other.schema) return false
        return true
    }

    override fun hashCode(): Int {
        var result: Int = 0
        // When lastModified is null this step leaves result at 0, so the final hash is just
        // schema.hashCode().
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * A missing lastModified is written as a null value rather than left out of the map.
     */
    override fun toJson(): Map<kotlin.String, Any?> = mapOf<kotlin.String, Any?>(
        "lastModified" to when (lastModified) {
            null -> null;
            else -> lastModified.toJson()
        },
        "schema" to schema.toJson()
    )

    override fun writeReplace(): Any = CDMSerialised(
        toJson().toRawJson().toRawString(), "CDMConfiguredForRelationshipRole"
    )
}

fun CDMConfiguredForRelationshipRole.copy(
    lastModified: CDMValue<CDMAuditData>? = this.lastModified
): CDMConfiguredForRelationshipRole {

    return CDMConfiguredForRelationshipRole(
        lastModified = lastModified
    )
}

fun CDMConfiguredForRelationshipRole.Companion.fromJson(json: Map<String, Any?>) =
    CDM.fromJson(json).flatMap {
        (it as? CDMConfiguredForRelationshipRole)?.asCDMValue ?: Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(it.schema, SCHEMA)
        )
    }

fun CDMConfiguredForRelationshipRole.Companion.fromJsonStrict(
    json: Map<String, Any?>
) = json.tryGetSchema().flatMap { schema ->
    val target = SCHEMA
    val targetVersion = CDMVersion.parse(target.version)
    val schemaVersion = CDMVersion.parse(schema.version)

    // All five conditions must hold; the null checks come before the major comparison, so that
    // comparison only runs on parsed versions.
    val isSchemaCompatible =
        schema.schema == target.schema &&
                schema.`class` == target.`class` &&
                schemaVersion != null &&
                targetVersion != null &&
                schemaVersion.major <= targetVersion.major

    when {
        isSchemaCompatible -> {
            // schemaVersion can't be null here because isSchemaCompatible already required it.
            Recognised(updateJson(json, schemaVersion!!))
        }
        else -> Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(schema, target)
        )
    }
}.flatMap { correctedJson ->
    correctedJson.parseJsonCdmValue {
        // Decoding runs only when the lookup returns an object; otherwise the role is built with a
        // null lastModified.
        val lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) }
        CDMConfiguredForRelationshipRole(
            lastModified = lastModified
        )
    }
}

fun CDMConfiguredForRelationshipRole.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> {
    // No schema migrations are needed; the json is returned unchanged
    return json
}
