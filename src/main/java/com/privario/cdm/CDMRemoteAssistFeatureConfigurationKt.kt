/*
 * Provides a field-by-field copy and two ways to rebuild this entity from a JSON-style map.
 * fromJson hands the map to the generic CDM.fromJson and keeps the result only if it is this type.
 * fromJsonStrict first checks the stored schema against SCHEMA. It then passes compatible maps
 * through updateJson and builds the object by reading each Key. Both parsers report a mismatch as
 * Unrecognised, carrying the original map and an IncompatibleSchema with both schemas.
 */
package com.privario.cdm

fun CDMRemoteAssistFeatureConfiguration.copy(
    minNucleusSmartVersion: CDMAppVersions? = this.minNucleusSmartVersion,
    euProxyCountries: List<String>? = this.euProxyCountries,
    availability: CDMEnumValue<out CDMAvailabilityStrategy> = this.availability,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMRemoteAssistFeatureConfiguration> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<out CDMAuditData>? = this.lastModified,
    originator: CDMValue<out CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<out CDMDocumentState>? = this.documentState
): CDMRemoteAssistFeatureConfiguration {
    // schema is not a constructor parameter, so every copy gets SCHEMA whatever schema the source
    // reported.
    return CDMRemoteAssistFeatureConfiguration(
        minNucleusSmartVersion = minNucleusSmartVersion,
        euProxyCountries = euProxyCountries,
        availability = availability,
        belongsTo = belongsTo,
        id = id,
        rev = rev,
        lastModified = lastModified,
        originator = originator,
        documentState = documentState
    )
}

fun CDMRemoteAssistFeatureConfiguration.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMRemoteAssistFeatureConfiguration> {
    // If the generic parser yields an entity of some other type, the as? cast gives null and the
    // Unrecognised branch reports that entity's schema against SCHEMA.
    return CDM.fromJson(json)
        .flatMap { entity ->
            (entity as? CDMRemoteAssistFeatureConfiguration)
                ?.asCDMValue
                ?: Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(
                        entity.schema,
                        SCHEMA
                    )
                )
        }
}

fun CDMRemoteAssistFeatureConfiguration.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMRemoteAssistFeatureConfiguration> {
    return json.tryGetSchema()
        .flatMap { persistedSchema ->
            val currentSchema: CDMSchema = SCHEMA
            // If either version string fails to parse, the null makes the condition below false
            // and the map is rejected.
            val currentVersion = CDMVersion.parse(currentSchema.version)
            val entityVersion = CDMVersion.parse(persistedSchema.version)

            // Against current version 1.1, a stored version with major part 0 or 1 passes and one
            // with major part 2 fails. Minor parts are never compared, so a stored 1.9 is
            // accepted.
            if (entityVersion != null
                && currentVersion != null
                && persistedSchema.schema == currentSchema.schema
                && persistedSchema.`class` == currentSchema.`class`
                && entityVersion.major <= currentVersion.major
            ) {
                // Receives the stored version so that updateJson can choose a migration; at
                // present updateJson returns the map unchanged.
                Recognised(updateJson(json, entityVersion))
            } else {
                Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(
                        persistedSchema,
                        currentSchema
                    )
                )
            }
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // availability, belongsTo and _id are read with non-optional lookups, while the
                // other six keys use optional lookups that become null through ?.let when absent.
                CDMRemoteAssistFeatureConfiguration(
                    minNucleusSmartVersion = tryLookupOptionalObject(CDMRemoteAssistFeatureConfiguration.Key.MIN_NUCLEUS_SMART_VERSION)
                        ?.let { CDMAppVersions.fromJson(it) },
                    euProxyCountries = tryLookupOptionalElementArray(CDMRemoteAssistFeatureConfiguration.Key.EU_PROXY_COUNTRIES)
                        ?.map { String.fromJson(it) },
                    availability = CDMAvailabilityStrategy.fromJson(
                        tryLookupElement(CDMRemoteAssistFeatureConfiguration.Key.AVAILABILITY)
                    ),
                    belongsTo = CDMRootIdentifier.fromJson(
                        tryLookupElement(CDMRemoteAssistFeatureConfiguration.Key.BELONGS_TO)
                    ),
                    id = CDMRootIdentifier.fromJson(
                        tryLookupElement(CDMRemoteAssistFeatureConfiguration.Key.ID)
                    ),
                    rev = tryLookupOptionalElement(CDMRemoteAssistFeatureConfiguration.Key.REV)
                        ?.let { String.fromJson(it) },
                    lastModified = tryLookupOptionalObject(CDMRemoteAssistFeatureConfiguration.Key.LAST_MODIFIED)
                        ?.let { CDMAuditData.fromJson(it) },
                    originator = tryLookupOptionalObject(CDMRemoteAssistFeatureConfiguration.Key.ORIGINATOR)
                        ?.let { CDMAuditData.fromJson(it) },
                    documentState = tryLookupOptionalElement(CDMRemoteAssistFeatureConfiguration.Key.DOCUMENT_STATE)
                        ?.let { CDMDocumentState.fromJson(it) }
                )
            }
        }
}

/**
 * Returns the input map unchanged for every fromSchemaVersion, so version-accepted maps reach
 * parsing exactly as stored.
 */
fun CDMRemoteAssistFeatureConfiguration.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> {
    return json
}
