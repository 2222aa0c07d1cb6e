/*
 * Models a person-to-device relationship document. It narrows the inherited source and identifier
 * types, ties every instance to one fixed schema, and turns itself into a JSON-style map. Equality
 * and hashing cover all nine stored values. Java serialisation swaps the object for a
 * CDMSerialised that holds that map as raw JSON text plus the class name.
 */
package com.privario.cdm

/**
 * The superclass gets refTarget first and refSource third, so its argument order differs from this
 * constructor's own.
 */
open class CDMPersonDeviceRelationship(
    refSource: CDMRootIdentifier<CDMPerson>,
    refTarget: CDMRootIdentifier<CDMDevice>,
    relationshipRoles: List<CDMValue<CDMRelationshipRole>> = DEFAULT_RELATIONSHIP_ROLES,
    id: CDMRelationshipIdentifier<CDMPersonDeviceRelationship>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMDeviceRelationship(
    refTarget,
    relationshipRoles,
    refSource,
    id,
    rev,
    lastModified,
    originator,
    documentState
){

    /**
     * This is redeclared with the narrower person-typed identifier, and the same value is also
     * passed up to the superclass.
     */
    override val refSource: CDMRootIdentifier<CDMPerson> = refSource
    override val id: CDMRelationshipIdentifier<CDMPersonDeviceRelationship> = id
    override val schema = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass never equals an instance of
        // this class, even when every field matches.
        if (javaClass != other?.javaClass) return false

        other as CDMPersonDeviceRelationship

        if (refSource != other.refSource) return false
        if (refTarget != other.refTarget) return false
        if (relationshipRoles != other.relationshipRoles) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false

        return true
    }

    /**
     * Fields are folded in the same order as equals, using the usual 31 multiplier, and a null
     * optional adds 0, so equal objects hash the same.
     */
    override fun hashCode(): Int {
        var result = refSource.hashCode()
        result = 31 * result + refTarget.hashCode()
        result = 31 * result + relationshipRoles.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Optional values that are absent stay in the map as null entries rather than being dropped,
     * and nested values render through their own toJson.
     */
    override fun toJson() = mapOf(
        Key.REF_SOURCE to refSource.toJson(),
        Key.REF_TARGET to refTarget.toJson(),
        Key.RELATIONSHIP_ROLES to relationshipRoles.toJson(),
        Key.ID to id.toJson(),
        Key.REV to rev,
        Key.LAST_MODIFIED to lastModified?.toJson(),
        Key.ORIGINATOR to originator?.toJson(),
        Key.DOCUMENT_STATE to documentState?.toJson(),
        Key.SCHEMA to schema.toJson()
    )

    /**
     * Java serialisation writes the JSON text and the class name in place of the object's fields.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMPersonDeviceRelationship")

    object Key {
        const val REF_SOURCE = "ref_Source"
        const val REF_TARGET = "ref_Target"
        const val RELATIONSHIP_ROLES = "relationshipRoles"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }

    companion object {
        private const val serialVersionUID: Long = 1

        /**
         * An empty list, so a relationship built without roles serialises an empty array.
         */
        val DEFAULT_RELATIONSHIP_ROLES: List<CDMValue<CDMRelationshipRole>> = emptyList()

        /**
         * Every instance shares this through the schema property, and it takes part in equality
         * and hashing.
         */
        val SCHEMA = CDMSchemaFor<CDMPersonDeviceRelationship>("Privario", "Relationship.Device.Person", "1.3")
    }

}
