/*
 * Models a remote-assist feature configuration. It adds an optional minimum app version and an
 * optional list of strings to the feature-configuration fields it inherits. Equality and hashing
 * compare all ten properties, including the schema. toJson writes those properties into a map
 * under the Key names. For Java serialisation, writeReplace substitutes a CDMSerialised holder
 * that carries the raw JSON string and the class name.
 */
package com.privario.cdm

open class CDMRemoteAssistFeatureConfiguration(
    val minNucleusSmartVersion: CDMAppVersions? = null,
    val euProxyCountries: List<String>? = DEFAULT_EU_PROXY_COUNTRIES,
    availability: CDMEnumValue<out CDMAvailabilityStrategy>,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMRemoteAssistFeatureConfiguration>,
    rev: String? = null,
    lastModified: CDMValue<out CDMAuditData>? = null,
    originator: CDMValue<out CDMAuditData>? = null,
    documentState: CDMEnumValue<out CDMDocumentState>? = null,
) : CDMFeatureConfiguration(availability, belongsTo, id, rev, lastModified, originator, documentState) {

    /**
     * Every instance reports the companion SCHEMA, so the schema terms in equals and hashCode
     * never distinguish two instances of this class.
     */
    override val schema: CDMSchemaFor<CDMRemoteAssistFeatureConfiguration> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime classes are compared, so an instance of a subclass of this open class
        // never equals a base instance, even when all fields match.
        if (javaClass != other?.javaClass) return false

        other as CDMRemoteAssistFeatureConfiguration

        if (minNucleusSmartVersion != other.minNucleusSmartVersion) return false
        if (euProxyCountries != other.euProxyCountries) return false
        if (availability != other.availability) return false
        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier fold over the same ten properties that equals compares,
        // with null counting as 0, so equal objects always get equal hashes.
        var result = minNucleusSmartVersion?.hashCode() ?: 0
        result = 31 * result + (euProxyCountries?.hashCode() ?: 0)
        result = 31 * result + availability.hashCode()
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        // Each key is assigned even when its value is null, so the returned map always contains
        // all ten keys, with nulls for absent optional values.
        val json = mutableMapOf<String, Any?>()
        json[Key.MIN_NUCLEUS_SMART_VERSION] = minNucleusSmartVersion?.toJson()
        // Produces a new list with the same elements, so the map does not hold the property's own
        // list, while null stays null.
        json[Key.EU_PROXY_COUNTRIES] = euProxyCountries?.map { it }
        json[Key.AVAILABILITY] = availability.toJson()
        json[Key.BELONGS_TO] = belongsTo.toJson()
        json[Key.ID] = id.toJson()
        json[Key.REV] = rev
        json[Key.LAST_MODIFIED] = lastModified?.toJson()
        json[Key.ORIGINATOR] = originator?.toJson()
        json[Key.DOCUMENT_STATE] = documentState?.toJson()
        json[Key.SCHEMA] = schema.toJson()
        return json
    }

    /**
     * Java serialisation writes the returned CDMSerialised in place of this object, so the stream
     * holds only the JSON text and the class name.
     */
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMRemoteAssistFeatureConfiguration")

    object Key {
        const val MIN_NUCLEUS_SMART_VERSION = "minNucleusSmartVersion"
        const val EU_PROXY_COUNTRIES = "euProxyCountries"
        const val AVAILABILITY = "availability"
        const val BELONGS_TO = "belongsTo"
        // The stored key names for id and rev carry a leading underscore and differ from the
        // property names.
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }

    companion object {

        private const val serialVersionUID: Long = 1L

        /**
         * When the argument is omitted, euProxyCountries is this empty list rather than null; it
         * is null only when null is passed explicitly.
         */
        val DEFAULT_EU_PROXY_COUNTRIES: List<String> = emptyList()

        /**
         * fromJsonStrict compares a stored map's schema and class names with the first two values
         * here, and its major version with the major part of the third.
         */
        val SCHEMA = CDMSchemaFor<CDMRemoteAssistFeatureConfiguration>(
            "Privario",
            "Feature Configuration.Remote Assist",
            "1.1"
        )
    }
}
