/*
 * Models a relationship from a person to an organisation as a CDMOrganisationRelationship subclass
 * with its own schema, and converts it to and from JSON maps. Equality and hashing cover every
 * field plus the schema. toJson writes the same keys that fromJsonStrict later reads. fromJson
 * goes through the generic CDM decoder and narrows the result to this type, while fromJsonStrict
 * checks the stored schema, passes the map through updateJson and builds the instance from its
 * fields. Java serialisation writes the JSON text in place of the object.
 */
package com.privario.cdm

/**
 * refSource is overridden here with the narrower person identifier type, and is passed to the
 * superclass after refTarget and the roles.
 */
open class CDMPersonOrganisationRelationship
(
        override val refSource: CDMRootIdentifier<CDMPerson>,
        refTarget: CDMRootIdentifier<CDMOrganisation>,
        relationshipRoles: List<CDMValue<CDMRelationshipRole>> = DEFAULT_RELATIONSHIP_ROLES,
        override val id: CDMRelationshipIdentifier<CDMPersonOrganisationRelationship>,
        rev: String? = null,
        lastModified: CDMValue<CDMAuditData>? = null,
        originator: CDMValue<CDMAuditData>? = null,
        documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMOrganisationRelationship(refTarget,
        relationshipRoles,
        refSource,
        id,
        rev,
        lastModified,
        originator,
        documentState)
{
    // Public API
    override val schema: CDMSchemaFor<CDMPersonOrganisationRelationship> = SCHEMA

    // Equals
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        // Comparing runtime classes means an instance never equals an instance of a subclass or
        // superclass, even when all fields match.
        if (javaClass != other?.javaClass) return false

        other as CDMPersonOrganisationRelationship

        // The leading true only lets each condition sit on its own line.
        return true
                && (refSource == other.refSource)
                && (refTarget == other.refTarget)
                && (relationshipRoles == other.relationshipRoles)
                && (id == other.id)
                && (rev == other.rev)
                && (lastModified == other.lastModified)
                && (originator == other.originator)
                && (documentState == other.documentState)
                && (schema == other.schema)
    }

    // Hashcode
    override fun hashCode(): Int
    {
        // Folds in the same fields as equals, each with multiplier 31 and with nulls counting as
        // 0, so equal objects hash equally.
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

    override fun toJson(): Map<String, Any?> =
        LinkedHashMap<String, Any?>().apply {
        put(Key.REF_SOURCE, refSource.toJson())
        put(Key.REF_TARGET, refTarget.toJson())
        // Each role is serialised by toJson whichever of reduce's two branches the value is in.
        put(Key.RELATIONSHIP_ROLES, relationshipRoles.map { it.reduce({ it.toJson() }, { it.toJson() }) })
        put(Key.ID, id.toJson())
        put(Key.REV, rev)
        put(Key.LAST_MODIFIED, lastModified?.reduce({ it.toJson() }, { it.toJson() }))
        put(Key.ORIGINATOR, originator?.reduce({ it.toJson() }, { it.toJson() }))
        put(Key.DOCUMENT_STATE, documentState?.reduce({ it.toJson() }, { it.toJson() }))
        put(Key.SCHEMA, schema.toJson())
        }

    // Serialization
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMPersonOrganisationRelationship")

    // These key names match the string literals used by fromJsonStrict, so renaming a key means
    // changing it there too.
    object Key
    {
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

    companion object
    {
        private const val serialVersionUID: Long = 1L

        val DEFAULT_RELATIONSHIP_ROLES: List<CDMValue<CDMRelationshipRole>> = emptyList()

        // With version 1.3, strict decoding accepts stored versions whose major number is 1, such
        // as 1.0 or 1.9, and rejects 2.0.
        val SCHEMA: CDMSchemaFor<CDMPersonOrganisationRelationship> = CDMSchemaFor("Privario", "Relationship.Organisation.Person", "1.3")
    }
}

public fun CDMPersonOrganisationRelationship.copy(
        refSource: CDMRootIdentifier<CDMPerson> = this.refSource,
        refTarget: CDMRootIdentifier<CDMOrganisation> = this.refTarget,
        relationshipRoles: List<CDMValue<CDMRelationshipRole>> = this.relationshipRoles,
        id: CDMRelationshipIdentifier<CDMPersonOrganisationRelationship> = this.id,
        rev: String? = this.rev,
        lastModified: CDMValue<CDMAuditData>? = this.lastModified,
        originator: CDMValue<CDMAuditData>? = this.originator,
        documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMPersonOrganisationRelationship = CDMPersonOrganisationRelationship(
    refSource,
    refTarget,
    relationshipRoles,
    id,
    rev,
    lastModified,
    originator,
    documentState
)

/**
 * An entity of another type decoded by the generic CDM decoder is reported Unrecognised, with its
 * schema set against SCHEMA.
 */
public fun CDMPersonOrganisationRelationship.Companion.fromJson(json: JsonMap): CDMValue<CDMPersonOrganisationRelationship> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMPersonOrganisationRelationship)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMPersonOrganisationRelationship.SCHEMA))
    }

internal fun CDMPersonOrganisationRelationship.Companion.fromJsonStrict(json: JsonMap): CDMValue<CDMPersonOrganisationRelationship> =
    json.tryGetSchema().flatMap { persistedSchema ->
        val implementedSchema = CDMPersonOrganisationRelationship.SCHEMA
        val implementedVersion = CDMVersion.parse(implementedSchema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        // Compatible when schema and class match and the persisted major version is not newer than the implemented one
        val compatibleObject = persistedSchema.schema == implementedSchema.schema
                && persistedSchema.`class` == implementedSchema.`class`
                && persistedVersion?.let { implementedVersion?.let { v -> it.major <= v.major } ?: false } ?: false
        // Repeating the null check lets updateJson receive a non-null version.
        if (compatibleObject && persistedVersion != null) {
            val updatedJson = CDMPersonOrganisationRelationship.updateJson(
                json,
                persistedVersion
            )
            Recognised(updatedJson)
        } else {
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, implementedSchema))
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue { jsonMap ->
            CDMPersonOrganisationRelationship(
                refSource = CDMRootIdentifier.fromJson(jsonMap.tryLookupElement("ref_Source")),
                refTarget = CDMRootIdentifier.fromJson(jsonMap.tryLookupElement("ref_Target")),
                relationshipRoles = jsonMap.tryLookupObjectArray("relationshipRoles").map { relationshipRolesElement ->
                    relationshipRolesElement?.let { CDMRelationshipRole.fromJson(it) }
                    ?: Recognised(null)
                },
                id = CDMRelationshipIdentifier.fromJson(jsonMap.tryLookupElement("_id")),
                rev = jsonMap.tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                lastModified = jsonMap.tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                originator = jsonMap.tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                documentState = jsonMap.tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }

/**
 * No migration steps are defined, so JSON of any accepted version is returned unchanged.
 */
internal fun CDMPersonOrganisationRelationship.Companion.updateJson(json: JsonMap, fromSchemaVersion: CDMVersion): JsonMap {
    return json
}
