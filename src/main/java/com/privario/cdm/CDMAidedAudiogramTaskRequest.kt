/*
 * Defines the aided-audiogram recipient task request. It extends CDMRecipientTaskRequest with an
 * optional algorithm and an optional questionnaire reference, and provides field-by-field
 * equality, JSON output keyed by the Key constants, and Java serialisation through its JSON form.
 * The extension functions mirror the audiogram ones: copy, a lenient fromJson over CDM.fromJson,
 * and a strict path. The strict path runs tryGetSchema, the schema and major-version check,
 * updateJson, and then field parsing in that order.
 */
package com.privario.cdm

/**
 * A [CDMAidedAudiogramTaskRequest] represents a recipient task request for an aided audiogram.
 *
 * @property algorithm The algorithm to use for this audiogram task, if any.
 * @property refQuestionnaire The identifier of the [CDMQuestionnaire] referenced by this request, if any.
 * @property name The name of this [CDMAidedAudiogramTaskRequest].
 * @property belongsTo The identifier of the entity this [CDMAidedAudiogramTaskRequest] belongs to.
 */
open class CDMAidedAudiogramTaskRequest internal constructor (

    val algorithm: CDMValue<out CDMAudiogramAlgorithm>? = null,

    val refQuestionnaire: CDMOwnedIdentifier<out CDMQuestionnaire>? = null,

    name: String? = null,

    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,

    override val id: CDMRootIdentifier<out CDMAidedAudiogramTaskRequest>,

    rev: String? = null,

    lastModified: CDMValue<out CDMAuditData>? = null,

    originator: CDMValue<out CDMAuditData>? = null,

    documentState: CDMEnumValue<out CDMDocumentState>? = null

) : CDMRecipientTaskRequest(name, belongsTo, id, rev, lastModified, originator, documentState) {

    /**
     * The schema is fixed to SCHEMA for every instance, and it takes part in equals, hashCode and
     * toJson.
     */
    override val schema: CDMSchemaFor<CDMAidedAudiogramTaskRequest> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass of this open class never
        // equals a base instance, even when all fields match.
        if (javaClass != other?.javaClass) return false
        other as CDMAidedAudiogramTaskRequest

        if (algorithm != other.algorithm) return false
        if (refQuestionnaire != other.refQuestionnaire) return false
        if (name != other.name) return false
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
        // Combines the same fields in the same order as equals, with 31 as the multiplier and 0
        // for each null. Objects that are equal therefore always hash alike.
        var result = algorithm?.hashCode() ?: 0
        result = 31 * result + (refQuestionnaire?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (belongsTo.hashCode())
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        // Every key is written even when its value is null, so absent optional fields appear as
        // entries mapped to null rather than being left out.
        return mapOf(
            Key.ALGORITHM to algorithm?.toJson(),
            Key.REF_QUESTIONNAIRE to refQuestionnaire?.toJson(),
            Key.NAME to name,
            Key.BELONGS_TO to belongsTo.toJson(),
            Key.ID to id.toJson(),
            Key.REV to rev,
            Key.LAST_MODIFIED to lastModified?.toJson(),
            Key.ORIGINATOR to originator?.toJson(),
            Key.DOCUMENT_STATE to documentState?.toJson(),
            Key.SCHEMA
                to schema.toJson()
        )
    }

    /**
     * fromJsonStrict reads these same key strings as literals rather than through these constants.
     * Renaming a constant here without changing the matching literal there would break reading
     * back what toJson writes.
     */
    object Key {
        const val ALGORITHM = "algorithm"
        const val REF_QUESTIONNAIRE = "ref_Questionnaire"
        const val NAME = "name"
        const val BELONGS_TO = "belongsTo"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }

    companion object {
        /**
         * The schema of [CDMAidedAudiogramTaskRequest].
         */
        @Suppress("unused")
        val SCHEMA: CDMSchemaFor<CDMAidedAudiogramTaskRequest> = CDMSchemaFor("Privario", "Recipient Task Request.Aided Audiogram", "1.1")

        /**
         * Fixes the Java serialisation version for this class.
         */
        private const val serialVersionUID = 1L
    }

    override fun writeReplace(): Any {
        // Java serialisation stores the JSON text together with the type name instead of the
        // object's fields. Any change to toJson therefore changes the serialised form.
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMAidedAudiogramTaskRequest")
    }
}

/**
 * Returns a copy of this object, optionally replacing any of the default values.
 */
fun CDMAidedAudiogramTaskRequest.copy(
    algorithm: CDMValue<CDMAudiogramAlgorithm>? = this.algorithm,
    refQuestionnaire: CDMOwnedIdentifier<CDMQuestionnaire>? = this.refQuestionnaire,
    name: String? = this.name,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMAidedAudiogramTaskRequest> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMAidedAudiogramTaskRequest = CDMAidedAudiogramTaskRequest(
    algorithm,
    refQuestionnaire,
    name,
    belongsTo,
    id,
    rev,
    lastModified,
    originator,
    documentState
)

/**
 * Partial mapping of a [CDM] entity to a [CDMAidedAudiogramTaskRequest] entity without any migration being applied.
 */
fun CDMAidedAudiogramTaskRequest.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMAidedAudiogramTaskRequest> =
    CDM.fromJson(json) flatMap { entity ->
        val recognised = (entity as? CDMAidedAudiogramTaskRequest)?.asCDMValue
        // When the decoded entity is a different type, the input json is kept as unrecognised,
        // along with the found schema and this SCHEMA.
        recognised ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, SCHEMA))
    }

/**
 * Partial mapping of a [CDM] entity to a [CDMAidedAudiogramTaskRequest] entity which will attempt to migrate that entity.
 */
fun CDMAidedAudiogramTaskRequest.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMAidedAudiogramTaskRequest> =
    json.tryGetSchema() flatMap { persistedSchema ->
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        // With SCHEMA at 1.1 the requested major is 1. A stored 1.0 or 1.5 therefore passes the
        // check below, while a stored 2.0 is rejected.
        val requestedVersion = CDMVersion.parse(SCHEMA.version)

        // The schema name and class must match exactly, and both versions must parse, before the
        // major comparison is reached.
        if (persistedSchema.schema == SCHEMA.schema && persistedSchema.`class` == SCHEMA.`class`
            && persistedVersion != null && requestedVersion != null && persistedVersion.major <= requestedVersion.major
        ) {
            // The json is returned by updateJson unchanged, so accepted versions are parsed as
            // stored.
            Recognised(updateJson(json, persistedVersion))
        } else {
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, SCHEMA))
        }
    } flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // belongsTo and _id are required lookups. The other fields use optional lookups and
            // become null when absent, with name and _rev decoded as plain strings.
            CDMAidedAudiogramTaskRequest(
                algorithm = tryLookupOptionalObject("algorithm")?.let(CDMAudiogramAlgorithm::fromJson),
                refQuestionnaire = tryLookupOptionalElement("ref_Questionnaire")?.let(CDMOwnedIdentifier.Companion::fromJson),
                name = tryLookupOptionalElement("name")?.let { String.fromJson(it) },
                belongsTo = tryLookupElement("belongsTo").let(CDMRootIdentifier.Companion::fromJson),
                id = tryLookupElement("_id").let(CDMRootIdentifier.Companion::fromJson),
                rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                lastModified = tryLookupOptionalObject("lastModified")?.let(CDMAuditData::fromJson),
                originator = tryLookupOptionalObject("originator")?.let(CDMAuditData::fromJson),
                documentState = tryLookupOptionalElement("documentState")?.let(CDMDocumentState::fromJson)
            )
        }
    }

/**
 * Apply a series of [CDM] migrations to a [CDM] entity.
 * @param fromSchemaVersion The current version of the json to be updated.
 */
fun CDMAidedAudiogramTaskRequest.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> = json
