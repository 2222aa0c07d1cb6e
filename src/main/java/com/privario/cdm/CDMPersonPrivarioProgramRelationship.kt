/*
 * Represents a relationship record that ties a person identifier to a program identifier, with a
 * list of relationship roles and the usual revision and audit fields. toJson writes both
 * references, each role and the audit data under the keys in Key, ending with this class's own
 * schema. writeReplace serialises that map as raw JSON text with the class name. equals and
 * hashCode cover the same nine fields, so changing one without the other breaks hashed
 * collections.
 */
package com.privario.cdm

/**
 * Links a person (refSource) to a Privario program (refTarget), with refSource redeclared as a
 * person identifier. The superclass call passes refTarget before refSource, so keep that order
 * when editing the arguments.
 */
open class CDMPersonPrivarioProgramRelationship(

    override val refSource: CDMRootIdentifier<CDMPerson>,

    refTarget: CDMRootIdentifier<CDMPrivarioProgram>,

    relationshipRoles: List<CDMValue<CDMRelationshipRole>> = DEFAULT_RELATIONSHIP_ROLES,

    override val id: CDMRelationshipIdentifier<CDMPersonPrivarioProgramRelationship>,

    rev: String? = null,

    lastModified: CDMValue<CDMAuditData>? = null,

    originator: CDMValue<CDMAuditData>? = null,

    documentState: CDMEnumValue<CDMDocumentState>? = null

) : CDMPrivarioProgramRelationship(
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
     * JSON property names emitted by toJson. The references use the underscored forms "ref_Source"
     * and "ref_Target", and the identifiers use "_id" and "_rev".
     */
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
     * Overrides the schema with this class's SCHEMA, so the serialised form and equality both
     * identify the person-program subtype.
     */
    override val schema: CDMSchemaFor<CDMPersonPrivarioProgramRelationship> = SCHEMA

    // Equal only to instances of exactly the same class
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMPersonPrivarioProgramRelationship

        // refSource is the redeclared person identifier, while refTarget comes through the
        // superclass. Role lists are compared in order.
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

    override fun hashCode(): Int {
        // Uses the same 31-based folding as CDMPerson. refSource, refTarget, relationshipRoles and
        // id are non-nullable here and hashed directly, and only the four audit fields fall back
        // to 0 on null.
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
     * relationshipRoles is never null, so the roles entry is always a list, empty by default. Null
     * audit fields stay as null-valued keys.
     */
    override fun toJson(): Map<String, Any?> =
        mapOf(
            Key.REF_SOURCE to (refSource.toJson()),
            Key.REF_TARGET to (refTarget.toJson()),
            Key.RELATIONSHIP_ROLES to (relationshipRoles.map { it.toJson() }),
            Key.ID to (id.toJson()),
            Key.REV to (rev),
            Key.LAST_MODIFIED to (lastModified?.toJson()),
            Key.ORIGINATOR to (originator?.toJson()),
            Key.DOCUMENT_STATE to (documentState?.toJson()),
            Key.SCHEMA to (schema.toJson())
        )

    // Java serialisation stores the raw JSON form
    override fun writeReplace(): Any =
        CDMSerialised(
            this.toJson().toRawJson().toRawString(),
            "CDMPersonPrivarioProgramRelationship"
        )

    companion object {

        // Namespace "Privario", type "Relationship.Privario Program.Person", version "1.0".
        val SCHEMA =
            CDMSchemaFor<CDMPersonPrivarioProgramRelationship>("Privario", "Relationship.Privario Program.Person", "1.0")

        // Shared empty list used when no roles are given to the constructor.
        val DEFAULT_RELATIONSHIP_ROLES = listOf<CDMValue<CDMRelationshipRole>>()
    }
}
