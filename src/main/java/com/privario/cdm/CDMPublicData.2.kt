/*
 * Turns JSON maps into CDMPublicData values wrapped in CDMValue, and copies existing ones.
 * fromJson relies on the generic CDM.fromJson and keeps its result only when that result is a
 * CDMPublicData. fromJsonStrict checks the schema header itself, passes the map through updateJson
 * and then reads each field by key. copy rebuilds the entity, taking any argument that is left out
 * from the current instance.
 */
package com.privario.cdm

/**
 * Returns json unchanged for every fromSchemaVersion, so strict parsing reads the fields exactly
 * as stored.
 */
fun CDMPublicData.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> = json

fun CDMPublicData.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMPublicData> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMPublicData)
            ?.asCDMValue

            ?: Unrecognised(
                entity = CDMUnrecognisedEntity(json),
                error = IncompatibleSchema(
                    actualSchema = entity.schema,
                    expectedSchema = SCHEMA
                )
            )
    }

fun CDMPublicData.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMPublicData> =
    tryGetSchema(json).flatMap { jsonSchema ->
        val schemaVersion = SCHEMA.version
        val minVersion = CDMVersion.parse(schemaVersion)
        val candidateVersion = CDMVersion.parse(jsonSchema.version)
        // The schema name and the class must both equal SCHEMA's, whatever the version says.
        val schemaMatch = jsonSchema.schema == SCHEMA.schema &&
            jsonSchema.clazz == SCHEMA.clazz
        // Only major numbers are compared, so equal or older majors pass: with SCHEMA at major 2,
        // a map at major 1 is accepted and one at major 3 is rejected; an unparsable version on
        // either side also rejects.
        val majorVersionMatch =
            candidateVersion != null && minVersion != null &&
                schemaMatch && candidateVersion.major <= minVersion.major

        if (majorVersionMatch)
            // candidateVersion cannot be null here because majorVersionMatch required it.
            Recognised(updateJson(json, candidateVersion!!))
        else
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(
                    jsonSchema,
                    SCHEMA
                )
            )
    }
        .flatMap { compatibleJson ->
            parseJsonCdmValue(compatibleJson) {
                // description and _id are read as required elements, while the four optional keys
                // yield null when absent.
                CDMPublicData(
                    description = tryLookupElement(this, "description")
                        .let { String.fromJson(it) },

                    id = tryLookupElement(this, "_id")
                        .let { CDMRootIdentifier.fromJson(it) },

                    rev = tryLookupOptionalElement(this, "_rev")
                        ?.let { String.fromJson(it) },

                    lastModified = tryLookupOptionalObject(this, "lastModified")
                        ?.let { CDMAuditData.fromJson(it) },

                    originator = tryLookupOptionalObject(this, "originator")
                        ?.let { CDMAuditData.fromJson(it) },

                    documentState = tryLookupOptionalElement(this, "documentState")
                        ?.let { element -> CDMDocumentState.fromJson(element) }
                )
            }
        }

/**
 * Arguments go to the constructor by position, so their order must match the constructor's
 * parameter order.
 */
fun CDMPublicData.copy(
    description: String = this.description,
    id: CDMRootIdentifier<CDMPublicData> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMPublicData = CDMPublicData(
    description,
    id,
    rev,
    lastModified,
    originator,
    documentState
)
