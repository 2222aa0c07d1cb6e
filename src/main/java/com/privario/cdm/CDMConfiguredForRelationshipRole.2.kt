package com.privario.cdm

fun CDMConfiguredForRelationshipRole.copy(
    lastModified: CDMValue<CDMAuditData>? = this.lastModified
): CDMConfiguredForRelationshipRole {

    return CDMConfiguredForRelationshipRole(
        lastModified = lastModified
    )
}

/**
 * Any other entity type parsed from this JSON becomes Unrecognised, with an incompatible-schema
 * reason.
 */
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

    // Accepts only the same schema name and class with both versions parseable. Minor versions may
    // differ, but a major version newer than the target is rejected.
    val isSchemaCompatible =
        schema.schema == target.schema &&
                schema.`class` == target.`class` &&
                schemaVersion != null &&
                targetVersion != null &&
                schemaVersion.major <= targetVersion.major

    when {
        isSchemaCompatible -> {
            // The non-null assertion holds because the compatibility check already required
            // schemaVersion to parse.
            Recognised(updateJson(json, schemaVersion!!))
        }
        else -> Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(schema, target)
        )
    }
}.flatMap { correctedJson ->
    correctedJson.parseJsonCdmValue {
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
