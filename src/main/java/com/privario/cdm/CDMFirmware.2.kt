package com.privario.cdm

/**
 * Create a copy of this [CDMFirmware], replacing the given fields.
 */
fun CDMFirmware.copy(
    version: CDMValue<CDMFirmwareVersion>? = this.version,
    id: CDMRootIdentifier<CDMFirmware> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMFirmware = CDMFirmware(version, id, rev, lastModified, originator, documentState)

/**
 * Deserialise JSON representation of [CDMFirmware], returning the object if a schema-compatible entity was found,
 * or [Unrecognised] if a different schema was found.
 *
 * @param json a Map of the JSON representation of a [CDMFirmware] object
 */
fun CDMFirmware.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMFirmware> =
    CDM.fromJson(json)
        .flatMap {
            // Any entity that decodes under another schema is reported as Unrecognised, keeping
            // the original JSON map so the data is not lost.
            when (it) {
                is CDMFirmware -> it.asCDMValue
                else ->
                    Unrecognised(
                        CDMUnrecognisedEntity(json),
                        IncompatibleSchema(it.schema, CDMFirmware.SCHEMA)
                    )
            }
        }


/**
 * Deserialise JSON representation of [CDMFirmware], returning the object if a compatible entity is found,
 * or [Unrecognised] if a different schema is found.
 *
 * @param json a Map of the JSON representation of a specific [CDMFirmware] entity
 */
fun CDMFirmware.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMFirmware> =
    json.tryGetSchema()
        .flatMap { actualSchema ->
            val schemaVersion = CDMVersion.parse(SCHEMA.version)
            // If either version string fails to parse, the result is null and the entity is
            // treated as Unrecognised.
            val actualVersion = CDMVersion.parse(actualSchema.version)
            // Schema name and class must both match; only the major version is compared, so a
            // newer minor version is still accepted.
            val isSameSchema = actualSchema.schema == SCHEMA.schema && actualSchema.`class` == SCHEMA.`class`
            // Same schema with an equal or older major version can be brought up to date
            if (actualVersion != null && schemaVersion != null && isSameSchema &&
                actualVersion.major <= schemaVersion.major
            ) {
                // The map is passed through updateJson with its own version so that it has the
                // current shape before fields are read.
                Recognised(updateJson(json, actualVersion))
            } else {
                Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(actualSchema, SCHEMA)
                )
            }
        }
        .flatMap { updatedJson ->
            updatedJson.parseJsonCdmValue {
                val version = tryLookupOptionalObject("version")?.run { CDMFirmwareVersion.fromJson(this) }
                // _id is the only required field; every other lookup is optional and leaves its
                // field null when the key is absent.
                val id = tryLookupElement("_id").run { CDMRootIdentifier.fromJson(this) }
                val rev = tryLookupOptionalElement("_rev")?.run { String.fromJson(this) }
                val lastModified = tryLookupOptionalObject("lastModified")?.run { CDMAuditData.fromJson(this) }
                val originator = tryLookupOptionalObject("originator")?.run { CDMAuditData.fromJson(this) }
                // documentState is read as a plain element rather than an object, because it holds
                // an enum value.
                val documentState = tryLookupOptionalElement("documentState")?.run { CDMDocumentState.fromJson(this) }
                return@parseJsonCdmValue CDMFirmware(version, id, rev, lastModified, originator, documentState)
            }
        }

internal fun CDMFirmware.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> =
    json
