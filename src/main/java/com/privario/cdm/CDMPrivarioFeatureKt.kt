/*
 * Builds CDMPrivarioFeature values from JSON maps. fromJson decodes through the generic
 * CDM.fromJson and then narrows by type. fromJsonStrict reads the persisted schema and checks it
 * against SCHEMA. It then runs the accepted map through updateJson and reads each field itself.
 */
package com.privario.cdm

/**
 * This always builds a base CDMPrivarioFeature, so calling it on a subclass loses the subclass
 * type.
 */
fun CDMPrivarioFeature.copy(
    name: String? = this.name,
    id: CDMRootIdentifier<CDMPrivarioFeature> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMPrivarioFeature = CDMPrivarioFeature(
    name = name,
    id = id,
    rev = rev,
    lastModified = lastModified,
    originator = originator,
    documentState = documentState
)

/**
 * Any entity that is not a CDMPrivarioFeature, or a subclass of it, becomes Unrecognised. The
 * result keeps the original JSON and the entity's own schema.
 */
fun CDMPrivarioFeature.Companion.fromJson(json: JsonMap): CDMValue<CDMPrivarioFeature> {
    return CDM.fromJson(json)
        .flatMap { entity ->
                (entity as? CDMPrivarioFeature)?.asCDMValue
                    ?: Unrecognised(
                        CDMUnrecognisedEntity(json),
                        IncompatibleSchema(entity.schema, CDMPrivarioFeature.SCHEMA)
                    )
        }
}

fun CDMPrivarioFeature.Companion.fromJsonStrict(json: JsonMap): CDMValue<CDMPrivarioFeature> {
    return json.tryGetSchema()
        .flatMap { persistedSchema ->
            val referenceSchema = CDMPrivarioFeature.SCHEMA
            // If either version string fails to parse, it becomes null and the document is
            // rejected as IncompatibleSchema.
            val schemaVersion = CDMVersion.parse(referenceSchema.version)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)
            // Schema name and class must match exactly. With the reference at major 1, persisted
            // majors 0 and 1 pass and 2 fails.
            val isCompatible = persistedSchema.schema == referenceSchema.schema &&
                    persistedSchema.`class` == referenceSchema.`class`

            // Only documents of the same schema and class whose major version is not newer are accepted
            if (persistedVersion != null && schemaVersion != null && isCompatible && persistedVersion.major <= schemaVersion.major) {
                Recognised(CDMPrivarioFeature.updateJson(json, persistedVersion))
            } else {
                // The rejection keeps the original JSON and reports both the persisted and the
                // reference schema.
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, referenceSchema))
            }
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // Only _id is required; each other key is optional and becomes null when missing.
                // The schema key is not read back, because the schema comes from the class getter.
                CDMPrivarioFeature(
                    name = tryLookupOptionalElement(CDMPrivarioFeature.Key.NAME)?.let { String.fromJson(it) },
                    id = CDMRootIdentifier.fromJson(tryLookupElement(CDMPrivarioFeature.Key.ID)),
                    rev = tryLookupOptionalElement(CDMPrivarioFeature.Key.REV)?.let { String.fromJson(it) },
                    lastModified = tryLookupOptionalObject(CDMPrivarioFeature.Key.LAST_MODIFIED)?.let {
                        CDMAuditData.fromJson(it)
                    },
                    originator = tryLookupOptionalObject(CDMPrivarioFeature.Key.ORIGINATOR)?.let {
                        CDMAuditData.fromJson(it)
                    },
                    documentState = tryLookupOptionalElement(CDMPrivarioFeature.Key.DOCUMENT_STATE)?.let {
                        CDMDocumentState.fromJson(it)
                    }
                )
            }
        }
}

@Suppress("UNUSED")
fun CDMPrivarioFeature.Companion.updateJson(json: JsonMap, fromSchemaVersion: CDMVersion): JsonMap {
    // Returns the map unchanged whatever fromSchemaVersion is, so accepted documents of any
    // allowed version reach the field parser as stored.
    return json
}
