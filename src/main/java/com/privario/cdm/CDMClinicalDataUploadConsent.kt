/*
 * Defines a consent record that passes all its constructor values to CDMConsent and adds a fixed
 * schema, field-by-field equality, a JSON map form and a serialised replacement. Equality, hashing
 * and toJson all cover the same seven fields plus the schema, so a field added to one of them has
 * to be added to the others too.
 */
package com.privario.cdm

class CDMClinicalDataUploadConsent(
    status: CDMEnumValue<CDMConsentStatus>? = null,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMClinicalDataUploadConsent>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
): CDMConsent(
    status,
    belongsTo,
    id,
    rev,
    lastModified,
    originator,
    documentState) {
    companion object {

        /**
         * One schema object is shared by every instance; fromJsonStrict checks incoming JSON
         * against its schema name, class and version.
         */
        val SCHEMA = CDMSchemaFor<CDMClinicalDataUploadConsent>(
            "Privario",
            "Consent.Data Upload",
            "1.3")

        private const val serialVersionUID: Long = 1
    }
    /**
     * These names are used both by toJson when writing and by fromJsonStrict when reading, so
     * renaming one changes both directions.
     */
    object Key {
        const val STATUS = "status"
        const val BELONGS_TO = "belongsTo"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }
    override val schema: CDMSchemaFor<CDMClinicalDataUploadConsent> =
        SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class must match exactly, so an instance of a subclass is never equal to one of this
        // class.
        if (this::class.java != other?.javaClass) return false

        other as CDMClinicalDataUploadConsent

        if (status != other.status) return false
        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false

        return true
    }

    /**
     * Hashes the same fields that equals compares, with a null optional field counting as 0.
     */
    override fun hashCode(): Int {
        var result = status?.hashCode() ?: 0
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Optional fields that are null still appear as keys with null values, instead of being left
     * out.
     */
    override fun toJson(): Map<String, Any?> = mapOf(
        Key.STATUS to status?.toJson(),
        Key.BELONGS_TO to belongsTo.toJson(),
        Key.ID to id.toJson(),
        Key.REV to rev,
        Key.LAST_MODIFIED to lastModified?.toJson(),
        Key.ORIGINATOR to originator?.toJson(),
        Key.DOCUMENT_STATE to documentState?.toJson(),
        Key.SCHEMA to schema.toJson()
    )
    /**
     * Java serialisation writes a CDMSerialised holding this record's JSON text and its class name
     * in place of the object itself.
     */
    override fun writeReplace(): Any = CDMSerialised(
        toJson().toRawJson().toRawString(),
        "CDMClinicalDataUploadConsent"
    )
}
