/*
 * Adds copying and JSON reading for CDMMediaRepresentationValidated. fromJson sends any JSON
 * through the shared CDM.fromJson and keeps the result only if it is this class or a subclass.
 * fromJsonStrict first reads the stored schema, then checks it against SCHEMA, then passes the
 * JSON through updateJson, and only then reads each field by its Key name. A failure at any step
 * gives an Unrecognised value instead of an exception.
 */
package com.privario.cdm

public fun CDMMediaRepresentationValidated.copy(
    payload: CDMValue<CDMMediaPayload>? = this.payload,
    format: CDMEnumValue<CDMMediaFormat>? = this.format,
    codecs: List<String>? = this.codecs,
    variant: CDMEnumValue<CDMMediaVariant>? = this.variant,
    language: CDMEnumValue<CDMLanguage>? = this.language,
    tag: String? = this.tag
): CDMMediaRepresentationValidated =
    CDMMediaRepresentationValidated(payload, format, codecs, variant, language, tag)

/**
 * The cast accepts subclasses. Any other entity becomes Unrecognised, carrying the original JSON
 * and both schemas.
 */
public fun CDMMediaRepresentationValidated.Companion.fromJson(
    json: Map<String, Any?>
): CDMValue<CDMMediaRepresentationValidated> =
    CDM.fromJson(json)
        .flatMap {
            (it as? CDMMediaRepresentationValidated)
                ?.asCDMValue
                ?: Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(it.schema, CDMMediaRepresentationValidated.SCHEMA)
                )
        }

public fun CDMMediaRepresentationValidated.Companion.fromJsonStrict(
    json: Map<String, Any?>
): CDMValue<CDMMediaRepresentationValidated> =
    tryGetSchema(json)
        .flatMap { persistedSchema: CDMSchema ->
            val entitySchema = CDMMediaRepresentationValidated.SCHEMA
            // CDMVersion.parse can return null. Either version failing to parse sends the JSON to
            // the Unrecognised branch.
            val entitySchemaVersion = CDMVersion.parse(entitySchema.version)
            val persistedSchemaVersion = CDMVersion.parse(persistedSchema.version)

            val isCompatible =
                persistedSchema.schema == entitySchema.schema &&
                    persistedSchema.`class` == entitySchema.`class`
            // For example, a stored "1.4" against "1.0" is accepted because major 1 ≤ 1, and "0.9"
            // is accepted too. A stored "2.0" is rejected.
            if (
                persistedSchemaVersion != null
                && entitySchemaVersion != null
                && isCompatible
                && persistedSchemaVersion.major <= entitySchemaVersion.major
            ) {
                Recognised(updateJson(json, persistedSchemaVersion))
            } else {
                Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(persistedSchema, entitySchema)
                )
            }
        }
        .flatMap { compatibleJson: Map<String, Any?> ->
            compatibleJson.parseJsonCdmValue {
                // Every key is optional, so a missing key leaves that field null. The payload is
                // read as a nested object, the other fields as single elements.
                val payload = tryLookupOptionalObject(CDMMediaRepresentationValidated.Key.PAYLOAD)
                    ?.let { CDMMediaPayload.fromJson(it) }
                val format = tryLookupOptionalElement(CDMMediaRepresentationValidated.Key.FORMAT)
                    ?.let { CDMMediaFormat.fromJson(it) }
                // Codecs must be an array, and each element is converted with String.fromJson.
                val codecs = tryLookupOptionalElementArray(CDMMediaRepresentationValidated.Key.CODECS)
                    ?.map { String.fromJson(it) }
                val variant = tryLookupOptionalElement(CDMMediaRepresentationValidated.Key.VARIANT)
                    ?.let { CDMMediaVariant.fromJson(it) }
                val language = tryLookupOptionalElement(CDMMediaRepresentationValidated.Key.LANGUAGE)
                    ?.let { CDMLanguage.fromJson(it) }
                val tag = tryLookupOptionalElement(CDMMediaRepresentationValidated.Key.TAG)
                    ?.let { String.fromJson(it) }

                CDMMediaRepresentationValidated(payload, format, codecs, variant, language, tag)
            }
        }

/**
 * Returns the map it was given, so fromSchemaVersion has no effect on the result.
 */
internal fun CDMMediaRepresentationValidated.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> =
    json
