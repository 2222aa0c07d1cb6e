/*
 * Extends the Country entity with a copy builder and two JSON readers. fromJson hands decoding to
 * the general CDM decoder and keeps the result only if it is a Country. fromJsonStrict checks the
 * stored schema itself, passes accepted JSON through updateJson, then reads each field directly.
 * Both return a CDMValue, so a mismatch arrives as Unrecognised carrying the raw JSON rather than
 * as an exception.
 */
package com.privario.cdm

fun CDMCountry.copy(
    code: String? = this.code,
    name: String? = this.name,
    id: CDMRootIdentifier<CDMCountry> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMCountry = CDMCountry(code, name, id, rev, lastModified, originator, documentState)

// For automatic Country creation from JSON
fun CDMCountry.Companion.fromJson(json: JsonObject): CDMValue<CDMCountry> {
    // A decoded entity of another type is wrapped in an IncompatibleSchema that names its own
    // schema and the Country schema.
    return CDM.fromJson(json).flatMap {
        (it as? CDMCountry)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMCountry.SCHEMA))
    }
}

fun CDMCountry.Companion.fromJsonStrict(json: JsonObject): CDMValue<CDMCountry> {
    return json.tryGetSchema().flatMap { persistedSchema ->
        val expectedSchema = SCHEMA
        val expectedVersion: CDMVersion? = CDMVersion.parse(expectedSchema.version)
        val persistedVersion: CDMVersion? = CDMVersion.parse(persistedSchema.version)
        val schemaMatches = persistedSchema.schema == expectedSchema.schema
                && persistedSchema.`class` == expectedSchema.`class`

        // Accepts only a matching schema name and class, with both versions parseable and a stored
        // major version no higher than the expected one. For example, stored major 1 against
        // expected major 2 passes, but stored 3 against 2 fails.
        if (persistedVersion != null && expectedVersion != null && schemaMatches && persistedVersion.major <= expectedVersion.major) {
            val upgradedJson = updateJson(json, persistedVersion)
            Recognised(upgradedJson)
        } else {
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, expectedSchema))
        }
    }.flatMap { upgradedJson ->
        upgradedJson.parseJsonCdmValue {
            // The _id element is looked up as required, while each other field becomes null when
            // its key is absent.
            CDMCountry(
                code = tryLookupOptionalElement("code")?.let { String.fromJson(it) },
                name = tryLookupOptionalElement("name")?.let { String.fromJson(it) },
                id = CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) },
            )
        }
    }
}

fun CDMCountry.Companion.updateJson(
    json: JsonObject,
    fromSchemaVersion: CDMVersion
): JsonObject {
    // Returns the JSON as given, so any version that fromJsonStrict accepts is parsed with the
    // current field layout.
    var result = json

    // Upgrade from previous versions here

    return result
}
