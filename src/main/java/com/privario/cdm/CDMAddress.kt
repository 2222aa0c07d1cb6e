/*
 * CDMAddress is a postal address entity whose seven optional text fields sit beside the identity
 * and audit data handled by CDMIdentifiableEntity. Its schema is fixed by the class, not passed
 * in. equals and hashCode cover the same thirteen values, so equal addresses hash alike. toJson
 * writes each value under a constant from Key. The Java serialisation hook replaces the object
 * with that JSON text.
 */
package com.privario.cdm

open class CDMAddress(val addressLine1: String? = null,
                      val addressLine2: String? = null,
                      val city: String? = null,
                      val state: String? = null,
                      val country: String? = null,
                      val countryCode: String? = null,
                      val postalCode: String? = null,
                      override val id: CDMRootIdentifier<CDMAddress>,
                      rev: String? = null,
                      lastModified: CDMValue<CDMAuditData>? = null,
                      originator: CDMValue<CDMAuditData>? = null,
                      documentState: CDMEnumValue<CDMDocumentState>? = null)
    : CDMIdentifiableEntity(id, rev, lastModified, originator, documentState) {

    /**
     * Key holds the JSON names shared by toJson and the strict parser in CDMAddressKt, so renaming
     * a constant changes both the written and the read document.
     */
    object Key {
        const val ADDRESS_LINE1 = "addressLine1"
        const val ADDRESS_LINE2 = "addressLine2"
        const val CITY = "city"
        const val STATE = "state"
        const val COUNTRY = "country"
        const val COUNTRY_CODE = "countryCode"
        const val POSTAL_CODE = "postalCode"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }

    /**
     * Every instance reports the companion SCHEMA unless a subclass overrides this getter.
     */
    override val schema: CDMSchemaFor<CDMAddress>
        get() = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so a subclass instance never equals a plain CDMAddress
        // even when every field matches, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false

        other as CDMAddress

        if (addressLine1 != other.addressLine1) return false
        if (addressLine2 != other.addressLine2) return false
        if (city != other.city) return false
        if (state != other.state) return false
        if (country != other.country) return false
        if (countryCode != other.countryCode) return false
        if (postalCode != other.postalCode) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false

        return true
    }

    /**
     * The hash is built with the usual 31 multiplier over the same fields equals compares. Each
     * null field adds 0, so an address with every optional field null hashes only from id and
     * schema.
     */
    override fun hashCode(): Int {
        var result = addressLine1?.hashCode() ?: 0
        result = 31 * result + (addressLine2?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        result = 31 * result + (postalCode?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Null fields stay in the map as entries with null values rather than being dropped. Nested
     * values are turned into maps through their own toJson.
     */
    override fun toJson(): MutableMap<String, Any?> {
        return mutableMapOf<String, Any?>(
            Key.ADDRESS_LINE1 to addressLine1,
            Key.ADDRESS_LINE2 to addressLine2,
            Key.CITY to city,
            Key.STATE to state,
            Key.COUNTRY to country,
            Key.COUNTRY_CODE to countryCode,
            Key.POSTAL_CODE to postalCode,
            Key.ID to id.toJson(),
            Key.REV to rev,
            Key.LAST_MODIFIED to lastModified?.toJson(),
            Key.ORIGINATOR to originator?.toJson(),
            Key.DOCUMENT_STATE to documentState?.toJson(),
            Key.SCHEMA to schema.toJson())
    }

    companion object {
        /**
         * The strict parser in CDMAddressKt compares the major part of this version, 1, with the
         * major part of a stored document's version.
         */
        val SCHEMA = CDMSchemaFor<CDMAddress>("Privario", "Address", "1.3")
        private const val serialVersionUID: Long = 1L
    }

    // Java serialisation stores the entity as its raw JSON form
    override fun writeReplace(): Any {
        return CDMSerialised(toRawJson(this.toJson()).toRawString(), "CDMAddress")
    }
}
