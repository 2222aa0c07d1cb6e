/*
 * Holds an audiogram clinical observation: locus, thresholds and algorithm are kept here, and the
 * remaining constructor arguments go to CDMClinicalObservation. Equality and hashing cover the
 * same eleven properties, including schema, and toJson writes them under the names in Key. Java
 * serialisation goes through writeReplace, which sends the JSON text in place of the object.
 */
package com.privario.cdm

public open class CDMAudiogram(
    public val locus: CDMEnumValue<CDMLocus>? = null,
    public val thresholds: List<CDMValue<CDMAudiogramThresholdMeasurement>>? = null,
    public val algorithm: CDMValue<CDMAudiogramAlgorithm>? = null,
    dateTime: CDMDateTime,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMAudiogram>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null,
): CDMClinicalObservation(
    dateTime = dateTime,
    belongsTo = belongsTo,
    id = id,
    rev = rev,
    lastModified = lastModified,
    originator = originator,
    documentState = documentState
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes means an instance of a subclass is never equal to a
        // plain CDMAudiogram, even with matching fields.
        if (javaClass != other?.javaClass) return false

        other as CDMAudiogram

        if (locus != other.locus) return false
        if (thresholds != other.thresholds) return false
        if (algorithm != other.algorithm) return false
        if (dateTime != other.dateTime) return false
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
        // Folds the same properties as equals, in the same order, with multiplier 31 and 0 for
        // null; for example, if locus hashes to 5 the result is 31*0+5=5, and a null thresholds
        // then gives 31*5+0=155.
        var result = 0
        result = 31 * result + (locus?.hashCode() ?: 0)
        result = 31 * result + (thresholds?.hashCode() ?: 0)
        result = 31 * result + (algorithm?.hashCode() ?: 0)
        result = 31 * result + dateTime.hashCode()
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    public object Key {
        const val LOCUS = "locus"
        const val THRESHOLDS = "thresholds"
        const val ALGORITHM = "algorithm"
        const val DATE_TIME = "dateTime"
        const val BELONGS_TO = "belongsTo"
        /**
         * Identifier and revision use underscore-prefixed keys, unlike the other properties.
         */
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }

    public override fun toJson(): Map<String, Any?> {
        // Every key is always present; absent optional values appear as null entries rather than
        // being left out.
        return mapOf(
            Key.LOCUS to locus?.toJson(),
            Key.THRESHOLDS to thresholds?.toJson(),
            Key.ALGORITHM to algorithm?.toJson(),
            Key.DATE_TIME to dateTime.toJson(),
            Key.BELONGS_TO to belongsTo.toJson(),
            Key.ID to id.toJson(),
            Key.REV to rev,
            Key.LAST_MODIFIED to lastModified?.toJson(),
            Key.ORIGINATOR to originator?.toJson(),
            Key.DOCUMENT_STATE to documentState?.toJson(),
            Key.SCHEMA to schema.toJson(),
        )
    }

    public companion object {
        @Suppress("ConstPropertyName")
        private const val serialVersionUID: Long = 1

        public val SCHEMA: CDMSchemaFor<CDMAudiogram> = CDMSchemaFor("Privario", "Clinical Observation.Audiogram", "1.0")
    }

    /**
     * Set from the companion SCHEMA, which toJson writes and equals and hashCode compare.
     */
    override val schema: CDMSchemaFor<CDMAudiogram> = SCHEMA

    /**
     * Replaces this object during Java serialisation with a CDMSerialised holding the toJson map
     * rendered as a raw string, together with the class name.
     */
    public override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMAudiogram")
}
