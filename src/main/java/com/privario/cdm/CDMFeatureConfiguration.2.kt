/*
 * Builds copies and decodes CDMFeatureConfiguration values. `copy` rebuilds the receiver as its
 * own runtime subtype when that subtype is one of the two it knows, overriding only the shared
 * fields. `fromJson` decodes through the generic CDM decoder and then narrows the result.
 * `fromJsonStrict` first checks the persisted schema name, class and major version, passes
 * accepted JSON through `updateJson`, and only then reads the fields.
 */
package com.privario.cdm

/** Returns a modified copy of the [CDMFeatureConfiguration] **/
fun CDMFeatureConfiguration.copy(
    availability: CDMEnumValue<CDMAvailabilityStrategy> = this.availability,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMFeatureConfiguration> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMFeatureConfiguration {
    // Each of the two known subtypes goes through its own `copy`, which keeps its extra fields.
    // The id is rebuilt from `id.value` through `toCdmIdentifier()` to suit that subtype's `copy`.
    // Any other subclass comes back as a plain CDMFeatureConfiguration.
    return when (this) {
        is CDMReliabilityMetricsFeatureConfiguration -> copy(
            samplingPeriodInSeconds = samplingPeriodInSeconds,
            availability = availability,
            belongsTo = belongsTo,
            id = id.value.toCdmIdentifier(),
            rev = rev,
            lastModified = lastModified,
            originator = originator,
            documentState = documentState
        )

        is CDMRemoteAssistFeatureConfiguration -> copy(
            minNucleusSmartVersion = minNucleusSmartVersion,
            euProxyCountries = euProxyCountries,
            availability = availability,
            belongsTo = belongsTo,
            id = id.value.toCdmIdentifier(),
            rev = rev,
            lastModified = lastModified,
            originator = originator,
            documentState = documentState
        )

        else -> CDMFeatureConfiguration(
            availability = availability,
            belongsTo = belongsTo,
            id = id,
            rev = rev,
            lastModified = lastModified,
            originator = originator,
            documentState = documentState
        )
    }
}

/**
 * CDM.fromJson picks the entity type from the JSON. If the decoded entity is some other type, the
 * result is Unrecognised, keeping the raw JSON and naming both the found schema and this class's
 * SCHEMA.
 */
fun CDMFeatureConfiguration.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMFeatureConfiguration> =
    CDM.fromJson(json)
        .flatMap { entity ->
            (entity as? CDMFeatureConfiguration)?.asCDMValue ?: Unrecognised(
                decoded = CDMUnrecognisedEntity(json),
                reason = IncompatibleSchema(entity.schema, CDMFeatureConfiguration.SCHEMA)
            )
        }

/**
 * Attempts to locate a [CDMFeatureConfiguration] using strict checks against the schema in [json].
 */
fun CDMFeatureConfiguration.Companion.fromJsonStrict(
    json: Map<String, Any?>
): CDMValue<CDMFeatureConfiguration> =
    json.tryGetSchema()
        .flatMap { persistedSchema ->
            val schema = CDMFeatureConfiguration.SCHEMA
            // `CDMVersion.parse` may return null, and a null on either side sends the document to
            // the Unrecognised branch.
            val currentVersion = CDMVersion.parse(schema.version)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)
            // Only the schema name and class are compared here; versions are compared separately
            // by major number alone.
            val isSameSchema = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`

            // Only older or equal major versions of the same schema can be migrated
            if (persistedVersion != null && currentVersion != null && isSameSchema &&
                persistedVersion.major <= currentVersion.major
            ) {
                // For example, with a current version of "1.0", a persisted "1.3" passes because 1
                // <= 1, while "2.0" is rejected.
                Recognised(CDMFeatureConfiguration.updateJson(json, persistedVersion))
            } else {
                // The original JSON is kept in the unrecognised entity, so rejected input is
                // carried along rather than lost.
                Unrecognised(
                    decoded = CDMUnrecognisedEntity(json),
                    reason = IncompatibleSchema(persistedSchema, schema)
                )
            }
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // `availability`, `belongsTo` and `_id` are read with non-optional lookups, while
                // the other four fields become null when their key is absent.
                CDMFeatureConfiguration(
                    availability = CDMAvailabilityStrategy.fromJson(tryLookupElement("availability")),
                    belongsTo = CDMRootIdentifier.fromJson(tryLookupElement("belongsTo")),
                    id = CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                    rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                    lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                    originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                    documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
                )
            }
        }

/**
 * The `when` has only an `else` branch, so JSON of every version is returned unchanged.
 */
fun CDMFeatureConfiguration.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> = when (fromSchemaVersion) {
    else -> json
}
