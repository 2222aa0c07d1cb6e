package com.privario.cdm

/**
 * ## Description
 *
 * A "Public Data" document.
 */
open class CDMPublicData(

    /**
     * ## Description
     *
     * Provides a general description of a document.
     */
    val description: String,

    /**
     * ## Description
     *
     * A document identifier.
     */
    override val id: CDMRootIdentifier<CDMPublicData>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null,

    ) : CDMIdentifiableEntity(
    id = id,
    rev = rev,
    lastModified = lastModified,
    originator = originator,
    documentState = documentState,
) {

    ///////////////////////////////////////////////////////////////////////////
    // Equality
    ///////////////////////////////////////////////////////////////////////////

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        // The exact runtime class must match, so a subclass instance never equals a plain
        // CDMPublicData even with identical fields. This keeps equals symmetric for the open
        // class.
        if (javaClass != other?.javaClass) return false

        other as CDMPublicData

        if (description != other.description) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        // Schema is part of identity, so equal fields under a different schema are not equal.
        if (schema != other.schema) return false

        return true
    }

    /**
     * Hashes exactly the fields equals compares, using 0 for a null field. Add or drop a field in
     * both places together.
     */
    override fun hashCode(): Int {
        var result = description.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    ///////////////////////////////////////////////////////////////////////////
    // Schema
    ///////////////////////////////////////////////////////////////////////////

    override val schema: CDMSchemaFor<CDMPublicData> = SCHEMA

    companion object {

        private const val serialVersionUID = 1L

        val SCHEMA = CDMSchemaFor<CDMPublicData>(
            schema = "Privario",
            class_ = "Public Data",
            version = "1.0"
        )

    }

    ///////////////////////////////////////////////////////////////////////////
    // Serializable
    ///////////////////////////////////////////////////////////////////////////

    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMPublicData")

    ///////////////////////////////////////////////////////////////////////////
    // ToMap Interface
    ///////////////////////////////////////////////////////////////////////////

    override fun toJson(): Map<String, Any?> = mapOf(
        Key.DESCRIPTION to description,
        Key.ID to id.toJson(),
        Key.REV to rev,
        Key.LAST_MODIFIED to lastModified?.toJson(),
        Key.ORIGINATOR to originator?.toJson(),
        Key.DOCUMENT_STATE to documentState?.toJson(),
        Key.SCHEMA to schema.toJson(),
    )

    ///////////////////////////////////////////////////////////////////////////
    // Keys
    ///////////////////////////////////////////////////////////////////////////

    internal object Key {
        // These are the JSON field names toJson writes. Null optional values are still written as
        // keys with a null value, not left out.
        const val DESCRIPTION = "description"
        // The underscore-prefixed names differ from the property names id and rev.
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }
}
