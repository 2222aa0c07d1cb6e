/*
 * Models a relationship running from a Privario feature (the source) to a country (the target) as
 * a CDMCountryRelationship subtype with its own schema. The class narrows the inherited source and
 * id types and defines value equality over every field plus the schema. It writes JSON under the
 * names in `Key`, and `writeReplace` swaps the object for that JSON text during Java
 * serialisation. The top-level extensions copy the relationship, decode it generically or strictly
 * by schema version, and pass JSON through an unchanging `updateJson`.
 */
package com.privario.cdm

/**
 * The superclass constructor receives `refTarget` before `refSource`, which is the reverse of this
 * constructor's parameter order.
 */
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
     * Stores the out-projected argument under the narrower `CDMRootIdentifier<CDMPrivarioFeature>`
     * type.
     */
    override val refSource: CDMRootIdentifier<CDMPrivarioFeature> = refSource

    override val id: CDMRelationshipIdentifier<CDMFeatureCountryRelationship> =
        id

    /**
     * Every instance reports the same companion SCHEMA, so `schema` takes part in equality without
     * ever telling two instances of this class apart.
     */
    override val schema: CDMSchemaFor<CDMFeatureCountryRelationship> = Companion.SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is open, and this exact-class check means an instance never equals an instance
        // of a subclass, even when every field matches.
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
     * Combines the same fields in the same order as `equals` with multiplier 31, and a null field
     * counts as 0, so equal objects hash equally.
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
     * LinkedHashMap keeps keys in insertion order, and null optional fields are written as
     * explicit null entries rather than left out.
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

    /**
     * These spellings must match the literal keys that `fromJsonStrict` reads, or a written
     * document will not read back.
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

    companion object {

        @Suppress("unused")
        private const val serialVersionUID: Long = 1L

        /**
         * The "1.0" here sets the major version 1 that `fromJsonStrict` accepts as the newest.
         */
        val SCHEMA = CDMSchemaFor<CDMFeatureCountryRelationship>("Privario", "Relationship.Country.Feature", "1.0")

        val DEFAULT_RELATIONSHIP_ROLES = emptyList<CDMValue<CDMRelationshipRole>>()
    }

    /**
     * Java serialisation stores a CDMSerialised built from the raw JSON string and the class name
     * in place of this object.
     */
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMFeatureCountryRelationship")
}

/**
 * Always constructs the base class directly, so copying a subclass instance yields a plain
 * CDMFeatureCountryRelationship.
 */
fun CDMFeatureCountryRelationship.copy(
    refSource: CDMRootIdentifier<out CDMPrivarioFeature> = this.refSource,
    refTarget: CDMRootIdentifier<out CDMCountry> = this.refTarget,
    relationshipRoles: List<CDMValue<CDMRelationshipRole>> = this.relationshipRoles,
    id: CDMRelationshipIdentifier<out CDMFeatureCountryRelationship> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMFeatureCountryRelationship = CDMFeatureCountryRelationship(refSource, refTarget, relationshipRoles, id, rev, lastModified, originator, documentState)

/**
 * Decodes generically, then gives Unrecognised with both schemas when the entity found is not this
 * relationship type.
 */
fun CDMFeatureCountryRelationship.Companion.fromJson(json: JsonObject): CDMValue<CDMFeatureCountryRelationship> {
    return CDM.fromJson(json).flatMap {
        (it as? CDMFeatureCountryRelationship)?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, SCHEMA))
    }
}

fun CDMFeatureCountryRelationship.Companion.fromJsonStrict(json: JsonObject): CDMValue<CDMFeatureCountryRelationship> {
    return json.tryGetSchema().flatMap { jsonSchema ->
        val currentVersion = CDMVersion.parse(SCHEMA.version)
        val jsonVersion = CDMVersion.parse(jsonSchema.version)
        // Same schema and type, and not written by a newer major version
        val isSameType = jsonSchema.schema == SCHEMA.schema && jsonSchema.`class` == SCHEMA.`class`
        // For example, against SCHEMA "1.0", a stored "1.4" is accepted and a stored "2.0" is
        // rejected, as is a null or unparsable version.
        if (jsonVersion != null && currentVersion != null && isSameType && jsonVersion.major <= currentVersion.major) {
            Recognised(updateJson(json, jsonVersion))
        }
        else {
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(jsonSchema, SCHEMA))
        }
    }.flatMap { updatedJson ->
        updatedJson.parseJsonCdmValue { obj ->
            CDMFeatureCountryRelationship(
                refSource = CDMRootIdentifier.fromJson(obj.tryLookupElement("ref_Source")),
                refTarget = CDMRootIdentifier.fromJson(obj.tryLookupElement("ref_Target")),
                relationshipRoles = obj.tryLookupObjectArray("relationshipRoles").map {
                    // A null entry in the roles array becomes `Recognised(null)` instead of
                    // failing the whole decode.
                    it?.let { CDMRelationshipRole.fromJson(it) } ?: Recognised(null)
                },
                id = CDMRelationshipIdentifier.fromJson(obj.tryLookupElement("_id")),
                rev = obj.tryLookupOptionalElement("_rev")?.let { elem -> String.fromJson(elem) },
                lastModified = obj.tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                originator = obj.tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                documentState = obj.tryLookupOptionalElement("documentState")?.let { elem -> CDMDocumentState.fromJson(elem) }
            )
        }
    }
}

/**
 * Returns the JSON unchanged for every source version.
 */
fun CDMFeatureCountryRelationship.Companion.updateJson(json: JsonObject, fromSchemaVersion: CDMVersion) = json
