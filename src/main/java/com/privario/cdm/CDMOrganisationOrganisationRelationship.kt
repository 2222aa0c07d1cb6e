/*
 * Models a relationship from one organisation to another, with organisation-typed source and
 * identifier and a fixed schema. toJson writes all nine properties under the names in Key, and
 * writeReplace hands that JSON, as a raw string tagged with the class name, to Java serialisation
 * in place of the object.
 */
package com.privario.cdm

/**
 * The superclass takes refTarget first and refSource third, so the arguments are passed in a
 * different order from this constructor's own.
 */
open class CDMOrganisationOrganisationRelationship(
    refSource: CDMRootIdentifier<CDMOrganisation>,
    refTarget: CDMRootIdentifier<CDMOrganisation>,
    relationshipRoles: List<CDMValue<CDMRelationshipRole>> = DEFAULT_RELATIONSHIP_ROLES,
    id: CDMRelationshipIdentifier<CDMOrganisationOrganisationRelationship>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
): CDMOrganisationRelationship(refTarget, relationshipRoles, refSource, id, rev, lastModified, originator, documentState) {

    companion object {
        private const val serialVersionUID = 1L

        /**
         * Empty by default, so a relationship built without roles still writes relationshipRoles
         * as an empty list.
         */
        val DEFAULT_RELATIONSHIP_ROLES: List<CDMValue<CDMRelationshipRole>> = emptyList()
        
        val SCHEMA = CDMSchemaFor<CDMOrganisationOrganisationRelationship>(
            "Privario",
            "Relationship.Organisation.Organisation",
            "1.3"
        )
    }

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

    /**
     * Redeclared with the narrower organisation type so callers need no cast; refTarget is
     * inherited unchanged.
     */
    override val refSource: CDMRootIdentifier<CDMOrganisation> = refSource

    override val id: CDMRelationshipIdentifier<CDMOrganisationOrganisationRelationship> = id

    override val schema: CDMSchemaFor<CDMOrganisationOrganisationRelationship> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using is means a subclass instance never equals an
        // instance of this class, even with identical fields.
        if (javaClass != other?.javaClass) return false

        other as CDMOrganisationOrganisationRelationship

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
     * Hashes the same fields that equals compares, with null optionals counting as 0, so equal
     * objects get equal hashes.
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

    override fun toJson(): Map<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            put(Key.REF_SOURCE, refSource.toJson())
            put(Key.REF_TARGET, refTarget.toJson())
            put(Key.RELATIONSHIP_ROLES, relationshipRoles.map { it.toJson() })
            put(Key.ID, id.toJson())
            // Null optionals are still put with a null value, so the key appears in the map either
            // way.
            put(Key.REV, rev?.toJson())
            put(Key.LAST_MODIFIED, lastModified?.toJson())
            put(Key.ORIGINATOR, originator?.toJson())
            put(Key.DOCUMENT_STATE, documentState?.toJson())
            put(Key.SCHEMA, schema.toJson())
        }
    }

    override fun writeReplace(): Any {
        return CDMSerialised(
            toJson().toRawJson().toRawString(),
            "CDMOrganisationOrganisationRelationship"
        )
    }
}
