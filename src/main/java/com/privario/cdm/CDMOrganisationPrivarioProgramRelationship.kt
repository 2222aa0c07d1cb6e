/*
 * Models a relationship from an organisation to a Privario program as a serialisable entity. The
 * constructor keeps the source identifier as its own property and hands the target, roles, id and
 * audit fields to CDMPrivarioProgramRelationship. toJson writes every field under the names in
 * Key, and equals and hashCode compare the same fields plus the schema. writeReplace swaps the
 * object for a CDMSerialised that holds that JSON as a raw string, so Java serialisation stores
 * JSON text rather than the object graph.
 */
package com.privario.cdm

/**
 * CDMOrganisationPrivarioProgramRelationship.
 *
 * This relationship type represents a relationship between a CDMOrganisation and a CDMPrivarioProgram.
 *
 * CDMOrganisationPrivarioProgramRelationship contains a explicit field referencing a source of the relationship.
 */
open class CDMOrganisationPrivarioProgramRelationship public constructor(
    override val refSource: CDMRootIdentifier<CDMOrganisation>,
    refTarget: CDMRootIdentifier<CDMPrivarioProgram>,
    relationshipRoles: List<CDMValue<CDMRelationshipRole>> = DEFAULT_RELATIONSHIP_ROLES,
    override val id: CDMRelationshipIdentifier<CDMOrganisationPrivarioProgramRelationship>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMPrivarioProgramRelationship(
    // The base class takes the target identifier first, then the source.
    refTarget,
    refSource,
    relationshipRoles,
    id,
    rev,
    lastModified,
    originator,
    documentState
) {
    /**
     * These JSON field names are used by toJson here and by fromJsonStrict when parsing, so
     * renaming one changes both the written and the accepted format.
     */
    object Key {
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

    public companion object {
        private const val serialVersionUID: Long = 1L

        /**
         * The default is an empty list, so a relationship built without roles serialises an empty
         * array rather than null.
         */
        public val DEFAULT_RELATIONSHIP_ROLES: List<CDMValue<CDMRelationshipRole>> = emptyList()

        /**
         * fromJsonStrict requires an incoming schema to match this schema name and class exactly,
         * and compares only the major part of the version.
         */
        public val SCHEMA: CDMSchemaFor<CDMOrganisationPrivarioProgramRelationship> = CDMSchemaFor("Privario", "Relationship.Privario Program.Organisation", "1.0")
    }

    /**
     * Because schema is part of equals and hashCode, a subclass that overrides it will not equal
     * an instance of this class that has the same data.
     */
    override val schema: CDMSchemaFor<CDMOrganisationPrivarioProgramRelationship> = SCHEMA

    /**
     * Null optional fields are written as entries with null values, not left out, and roles keep
     * their list order.
     */
    override fun toJson(): Map<String, Any?> =
        mapOf(
            Key.REF_SOURCE to refSource.toJson(),
            Key.REF_TARGET to refTarget.toJson(),
            Key.RELATIONSHIP_ROLES to relationshipRoles.map { v -> v.toJson() },
            Key.ID to id.toJson(),
            Key.REV to rev,
            Key.LAST_MODIFIED to lastModified?.toJson(),
            Key.ORIGINATOR to originator?.toJson(),
            Key.DOCUMENT_STATE to documentState?.toJson(),
            Key.SCHEMA to schema.toJson()
        )

    /**
     * The javaClass check, rather than an is-check, means a subclass instance never equals a plain
     * instance, which keeps equals symmetric.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CDMOrganisationPrivarioProgramRelationship
        return refSource == other.refSource &&
                refTarget == other.refTarget &&
                relationshipRoles == other.relationshipRoles &&
                id == other.id &&
                rev == other.rev &&
                lastModified == other.lastModified &&
                originator == other.originator &&
                documentState == other.documentState && schema == other.schema
    }

    /**
     * The fields are combined in the same order as in equals, with null fields counting as 0;
     * because result starts at 0, after the first step it equals refSource.hashCode().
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
     * The class name string is passed along with the JSON, which lets deserialisation tell which
     * entity type the text belongs to.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMOrganisationPrivarioProgramRelationship")
}
