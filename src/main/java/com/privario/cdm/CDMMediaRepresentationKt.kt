/*
 * Extension functions that copy, migrate and parse CDMMediaRepresentation values, whose Validated
 * and Invalidated subtypes carry extra fields. copy branches on the runtime subtype so that the
 * payload and invalidation reason survive. fromJson accepts any entity that is a
 * CDMMediaRepresentation, subtypes included. fromJsonStrict checks the same schema class and major
 * version, and it builds only the base type from the shared fields.
 */
package com.privario.cdm

/**
 * The result keeps the receiver's subtype when it is Validated or Invalidated. Only the shared
 * fields can be overridden here.
 */
fun CDMMediaRepresentation.copy(format: CDMEnumValue<CDMMediaFormat>? = this.format, codecs: List<String>? = this.codecs, variant: CDMEnumValue<CDMMediaVariant>? = this.variant, language: CDMEnumValue<CDMLanguage>? = this.language, tag: String? = this.tag): CDMMediaRepresentation = when (this) {
    is CDMMediaRepresentationValidated -> copy(payload = payload, format = format, codecs = codecs, variant = variant, language = language, tag = tag)
    is CDMMediaRepresentationInvalidated -> copy(payload = payload, invalidationReason = invalidationReason, format = format, codecs = codecs, variant = variant, language = language, tag = tag)
    else -> CDMMediaRepresentation(format = format, codecs = codecs, variant = variant, language = language, tag = tag)
}

fun CDMMediaRepresentation.Companion.updateJson(json: Map<String, JsonElement?>, fromSchemaVersion: CDMVersion): Map<String, JsonElement?> = json

/**
 * The as? check also passes Validated and Invalidated entities, because both are subtypes.
 */
fun CDMMediaRepresentation.Companion.fromJson(json: Map<String, JsonElement?>): CDMValue<CDMMediaRepresentation> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMMediaRepresentation)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, SCHEMA))
    }

fun CDMMediaRepresentation.Companion.fromJsonStrict(json: Map<String, JsonElement?>): CDMValue<CDMMediaRepresentation> {
    // Only the same schema and entity with a major version not newer than the current one is accepted
    val compatibleJson = json.tryGetSchema().flatMap { persistedSchema ->
        val targetVersion = CDMVersion.parse(SCHEMA.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)

        val isSameSchema = persistedSchema.schema == SCHEMA.schema && persistedSchema.`class` == SCHEMA.`class`

        when {
            // Major versions alone decide acceptance. For example, persisted 2.x against target
            // 2.x passes, while persisted 3.x against target 2.x fails.
            persistedVersion != null && targetVersion != null && isSameSchema && persistedVersion.major <= targetVersion.major -> Recognised(updateJson(json, persistedVersion))
            else -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, SCHEMA))
        }
    }

    return compatibleJson.flatMap { compatibleJson ->
        parseJsonCdmValue(compatibleJson) {
            // Only the five shared fields are read, and any payload or invalidationReason keys in
            // the JSON are ignored.
            CDMMediaRepresentation(
                format = tryLookupOptionalElement("format")?.let { CDMMediaFormat.fromJson(it) },
                codecs = tryLookupOptionalElementArray("codecs")?.map { String.fromJson(it) },
                variant = tryLookupOptionalElement("variant")?.let { CDMMediaVariant.fromJson(it) },
                language = tryLookupOptionalElement("language")?.let { CDMLanguage.fromJson(it) },
                tag = tryLookupOptionalElement("tag")?.let { String.fromJson(it) }
            )
        }
    }
}
