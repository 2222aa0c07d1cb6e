package com.privario.cdm

/**
 * Relationship Role.Clinical Data Sharing
 *
 * @property fittingSoftwareClinicalDataSharing The state of the relationship with regard to whether the related
 * party has granted or revoked clinical data sharing with the fitting software
 * @property otherClinicalDataSharing The state of the relationship with regard to whether the related
 * party has granted or revoked other clinical data sharing
 * @property lastModified Stamp for when this was last modified.
 */
open class CDMClinicalDataSharingRelationshipRole(
    val fittingSoftwareClinicalDataSharing: CDMEnumValue<CDMConsentStatus> = DEFAULT_FITTING_SOFTWARE_CLINICAL_DATA_SHARING,
    val otherClinicalDataSharing: CDMEnumValue<CDMConsentStatus> = DEFAULT_OTHER_CLINICAL_DATA_SHARING,
    lastModified: CDMValue<CDMAuditData>? = null
) : CDMRelationshipRole(lastModified) {

    override val schema: CDMSchemaFor<CDMClinicalDataSharingRelationshipRole> = SCHEMA

    companion object {

        /**
         * The default consent status to use for [fittingSoftwareClinicalDataSharing]
         */
        val DEFAULT_FITTING_SOFTWARE_CLINICAL_DATA_SHARING = CDMConsentStatus.UNKNOWN.asCDMValue

        /**
         * The default consent status to use for [otherClinicalDataSharing]
         */
        val DEFAULT_OTHER_CLINICAL_DATA_SHARING = CDMConsentStatus.UNKNOWN.asCDMValue

        val SCHEMA = CDMSchemaFor<CDMClinicalDataSharingRelationshipRole>(
            schema = "Privario",
            `class` = "Relationship Role.Clinical Data Sharing",
            version = "2.0"
        )
    }

    /**
     * These strings are the JSON field names read back by fromJsonStrict; stored JSON using an old
     * name would no longer match after a rename.
     */
    internal object Key {
        const val FITTING_SOFTWARE_CLINICAL_DATA_SHARING = "fittingSoftwareClinicalDataSharing"
        const val OTHER_CLINICAL_DATA_SHARING = "otherClinicalDataSharing"

        const val LAST_MODIFIED = "lastModified"
        const val SCHEMA = "schema"
    }

    /**
     * @return json encoding of this value
     */
    override fun toJson(): JsonObject = mutableMapOf<String, Any?>().apply {
        // Recognised and unrecognised consent statuses go through separate encoders of
        // CDMConsentStatus.
        this[Key.FITTING_SOFTWARE_CLINICAL_DATA_SHARING] = fittingSoftwareClinicalDataSharing.toJson()
        this[Key.OTHER_CLINICAL_DATA_SHARING] = otherClinicalDataSharing.toJson()

        // A null lastModified still writes the key, with a null value.
        this[Key.LAST_MODIFIED] = lastModified?.toJson()

        // The schema block lets the strict parser check schema name, class and major version.
        this[Key.SCHEMA] = schema.toJson()
    }

    /**
     * Java serialization stores this object as its JSON text plus class name, so any change to
     * toJson also changes the serialized form.
     */
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMClinicalDataSharingRelationshipRole")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match because the class is open: a subclass instance never equals a base
        // instance, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false

        other as CDMClinicalDataSharingRelationshipRole

        if (fittingSoftwareClinicalDataSharing != other.fittingSoftwareClinicalDataSharing) return false
        if (otherClinicalDataSharing != other.otherClinicalDataSharing) return false
        if (lastModified != other.lastModified) return false
        if (schema != other.schema) return false

        return true
    }

    /**
     * Uses the same four fields as equals; keep the two in step.
     */
    override fun hashCode(): Int {
        var result = fittingSoftwareClinicalDataSharing.hashCode()
        result = 31 * result + otherClinicalDataSharing.hashCode()
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }
}
