/*
 * Base class for relationships whose target is a Country and whose source is any identifiable
 * entity. It passes its fields to CDMRelationship and sets the schema to Relationship.Country 1.0.
 * It defines value equality and hashing over every field plus the schema. The Key constants name
 * the JSON fields, and Java serialisation writes the entity's JSON text with its type name in
 * place of the object graph.
 */
package com.privario.cdm

abstract class CDMCountryRelationship(
    override val refTarget: CDMRootIdentifier<CDMCountry>,
    override val refSource: CDMRootIdentifier<CDMIdentifiableEntity>,
    relationshipRoles: List<CDMValue<CDMRelationshipRole>> = DEFAULT_RELATIONSHIP_ROLES,
    override val id: CDMRelationshipIdentifier<CDMCountryRelationship>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null

) : CDMRelationship(
        relationshipRoles,
        refSource = refSource,
        refTarget = refTarget,
        id = id,
        rev = rev,
        lastModified = lastModified,
        originator = originator,
        documentState = documentState
    ) {
    companion object {
        private const val serialVersionUID = 1L

        /**
         * A shared empty list, used when no roles are passed to the constructor.
         */
        val DEFAULT_RELATIONSHIP_ROLES = emptyList<CDMValue<CDMRelationshipRole>>()
        val SCHEMA = CDMSchemaFor<CDMCountryRelationship>("Privario", "Relationship.Country", "1.0")
    }

    object Key {
        const val REF_SOURCE: JsonKey = "ref_Source"
        const val REF_TARGET: JsonKey = "ref_Target"
        const val RELATIONSHIP_ROLES: JsonKey = "relationshipRoles"
        const val ID: JsonKey = "_id"
        const val REV: JsonKey = "_rev"
        const val LAST_MODIFIED: JsonKey = "lastModified"
        const val ORIGINATOR: JsonKey = "originator"
        const val DOCUMENT_STATE: JsonKey = "documentState"
        const val SCHEMA: JsonKey = "schema"
    }

    override val schema: CDMSchemaFor<CDMCountryRelationship> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares runtime classes, so two different subclasses holding equal fields are never
        // equal.
        if (javaClass != other?.javaClass) return false

        other as CDMCountryRelationship

        if (refTarget != other.refTarget) return false
        if (refSource != other.refSource) return false
        // This is list equality, so the roles must match in the same order.
        if (relationshipRoles != other.relationshipRoles) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields as equals, in the same order, multiplying by 31 at each step so
        // that equal objects hash alike.
        var result = refTarget.hashCode()
        result = 31 * result + refSource.hashCode()
        result = 31 * result + relationshipRoles.hashCode()
        result = 31 * result + id.hashCode()
        // A null optional field contributes 0 to the hash.
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    // Serialise through the JSON representation
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMCountryRelationship")
}
