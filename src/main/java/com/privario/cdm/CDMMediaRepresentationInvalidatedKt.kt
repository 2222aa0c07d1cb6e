/*
 * Extension functions that copy, migrate and parse CDMMediaRepresentationInvalidated values.
 * Parsing has two paths. fromJson lets the generic CDM.fromJson choose the entity and then checks
 * its type. fromJsonStrict checks the persisted schema and major version itself, passes the
 * accepted map through updateJson, and then reads each field. updateJson currently returns the map
 * unchanged, so no migration happens yet.
 */
package com.privario.cdm

/**
 * Each parameter defaults to the current value, so callers name only the fields they change.
 */
fun CDMMediaRepresentationInvalidated.copy(payload: CDMValue<CDMMediaPayload>? = this.payload, invalidationReason: String? = this.invalidationReason, format: CDMEnumValue<CDMMediaFormat>? = this.format, codecs: List<String>? = this.codecs, variant: CDMEnumValue<CDMMediaVariant>? = this.variant, language: CDMEnumValue<CDMLanguage>? = this.language, tag: String? = this.tag) =
    CDMMediaRepresentationInvalidated(payload = payload, invalidationReason = invalidationReason, format = format, codecs = codecs, variant = variant, language = language, tag = tag)

/**
 * Returns the input map whatever fromSchemaVersion is. fromJsonStrict sends every accepted map
 * through here, so per-version rewrites belong in this function.
 */
fun CDMMediaRepresentationInvalidated.Companion.updateJson(json: Map<String, JsonElement?>, fromSchemaVersion: CDMVersion): Map<String, JsonElement?> = json

/**
 * When the generic parser yields some other entity type, the result is Unrecognised, with
 * IncompatibleSchema naming that entity's schema against SCHEMA.
 */
fun CDMMediaRepresentationInvalidated.Companion.fromJson(json: Map<String, JsonElement?>): CDMValue<CDMMediaRepresentationInvalidated> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMMediaRepresentationInvalidated)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, SCHEMA))
    }

fun CDMMediaRepresentationInvalidated.Companion.fromJsonStrict(json: Map<String, JsonElement?>): CDMValue<CDMMediaRepresentationInvalidated> {
    // Only the same schema and entity with a major version not newer than the current one is accepted
    val compatibleJson = json.tryGetSchema().flatMap { persistedSchema ->
        val targetVersion = CDMVersion.parse(SCHEMA.version)
        // A version string that fails to parse gives null, which sends the input to the
        // Unrecognised branch.
        val persistedVersion = CDMVersion.parse(persistedSchema.version)

        val isSameSchema = persistedSchema.schema == SCHEMA.schema && persistedSchema.`class` == SCHEMA.`class`

        when {
            // Only major versions are compared. Persisted 1.x against target 2.x is accepted,
            // while 3.x against 2.x is rejected.
            persistedVersion != null && targetVersion != null && isSameSchema && persistedVersion.major <= targetVersion.major -> Recognised(updateJson(json, persistedVersion))
            else -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, SCHEMA))
        }
    }

    return compatibleJson.flatMap { compatibleJson ->
        parseJsonCdmValue(compatibleJson) {
            // Every field is optional. A null lookup leaves the field null, and codecs decodes
            // each array element as a String.
            CDMMediaRepresentationInvalidated(
                payload = tryLookupOptionalObject("payload")?.let { CDMMediaPayload.fromJson(it) },
                invalidationReason = tryLookupOptionalElement("invalidationReason")?.let { String.fromJson(it) },
                format = tryLookupOptionalElement("format")?.let { CDMMediaFormat.fromJson(it) },
                codecs = tryLookupOptionalElementArray("codecs")?.map { String.fromJson(it) },
                variant = tryLookupOptionalElement("variant")?.let { CDMMediaVariant.fromJson(it) },
                language = tryLookupOptionalElement("language")?.let { CDMLanguage.fromJson(it) },
                tag = tryLookupOptionalElement("tag")?.let { String.fromJson(it) }
            )
        }
    }
}
