/*
 * Defines the abstract base for relationships that point at a device. The constructor forwards
 * every value to CDMRelationship. refTarget and id are then declared again from the same
 * arguments, so subclasses see a device-typed target and a relationship-typed id. equals and
 * hashCode cover the same nine properties, and writeReplace swaps the object for its raw JSON text
 * during Java serialisation.
 */
package com.privario.cdm

/**
 * Base of the relationships whose target is a device.
 * The constructor narrows refTarget to a CDMDevice identifier and id to a relationship identifier.
 * The overrides below expose those narrower types.
 */
abstract class CDMDeviceRelationship(
    refTarget: CDMRootIdentifier<CDMDevice>,
    relationshipRoles: List<CDMValue<CDMRelationshipRole>> = DEFAULT_RELATIONSHIP_ROLES,
    refSource: CDMRootIdentifier<CDMIdentifiableEntity>,
    id: CDMRelationshipIdentifier<CDMDeviceRelationship>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null,
) : CDMRelationship(
    relationshipRoles, refSource, refTarget, id, rev, lastModified, originator, documentState
) {
    companion object {
        private const val serialVersionUID = 1L
        /**
         * This empty list is the default for relationshipRoles, so callers may leave roles out.
         */
        val DEFAULT_RELATIONSHIP_ROLES = emptyList<CDMValue<CDMRelationshipRole>>()

        val SCHEMA = CDMSchemaFor<CDMDeviceRelationship>(
            "Privario", "Relationship.Device", "1.3"
        )
    }

    object Key {
        const val REF_TARGET = "ref_Target"
        const val RELATIONSHIP_ROLES = "relationshipRoles"
        const val REF_SOURCE = "ref_Source"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }

    /**
     * This holds the same object given to CDMRelationship, typed here as a device identifier.
     */
    override val refTarget: CDMRootIdentifier<CDMDevice> = refTarget

    override val id: CDMRelationshipIdentifier<CDMDeviceRelationship> = id

    /**
     * Subclasses inherit this schema unless they override it.
     */
    override val schema = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because the runtime classes are compared, two different subclasses with equal fields are
        // still unequal.
        if (javaClass != other?.javaClass) return false

        other as CDMDeviceRelationship

        if (refTarget != other.refTarget) return false
        // List equality depends on order, so the same roles in another order make the objects
        // unequal.
        if (relationshipRoles != other.relationshipRoles) return false
        if (refSource != other.refSource) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false

        return true
    }

    /**
     * This mixes the same fields as equals with a factor of 31, and a null field adds 0. Objects
     * that are equal therefore always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = refTarget.hashCode()
        result = 31 * result + relationshipRoles.hashCode()
        result = 31 * result + refSource.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * The class name passed is that of this base class, whatever the runtime subclass is.
     */
    override fun writeReplace(): Any {
        // Serialised as the raw JSON string together with the class name
        return CDMSerialised(this.toJson().toRawJson().toRawString(), "CDMDeviceRelationship")
    }
}
