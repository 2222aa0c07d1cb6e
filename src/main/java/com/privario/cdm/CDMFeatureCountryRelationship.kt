package com.privario.cdm

open class CDMFeatureCountryRelationship(
    refSource: CDMRootIdentifier<out CDMPrivarioFeature>,
    refTarget: CDMRootIdentifier<out CDMCountry>,
    relationshipRoles: List<CDMValue<out CDMRelationshipRole>> = DEFAULT_RELATIONSHIP_ROLES,
    id: CDMRelationshipIdentifier<out CDMFeatureCountryRelationship>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMCountryRelationship(refTarget, refSource, relationshipRoles, id, rev, lastModified, originator, documentState) {

    /**
     * The constructor accepts out-projected identifiers; this unchecked cast narrows the type and
     * cannot be verified at runtime because generics are erased.
     */
    @Suppress("UNCHECKED_CAST")
    override val refSource: CDMRootIdentifier<CDMPrivarioFeature> = refSource as CDMRootIdentifier<CDMPrivarioFeature>

    @Suppress("UNCHECKED_CAST")
    override val id: CDMRelationshipIdentifier<CDMFeatureCountryRelationship> =
        id as CDMRelationshipIdentifier<CDMFeatureCountryRelationship>

    /**
     * The schema is the same for every instance, but it still takes part in equals, hashCode and
     * toJson.
     */
    override val schema: CDMSchemaFor<CDMFeatureCountryRelationship> = Companion.SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass keeps equality symmetric, so an instance of a subclass never equals
        // one of this class.
        if (javaClass != other?.javaClass) return false

        other as CDMFeatureCountryRelationship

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
     * Uses exactly the fields equals compares, and must stay in step with it; null fields
     * contribute 0.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + refSource.hashCode()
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
     * LinkedHashMap keeps keys in insertion order, and null values are written as explicit
     * entries.
     */
    override fun toJson(): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
        put(Key.REF_SOURCE, refSource.toJson())
        put(Key.REF_TARGET, refTarget.toJson())
        put(Key.RELATIONSHIP_ROLES, relationshipRoles.map { it.toJson() })
        put(Key.ID, id.toJson())
        put(Key.REV, rev)
        put(Key.LAST_MODIFIED, lastModified?.toJson())
        put(Key.ORIGINATOR, originator?.toJson())
        put(Key.DOCUMENT_STATE, documentState?.toJson())
        put(Key.SCHEMA, schema.toJson())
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

    companion object {

        @Suppress("unused")
        private const val serialVersionUID: Long = 1L

        val SCHEMA = CDMSchemaFor<CDMFeatureCountryRelationship>("Privario", "Relationship.Country.Feature", "1.0")

        val DEFAULT_RELATIONSHIP_ROLES = emptyList<CDMValue<CDMRelationshipRole>>()
    }

    /**
     * Java serialisation writes a CDMSerialised holding this entity's JSON text and name instead
     * of its fields.
     */
    override fun writeReplace(): Any =
        CDMSerialised(
            json = toJson().toRawJson().toRawString(),
            entityName = "CDMFeatureCountryRelationship"
        )
}
