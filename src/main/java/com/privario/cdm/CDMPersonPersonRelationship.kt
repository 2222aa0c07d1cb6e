package com.privario.cdm

/**
 * The superclass takes refTarget first and refSource third. Reordering either parameter list would
 * swap source and target.
 */
public open class CDMPersonPersonRelationship internal constructor(
        refSource: CDMRootIdentifier<CDMPerson>,
        refTarget: CDMRootIdentifier<CDMPerson>,
        relationshipRoles: List<CDMValue<CDMRelationshipRole>> = DEFAULT_RELATIONSHIP_ROLES,
        id: CDMRelationshipIdentifier<CDMPersonPersonRelationship>,
        rev: String? = null,
        lastModified: CDMValue<CDMAuditData>? = null,
        originator: CDMValue<CDMAuditData>? = null,
        documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMPersonRelationship(refTarget, relationshipRoles, refSource, id, rev, lastModified, originator, documentState)
{
    public companion object {
        private const val serialVersionUID = 1L
        public val DEFAULT_RELATIONSHIP_ROLES: List<CDMValue<CDMRelationshipRole>> = listOf()
        public val SCHEMA: CDMSchemaFor<CDMPersonPersonRelationship> = CDMSchemaFor("Privario", "Relationship.Person.Person", "1.3")
    }

    /**
     * These strings are the persisted field names. Renaming any of them changes the stored JSON
     * format.
     */
    internal object Key {
        public const val REF_SOURCE: String = "ref_Source"
        public const val REF_TARGET: String = "ref_Target"
        public const val RELATIONSHIP_ROLES: String = "relationshipRoles"
        public const val ID: String = "_id"
        public const val REV: String = "_rev"
        public const val LAST_MODIFIED: String = "lastModified"
        public const val ORIGINATOR: String = "originator"
        public const val DOCUMENT_STATE: String = "documentState"
        public const val SCHEMA: String = "schema"
    }

    /**
     * These overrides narrow the types to this class: source is a person, and the id names this
     * relationship type.
     */
    override val refSource: CDMRootIdentifier<CDMPerson> = refSource
    override val id: CDMRelationshipIdentifier<CDMPersonPersonRelationship> = id
    override val schema: CDMSchemaFor<CDMPersonPersonRelationship> = CDMPersonPersonRelationship.SCHEMA

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        // Exact class match, so an instance of a subclass never equals a base instance, which
        // keeps equals symmetric.
        if (javaClass != other?.javaClass) return false

        other as CDMPersonPersonRelationship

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

    override fun hashCode(): Int
    {
        // Uses the same fields as equals, with null hashing to 0, so equal objects hash alike.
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
     * Null optional fields stay as keys with null values instead of being left out.
     */
    override fun toJson(): Map<String, Any?> = mapOf(
        Key.REF_SOURCE to refSource.toJson(),
        Key.REF_TARGET to refTarget.toJson(),
        Key.RELATIONSHIP_ROLES to relationshipRoles.map { relationshipRole -> relationshipRole.reduce({ it.toJson() }, { it.toJson() }) },
        Key.ID to id.toJson(),
        Key.REV to rev,
        Key.LAST_MODIFIED to lastModified?.reduce({ it.toJson() }, { it.toJson() }),
        Key.ORIGINATOR to originator?.reduce({ it.toJson() }, { it.toJson() }),
        Key.DOCUMENT_STATE to documentState?.reduce({ it.toJson() }, { it.toJson() }),
        Key.SCHEMA to schema.toJson()
    )

    /**
     * Java serialisation writes the raw JSON string and class name instead of the object's fields.
     */
    public override fun writeReplace(): Any = CDMSerialised(this.toJson().toRawJson().toRawString(), "CDMPersonPersonRelationship")
}
