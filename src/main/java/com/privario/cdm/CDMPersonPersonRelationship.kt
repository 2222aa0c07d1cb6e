/*
 * Defines the person-to-person relationship entity at schema 1.3 and its JSON round trip. The
 * class holds the fields, compares and hashes them, and writes them under the Key names in toJson.
 * Under Java serialisation, it replaces itself with a CDMSerialised that holds that JSON as a raw
 * string. The extension functions read it back: fromJson narrows the result of the shared
 * CDM.fromJson decoder, while fromJsonStrict checks the persisted schema, runs updateJson, then
 * builds the instance field by field. copy rebuilds it with chosen fields replaced.
 */
package com.privario.cdm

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
        /**
         * Empty by default, so a relationship built without roles serialises an empty
         * relationshipRoles array.
         */
        public val DEFAULT_RELATIONSHIP_ROLES: List<CDMValue<CDMRelationshipRole>> = listOf()
        /**
         * fromJsonStrict compares against this: it accepts persisted JSON with the same schema and
         * class names and a major version of 1 or lower, such as 1.0 or 1.7.
         */
        public val SCHEMA: CDMSchemaFor<CDMPersonPersonRelationship> = CDMSchemaFor("Privario", "Relationship.Person.Person", "1.3")
    }

    /**
     * These names must match the string literals fromJsonStrict reads, which repeat them rather
     * than using these constants, so a renamed key has to change in both places.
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

    override val refSource: CDMRootIdentifier<CDMPerson> = refSource
    override val id: CDMRelationshipIdentifier<CDMPersonPersonRelationship> = id
    /**
     * Always this class's SCHEMA rather than whatever was persisted, so JSON read at an older
     * version is written back as 1.3.
     */
    override val schema: CDMSchemaFor<CDMPersonPersonRelationship> = CDMPersonPersonRelationship.SCHEMA

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass of this open class never
        // equals a base instance, even with equal fields.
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
        // Combines the same fields as equals in the same order, with 0 for each null optional, so
        // equal instances hash alike.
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
     * Null optional fields are written as entries with null values rather than left out. reduce
     * gets the same toJson conversion for both its cases, so any CDMValue is written whichever
     * case it holds.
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
     * Java serialisation writes this CDMSerialised, holding the toJson output as a raw string and
     * the class name, in place of the object.
     */
    public override fun writeReplace(): Any = CDMSerialised(this.toJson().toRawJson().toRawString(), "CDMPersonPersonRelationship")
}

/**
 * Copies a [CDMPersonPersonRelationship], allowing selected properties to be replaced.
 */
fun CDMPersonPersonRelationship.copy(
    refSource: CDMRootIdentifier<CDMPerson> = this.refSource,
    refTarget: CDMRootIdentifier<CDMPerson> = this.refTarget,
    relationshipRoles: List<CDMValue<CDMRelationshipRole>> = this.relationshipRoles,
    id: CDMRelationshipIdentifier<CDMPersonPersonRelationship> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
) : CDMPersonPersonRelationship {
    return CDMPersonPersonRelationship(
        refSource = refSource,
        refTarget = refTarget,
        relationshipRoles = relationshipRoles,
        id = id,
        rev = rev,
        lastModified = lastModified,
        originator = originator,
        documentState = documentState
    )
}

fun CDMPersonPersonRelationship.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMPersonPersonRelationship> {
    // A different entity type decoded from the same JSON becomes Unrecognised, carrying that
    // entity's schema against this class's SCHEMA.
    return CDM.fromJson(json)
        .flatMap { cdm ->
            when (cdm) {
                is CDMPersonPersonRelationship -> cdm.asCDMValue
                else -> Unrecognised(
                        CDMUnrecognisedEntity(json),
                        IncompatibleSchema(cdm.schema, CDMPersonPersonRelationship.SCHEMA)
                )
            }
        }
}

fun CDMPersonPersonRelationship.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMPersonPersonRelationship> {
    return json.tryGetSchema()
        .flatMap { persistedSchema ->
            // Accept the persisted schema if it matches the expected one and its major version is not newer
            val expectedSchema = CDMPersonPersonRelationship.SCHEMA

            val persistedVersion = CDMVersion.parse(persistedSchema.version)
            val schemaVersion = CDMVersion.parse(expectedSchema.version)

            val schemaMatches = persistedSchema.schema == expectedSchema.schema && persistedSchema.`class` == expectedSchema.`class`

            // A version that fails to parse, on either side, counts as incompatible, as does a
            // major above the one SCHEMA gives.
            if (persistedVersion != null && schemaVersion != null && schemaMatches && persistedVersion.major <= schemaVersion.major) {
                Recognised(CDMPersonPersonRelationship.updateJson(json, persistedVersion))
            } else {
                Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(persistedSchema, expectedSchema)
                )
            }
        }.flatMap { compatibleJson ->
            // Create Kotlin objects from the compatible JSON.
            compatibleJson.parseJsonCdmValue {
                val refSource = CDMRootIdentifier.Companion.fromJson(tryLookupElement("ref_Source"))
                val refTarget = CDMRootIdentifier.Companion.fromJson(tryLookupElement("ref_Target"))
                // A null array element is kept as Recognised(null), so the list has one entry per
                // array element.
                val relationshipRoles = tryLookupObjectArray("relationshipRoles").map { element ->
                    element?.let { CDMRelationshipRole.fromJson(it) } ?: Recognised(null)
                }
                val id = CDMRelationshipIdentifier.Companion.fromJson(tryLookupElement("_id"))
                // Optional keys that are absent leave their fields null instead of failing the
                // parse.
                val rev = tryLookupOptionalElement("_rev")?.let { String.Companion.fromJson(it) }
                val lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.Companion.fromJson(it) }
                val originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.Companion.fromJson(it) }
                val documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.Companion.fromJson(it) }

                CDMPersonPersonRelationship(
                    refSource = refSource,
                    refTarget = refTarget,
                    relationshipRoles = relationshipRoles,
                    id = id,
                    rev = rev,
                    lastModified = lastModified,
                    originator = originator,
                    documentState = documentState
                )
            }
        }
}

fun CDMPersonPersonRelationship.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // No migrations exist yet, so the JSON is returned unchanged.
    return json
}
