/*
 * Abstract base for entities that link a source entity to a target entity, carrying a list of role
 * values plus the identifier, revision, audit and document-state fields passed up to
 * CDMIdentifiableEntity. Equality and hashing cover every constructor field and the schema.
 * Serialisation swaps the object for a CDMSerialised wrapper holding its JSON rendered as raw
 * text. The companion holds the schema that identifies relationships and the default role list,
 * and Key holds the JSON field names.
 */
package com.privario.cdm

/**
 * Base class for relationships
 */
abstract class CDMRelationship(
    val relationshipRoles: List<CDMValue<CDMRelationshipRole>> = DEFAULT_RELATIONSHIP_ROLES,
    open val refSource: CDMRootIdentifier<CDMIdentifiableEntity>,
    open val refTarget: CDMRootIdentifier<CDMIdentifiableEntity>,
    override val id: CDMRelationshipIdentifier<CDMRelationship>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMIdentifiableEntity(id, rev, lastModified, originator, documentState) {
    /**
     * Bound to the companion SCHEMA, so an instance reports the "Relationship" schema at version
     * 1.3 unless a subclass overrides it.
     */
    override val schema = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means two different concrete relationship subclasses are never
        // equal, even when every field matches.
        if (javaClass != other?.javaClass) return false

        other as CDMRelationship

        if (relationshipRoles != other.relationshipRoles) return false
        if (refSource != other.refSource) return false
        if (refTarget != other.refTarget) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false

        return true
    }

    /**
     * Folds the same fields that equals compares, multiplying by 31 at each step, so equal objects
     * get equal hashes; a null optional field adds 0.
     */
    override fun hashCode(): Int {
        var result = relationshipRoles.hashCode()
        result = 31 * result + refSource.hashCode()
        result = 31 * result + refTarget.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Replacement object used for serialisation
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMRelationship")

    companion object {
        private const val serialVersionUID = 1L

        /** the [CDMSchemaFor] of this entity */
        val SCHEMA = CDMSchemaFor<CDMRelationship>("Privario", "Relationship", "1.3")

        // An empty list, so a relationship built without roles has none rather than null.
        val DEFAULT_RELATIONSHIP_ROLES = emptyList<CDMValue<CDMRelationshipRole>>()
    }

    /**
     * JSON field names; the source and target keys are "ref_Source" and "ref_Target", and the id
     * and revision keys carry a leading underscore.
     */
    object Key {
        const val RELATIONSHIP_ROLES = "relationshipRoles"
        const val REF_SOURCE = "ref_Source"
        const val REF_TARGET = "ref_Target"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }
}
