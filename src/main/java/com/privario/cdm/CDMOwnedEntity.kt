/*
 * An identifiable entity that also records the root identifier of the entity it belongs to, with
 * value equality, a JSON map form and Java serialisation as JSON text. The top-level extensions
 * read it back in two ways. fromJson goes through CDM.fromJson and accepts only a CDMOwnedEntity.
 * fromJsonStrict checks the stored schema, runs updateJson, then reads each key into the
 * constructor.
 */
package com.privario.cdm

open class CDMOwnedEntity(belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,
                          id: CDMRootIdentifier<out CDMOwnedEntity>,
                          rev: String? = null,
                          lastModified: CDMValue<CDMAuditData>? = null,
                          originator: CDMValue<CDMAuditData>? = null,
                          documentState: CDMEnumValue<CDMDocumentState>? = null)
    : CDMIdentifiableEntity(id = id,
        rev = rev,
        lastModified = lastModified,
        originator = originator,
        documentState = documentState) {
    /**
     * belongsTo is not passed to the superclass; it lives only here and takes part in equals,
     * hashCode and toJson.
     */
    val belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = belongsTo

    override val id: CDMRootIdentifier<CDMOwnedEntity> = id

    override val schema: CDMSchemaFor<CDMOwnedEntity> = SCHEMA

    /**
     * Compares belongsTo plus every inherited field and the schema, so two entities with the same
     * id but different revisions are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CDMOwnedEntity
        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false
        return true
    }

    override fun hashCode(): Int {
        var result = belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Absent optional fields stay in the map with null values rather than being left out.
     */
    override fun toJson(): JsonObject =
            mapOf<String, Any?>(Key.BELONGS_TO to belongsTo.toJson(),
                    Key.ID to id.toJson(),
                    Key.REV to rev,
                    Key.LAST_MODIFIED to lastModified?.toJson(),
                    Key.ORIGINATOR to originator?.toJson(),
                    Key.DOCUMENT_STATE to documentState?.toJson(),
                    Key.SCHEMA to schema.toJson())

    /**
     * Java serialisation writes the JSON text tagged with the type name in place of the object's
     * fields.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMOwnedEntity")

    //region Companion
    companion object {
        private const val serialVersionUID = 1L

        val SCHEMA = CDMSchemaFor<CDMOwnedEntity>("Privario", "Owned Entity", "1.1")
    }
    //endregion

    //region Key
    internal object Key {
        const val BELONGS_TO = "belongsTo"
        /**
         * The strict parser below looks up literal key strings, not these constants, so renaming a
         * key here must be matched there.
         */
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }
    //endregion
}

/**
 * Returns the JSON unchanged for every version, so a compatible older document is parsed exactly
 * as stored.
 */
fun CDMOwnedEntity.Companion.updateJson(json: JsonMap, fromSchemaVersion: CDMVersion): JsonMap = json

fun CDMOwnedEntity.Companion.fromJsonStrict(json: JsonMap): CDMValue<CDMOwnedEntity> =
    json.tryGetSchema().flatMap { persistedSchema ->
        val schema = SCHEMA
        // With SCHEMA at 1.1, a persisted major of 1 is accepted and a major of 2 is rejected; a
        // version that fails to parse also leads to Unrecognised.
        val currentVersion = CDMVersion.parse(schema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        val isSameSchema = persistedSchema.schema == schema.schema &&
                persistedSchema.`class` == schema.`class`
        // only a persisted document of the same schema and a major version not newer than ours is accepted
        if (persistedVersion != null && currentVersion != null && isSameSchema &&
            persistedVersion.major <= currentVersion.major
        ) {
            Recognised(updateJson(json, persistedVersion))
        } else {
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(persistedSchema, schema)
            )
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // Arguments are positional in constructor order: belongsTo, id, rev, lastModified,
            // originator, documentState. belongsTo and _id use required lookups, so a missing one
            // fails the parse, while the other keys become null when absent.
            CDMOwnedEntity(
                CDMRootIdentifier.fromJson(tryLookupElement("belongsTo")),
                CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }

/**
 * Whatever entity CDM.fromJson yields, any other type becomes Unrecognised, with the reason
 * pairing that entity's own schema against SCHEMA.
 */
fun CDMOwnedEntity.Companion.fromJson(json: JsonMap): CDMValue<CDMOwnedEntity> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMOwnedEntity)
            ?.asCDMValue
            ?: Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(entity.schema, SCHEMA)
            )
    }
