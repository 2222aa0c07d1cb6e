/*
 * Models a feature configuration that is owned by another identifiable entity and carries an
 * availability strategy plus the owned-entity metadata passed to CDMOwnedEntity. The class writes
 * itself as a JSON map under the Key names, and it compares and hashes over the same fields plus
 * the schema. copy preserves subtypes. fromJson narrows the shared decoder's result.
 * fromJsonStrict checks the persisted schema, runs the JSON through updateJson, and then builds
 * the object from its keys.
 */
package com.privario.cdm

import com.privario.cdm.annotation.Json

/**
 * Only availability and id are declared here; the remaining arguments go straight to
 * CDMOwnedEntity, and the optional ones default to null.
 */
open class CDMFeatureConfiguration(
    @Json("availability")
    val availability: CDMEnumValue<CDMAvailabilityStrategy>,
    @Json("belongsTo")
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    @Json("_id")
    override val id: CDMRootIdentifier<CDMFeatureConfiguration>,
    @Json("_rev")
    rev: String? = null,
    @Json("lastModified")
    lastModified: CDMValue<CDMAuditData>? = null,
    @Json("originator")
    originator: CDMValue<CDMAuditData>? = null,
    @Json("documentState")
    documentState: CDMEnumValue<CDMDocumentState>? = null

) : CDMOwnedEntity(
    belongsTo,
    id,
    rev,
    lastModified,
    originator,
    documentState
) {

    override val schema
        : CDMSchemaFor<CDMFeatureConfiguration>
        = SCHEMA

    object Key {

        const val AVAILABILITY
                : CDMJsonKey
                = "availability"

        const val BELONGS_TO
                : CDMJsonKey
                = "belongsTo"

        const val ID
                : CDMJsonKey
                = "_id"

        const val REV
                : CDMJsonKey
                = "_rev"

        const val LAST_MODIFIED
                : CDMJsonKey
                = "lastModified"

        const val ORIGINATOR
                : CDMJsonKey
                = "originator"

        const val DOCUMENT_STATE
                : CDMJsonKey
                = "documentState"

        const val SCHEMA
                : CDMJsonKey
                = "schema"
    }

    /**
     * Requiring the same runtime class means a subtype instance never equals a base instance, even
     * with identical field values.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        if (other == null || this.javaClass != other.javaClass) return false

        val that
                : CDMFeatureConfiguration
                = other as CDMFeatureConfiguration

        if (this.availability != that.availability) return false

        if (this.belongsTo != that.belongsTo) return false

        if (this.id != that.id) return false

        if (this.rev != that.rev) return false

        if (this.lastModified != that.lastModified) return false

        if (this.originator != that.originator) return false

        if (this.documentState != that.documentState) return false

        if (this.schema != that.schema) return false

        return true
    }

    /**
     * Starting from 0, each step computes previous * 31 + the field's hash, and a null optional
     * contributes 0. The fields here must stay in step with those compared in equals.
     */
    override fun hashCode()
            : Int
            = 0
            .let { it * 31 + this.availability.hashCode() }
            .let { it * 31 + this.belongsTo.hashCode() }
            .let { it * 31 + this.id.hashCode() }
            .let { it * 31 + (this.rev
        ?.hashCode()
        ?: 0) }
            .let { it * 31 + (this.lastModified
        ?.hashCode()
        ?: 0) }
            .let { it * 31 + (this.originator
        ?.hashCode()
        ?: 0) }
            .let { it * 31 + (this.documentState
        ?.hashCode()
        ?: 0) }
            .let { it * 31 + this.schema.hashCode() }

    /**
     * Null optionals are still written as keys mapped to null rather than omitted, so the map
     * always holds all eight keys.
     */
    override fun toJson()
            : Map<CDMJsonKey, CDMJson>
            = mutableMapOf<CDMJsonKey, CDMJson>()
            .also {
                it[Key.AVAILABILITY] = this.availability
                    .toJson()
                it[Key.BELONGS_TO] = this.belongsTo.toJson()
                it[Key.ID] = this.id.toJson()
                it[Key.REV] = this.rev
                it[Key.LAST_MODIFIED] = this.lastModified
                    ?.toJson()
                it[Key.ORIGINATOR] = this.originator
                    ?.toJson()
                it[Key.DOCUMENT_STATE] = this.documentState
                    ?.toJson()
                it[Key.SCHEMA] = this.schema.toJson()
            }

    override fun writeReplace(): Any
            = CDMSerialised(this.toJson().toRawJson().toRawString(), "CDMFeatureConfiguration")

    companion object {

        private const val serialVersionUID = 1L

        val SCHEMA
                : CDMSchemaFor<CDMFeatureConfiguration>
                = CDMSchemaFor("Privario", "Feature Configuration", "1.0")
    }
}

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
    // Extension functions are chosen by static type, so a caller holding a CDMFeatureConfiguration
    // reaches this copy even for a subtype. The when checks the runtime type and forwards to the
    // subtype's own copy, so the result keeps that subtype and its extra fields. The identifier is
    // rebuilt from id.value to fit that copy's id parameter.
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
 * An instance of this class or any subclass is returned as it is. Any other decoded entity becomes
 * Unrecognised, with its schema set against SCHEMA.
 */
fun CDMFeatureConfiguration.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMFeatureConfiguration> =
    CDM.fromJson(json)
        .flatMap { entity ->
            (entity as? CDMFeatureConfiguration)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMFeatureConfiguration.SCHEMA))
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
            // With SCHEMA at 1.0, a persisted 1.4 passes because major 1 <= 1, while 2.0 fails. A
            // version string that does not parse gives null, which rejects the JSON.
            val currentVersion = CDMVersion.parse(schema.version)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)
            // Both the schema name and the class name must match; a compatible version alone is
            // not enough.
            val isSameSchema = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`

            // Only older or equal major versions of the same schema can be migrated
            if (persistedVersion != null && currentVersion != null && isSameSchema &&
                persistedVersion.major <= currentVersion.major
            ) {
                Recognised(CDMFeatureConfiguration.updateJson(json, persistedVersion))
            } else {
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
            }
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // The strict path always builds the base class, never a subtype. availability,
                // belongsTo and _id are looked up as required elements, while a missing _rev,
                // lastModified, originator or documentState becomes null.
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
 * The when has only an else branch, so every version returns the input map unchanged.
 */
fun CDMFeatureConfiguration.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> = when (fromSchemaVersion) {
    else -> json
}
