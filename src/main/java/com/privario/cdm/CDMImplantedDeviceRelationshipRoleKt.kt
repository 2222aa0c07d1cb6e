/*
 * Builds CDMImplantedDeviceRelationshipRole values from JSON maps and makes altered copies of
 * them. fromJson hands parsing to the generic CDM.fromJson and accepts the result only if it turns
 * out to be this type. fromJsonStrict checks the stored schema itself, passes a compatible map
 * through updateJson, and then reads the locus and lastModified fields. Another entity type or a
 * schema mismatch comes back as Unrecognised with an IncompatibleSchema pair, not as an exception.
 */
package com.privario.cdm

fun CDMImplantedDeviceRelationshipRole.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMImplantedDeviceRelationshipRole> =
    CDM.fromJson(json)
        .flatMap { entity ->
            (entity as? CDMImplantedDeviceRelationshipRole)?.asCDMValue
                ?: Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(entity.schema, SCHEMA)
                )
        }

fun CDMImplantedDeviceRelationshipRole.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMImplantedDeviceRelationshipRole> =
    json
        .tryGetSchema()
        .flatMap { persistedSchema: CDMSchema ->
            val schema: CDMSchema = SCHEMA
            val currentVersion = CDMVersion.parse(schema.version)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)
            // The data is compatible when schema and class match and the stored major version is
            // not above the current one. For example, stored 1.0 or 1.9 against current 1.1
            // passes, but 2.0 is rejected. A version that parses to null also falls to the else
            // branch.
            val isSameSchema = persistedSchema.schema == schema.schema &&
                persistedSchema.`class` == schema.`class`
            // Only persisted data of the same schema and no newer major version is compatible
            if (persistedVersion != null && currentVersion != null && isSameSchema &&
                persistedVersion.major <= currentVersion.major
            ) {
                Recognised(updateJson(json, persistedVersion))
            } else {
                Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(persistedSchema, schema)
                )
            }
        }
        .flatMap { compatibleJson: Map<String, Any?> ->
            compatibleJson.parseJsonCdmValue {
                CDMImplantedDeviceRelationshipRole(
                    tryLookupOptionalElement(CDMImplantedDeviceRelationshipRole.Key.LOCUS)
                        ?.let { CDMLocus.fromJson(it) },
                    tryLookupOptionalObject(CDMImplantedDeviceRelationshipRole.Key.LAST_MODIFIED)
                        ?.let { CDMAuditData.fromJson(it) }
                )
            }
        }

/**
 * Returns the map unchanged for every version, so no field migration happens before parsing.
 */
fun CDMImplantedDeviceRelationshipRole.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> =
    json

fun CDMImplantedDeviceRelationshipRole.copy(
    locus: CDMEnumValue<CDMLocus>? = this.locus,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified
) =
    CDMImplantedDeviceRelationshipRole(
        locus,
        lastModified
    )
