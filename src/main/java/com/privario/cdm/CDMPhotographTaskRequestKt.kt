/*
 * Builds CDMPhotographTaskRequest values from JSON maps and copies existing requests. fromJson
 * passes the map to the generic CDM.fromJson and narrows the result to this type, so a map that
 * parses as some other type becomes Unrecognised with the original JSON and an IncompatibleSchema.
 * fromJsonStrict reads the schema itself and checks its name, class and major version. It then
 * passes the map through updateJson and reads each field by key. copy rebuilds a request with the
 * chosen fields replaced.
 */
package com.privario.cdm

/**
 *
 * Convert JSON (parsed into a [Map]) to a [CDMPhotographTaskRequest] object, recognising where possible
 *
 * @see fromJsonStrict
 */
public fun CDMPhotographTaskRequest.Companion.fromJson(json: JsonMap): CDMValue<CDMPhotographTaskRequest> =
    CDM.fromJson(json).flatMap { value ->
        val node = value as? CDMPhotographTaskRequest ?: return@flatMap Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(value.schema, CDMPhotographTaskRequest.SCHEMA),
        )

        // When asCDMValue gives null, the node is still reported as Unrecognised, so callers see
        // the same failure shape as for a wrong type.
        node.asCDMValue ?: Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(node.schema, CDMPhotographTaskRequest.SCHEMA),
        )
    }

/**
 *
 * This implementation will accept schemas of the same class/namespace, as long as their major version is not newer
 * than the current one.
 *
 * @see fromJson
 */
public fun CDMPhotographTaskRequest.Companion.fromJsonStrict(json: JsonMap): CDMValue<CDMPhotographTaskRequest> =
    json.tryGetSchema().flatMap { schema ->
        val schemaVersion = CDMVersion.parse(schema.version)
        // Either parse can give null, and the check below treats that as incompatible.
        val supportedVersion = CDMVersion.parse(CDMPhotographTaskRequest.SCHEMA.version)

        // Only the major version is compared: with a supported major of 1, an incoming 1.7 passes
        // and 2.0 is refused, while any schema or class mismatch fails whatever the version.
        val compatible = schemaVersion != null &&
                supportedVersion != null &&
                schema.schema == CDMPhotographTaskRequest.SCHEMA.schema &&
                schema.`class` == CDMPhotographTaskRequest.SCHEMA.`class` &&
                schemaVersion.major <= supportedVersion.major

        // The untouched input map is kept in the result so the caller still has the data it could
        // not read.
        if (!compatible) return@flatMap Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(schema, CDMPhotographTaskRequest.SCHEMA),
        )

        // The incoming version is passed so that older maps can be rewritten before fields are
        // read.
        val updatedJson = CDMPhotographTaskRequest.updateJson(json, schemaVersion)

        // The block runs with the updated map as receiver, so each lookup below reads from it.
        updatedJson.parseJsonCdmValue {
            // belongsTo and _id use tryLookupElement with no null fallback, while the other keys
            // use optional lookups and stay null when absent; note the JSON keys _id and _rev
            // differ from the property names.
            CDMPhotographTaskRequest(
                name = this.tryLookupOptionalElement("name")?.let(String.Companion::fromJson),
                belongsTo = this.tryLookupElement("belongsTo").let(CDMRootIdentifier.Companion::fromJson),
                id = this.tryLookupElement("_id").let(CDMRootIdentifier.Companion::fromJson),
                rev = this.tryLookupOptionalElement("_rev")?.let(String.Companion::fromJson),
                lastModified = this.tryLookupOptionalObject("lastModified")?.let(CDMAuditData.Companion::fromJson),
                originator = this.tryLookupOptionalObject("originator")?.let(CDMAuditData.Companion::fromJson),
                documentState = this.tryLookupOptionalElement("documentState")?.let(CDMDocumentState.Companion::fromJson),
            )
        }
    }


/**
 *
 * Update the passed in JSON [Map] for the specified [fromSchemaVersion] version
 *
 */
public fun CDMPhotographTaskRequest.Companion.updateJson(
    json: JsonMap,
    fromSchemaVersion: CDMVersion,
): JsonMap {
    // The map is returned as is for every version, so no keys are rewritten yet.
    return json
}

/**
 *
 * Copy the given [CDMPhotographTaskRequest], replacing any of the given parameters
 *
 */
public fun CDMPhotographTaskRequest.copy(
    name: String? = this.name,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<out CDMPhotographTaskRequest> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<out CDMAuditData>? = this.lastModified,
    originator: CDMValue<out CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<out CDMDocumentState>? = this.documentState,
): CDMPhotographTaskRequest = CDMPhotographTaskRequest(
    name = name,
    belongsTo = belongsTo,
    id = id,
    rev = rev,
    lastModified = lastModified,
    originator = originator,
    documentState = documentState,
)
