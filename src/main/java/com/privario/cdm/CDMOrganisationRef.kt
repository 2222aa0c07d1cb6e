/*
 * Defines an organisation reference type that extends CDMOrganisation with an optional root
 * identifier of another organisation and its own SCHEMA. Equality, hashing and toJson all cover
 * the same eight values: the seven constructor values plus schema. For Java serialisation,
 * writeReplace swaps the object for a CDMSerialised that holds its raw json text and the simple
 * class name. Key holds the json field names that toJson writes.
 */
package com.privario.cdm

/**
 * id is declared here as CDMRootIdentifier<CDMOrganisationRef>, and the same value is also passed
 * to the parent constructor.
 */
open class CDMOrganisationRef(val refOrganisation: CDMRootIdentifier<CDMOrganisation>? = null,
                              name: String? = null,
                              override val id: CDMRootIdentifier<CDMOrganisationRef>,
                              rev: String? = null,
                              lastModified: CDMValue<CDMAuditData>? = null,
                              originator: CDMValue<CDMAuditData>? = null,
                              documentState: CDMEnumValue<CDMDocumentState>? = null) : CDMOrganisation(name = name,
                                                                                                        id = id,
                                                                                                        rev = rev,
                                                                                                        lastModified = lastModified,
                                                                                                        originator = originator,
                                                                                                        documentState = documentState)
{
    /**
     * Overriding schema makes equals, hashCode and toJson use this class's SCHEMA.
     */
    override val schema = SCHEMA

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        // Because the exact runtime classes are compared, an instance of a subclass is never equal
        // to a CDMOrganisationRef, even with identical fields; this keeps equals symmetric for an
        // open class.
        if (javaClass != other?.javaClass) return false

        other as CDMOrganisationRef

        if (refOrganisation != other.refOrganisation) return false
        if (name != other.name) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int
    {
        // Folds the fields in the same order as equals, using multiplier 31 and 0 for null, with
        // Int overflow wrapping. For example, a ref with only id set hashes to 31^5 times
        // id.hashCode() plus schema.hashCode().
        var result = 0
        result = 31 * result + (refOrganisation?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()

        return result
    }

    override fun toJson(): Map<String, Any?>
    {
        val json = mutableMapOf<String, Any?>()
        // Null optional fields are stored as explicit null entries rather than omitted, so the map
        // always holds all eight keys.
        json[Key.REF_ORGANISATION] = refOrganisation?.toJson()
        json[Key.NAME] = name
        json[Key.ID] = id.toJson()
        json[Key.REV] = rev

        json[Key.LAST_MODIFIED] = lastModified?.toJson()
        json[Key.ORIGINATOR] = originator?.toJson()
        json[Key.DOCUMENT_STATE] = documentState?.toJson()

        json[Key.SCHEMA] = schema.toJson()

        return json
    }

    /**
     * Java serialisation writes this CDMSerialised in place of the object, carrying the json as a
     * raw string along with the simple class name.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), CDMOrganisationRef::class.java.simpleName)

    object Key
    {
        const val REF_ORGANISATION = "ref_Organisation"
        const val NAME = "name"
        const val ID = "_id"
        const val REV = "_rev"

        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"

        const val SCHEMA = "schema"
    }

    companion object
    {
        private const val serialVersionUID: Long = 1
        // Every instance shares this one SCHEMA object through the schema override, and toJson
        // writes it under the schema key.
        val SCHEMA = CDMSchemaFor<CDMOrganisationRef>("Privario", "Organisation.Ref", "1.1")
    }
}
