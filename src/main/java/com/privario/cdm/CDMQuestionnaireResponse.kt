/*
 * Defines the questionnaire response entity: an owned entity with an optional link to a
 * questionnaire and a fixed schema. It converts to and from JSON maps through the keys in Key, and
 * compares by value in equals and hashCode. For Java serialisation it writes itself as a JSON
 * string. fromJsonStrict checks the stored schema, passes the map through updateJson, and then
 * builds the object from those same keys.
 */
package com.privario.cdm

@Suppress("MemberVisibilityCanPrivate")
open class CDMQuestionnaireResponse(refQuestionnaire: CDMOwnedIdentifier<CDMQuestionnaire>? = null,
                                    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
                                    id: CDMRootIdentifier<CDMQuestionnaireResponse>,
                                    rev: String? = null,
                                    lastModified: CDMValue<CDMAuditData>? = null,
                                    originator: CDMValue<CDMAuditData>? = null,
                                    documentState: CDMEnumValue<CDMDocumentState>? = null) : CDMOwnedEntity(belongsTo,
        id, rev, lastModified, originator, documentState) {

    /**
     * Nullable; it is written to JSON as null when absent and read back only when the
     * "ref_Questionnaire" key is present.
     */
    val refQuestionnaire: CDMOwnedIdentifier<CDMQuestionnaire>? = refQuestionnaire

    override val schema: CDMSchemaFor<CDMQuestionnaireResponse> = SCHEMA
    /**
     * Overrides the base id only to narrow its type to an identifier of CDMQuestionnaireResponse;
     * the value is the one also passed to CDMOwnedEntity.
     */
    override val id: CDMRootIdentifier<CDMQuestionnaireResponse> = id

    companion object {
        private const val serialVersionUID: Long = 1L

        /**
         * Version "1.0" gives a major of 1, so fromJsonStrict accepts stored data whose major
         * version is 1 or lower.
         */
        val SCHEMA = CDMSchemaFor<CDMQuestionnaireResponse>("Privario", "Questionnaire Response", "1.0")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes instead of using `is` means a subclass instance never equals a
        // base CDMQuestionnaireResponse, even with identical fields.
        if (javaClass != other?.javaClass) return false

        other as CDMQuestionnaireResponse

        if (refQuestionnaire != other.refQuestionnaire) return false
        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false

        return true
    }

    /**
     * Combines the same fields, in the same order, as equals, so equal objects hash alike. Each
     * null optional adds 0 before the next multiplication by 31.
     */
    override fun hashCode(): Int {
        var result = refQuestionnaire?.hashCode() ?: 0
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Absent optionals stay in the map as keys with null values rather than being left out.
     */
    override fun toJson(): Map<String, Any?> {
        return mapOf(
                Key.REF_QUESTIONNAIRE to refQuestionnaire?.toJson(),
                Key.BELONGS_TO to belongsTo.toJson(),
                Key.ID to id.toJson(),
                Key.REV to rev,
                Key.LAST_MODIFIED to lastModified?.toJson(),
                Key.ORIGINATOR to originator?.toJson(),
                Key.DOCUMENT_STATE to documentState?.toJson(),
                Key.SCHEMA to schema.toJson())
    }

    /**
     * Replaces this object with a CDMSerialised holding the full JSON text and a fixed identifier
     * string. The serialised form therefore depends on toJson and the Key names.
     */
    override fun writeReplace(): Any {
        val legacyIdentifier = "CDMQuestionnaireResponse"
        val legacyJson = this.toJson().toRawJson().toRawString()
        return CDMSerialised(legacyJson, legacyIdentifier)
    }

    /**
     * These names must match the keys read in fromJsonStrict, or a toJson then fromJsonStrict
     * round trip loses fields.
     */
    object Key {
        const val REF_QUESTIONNAIRE = "ref_Questionnaire"
        const val BELONGS_TO = "belongsTo"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }
}

fun CDMQuestionnaireResponse.copy(
    refQuestionnaire: CDMOwnedIdentifier<CDMQuestionnaire>? = this.refQuestionnaire,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMQuestionnaireResponse> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMQuestionnaireResponse =
    CDMQuestionnaireResponse(refQuestionnaire, belongsTo, id, rev, lastModified, originator, documentState)

/**
 * The safe cast yields null for any other entity type, and the elvis then builds Unrecognised from
 * the entity's actual schema.
 */
fun CDMQuestionnaireResponse.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMQuestionnaireResponse> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMQuestionnaireResponse)
            ?.asCDMValue
            ?: Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(entity.schema, CDMQuestionnaireResponse.SCHEMA)
            )
    }

fun CDMQuestionnaireResponse.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMQuestionnaireResponse> =
    json
        .tryGetSchema()
        .flatMap { persistedSchema ->
            SCHEMA.version
                .let {
                    // The pair is ordered as the expected version first, then the stored one,
                    // matching the destructuring names below.
                    Pair(CDMVersion.parse(it), CDMVersion.parse(persistedSchema.version))
                }
                .let { (depVersion, persistedVersion) ->
                    persistedSchema
                        .takeIf { it.schema == SCHEMA.schema && it.`class` == SCHEMA.`class` }
                        .takeIf { persistedVersion != null && depVersion != null && persistedVersion.major <= depVersion.major }
                        .let {
                            // A null here means either the schema and class check or the version
                            // check failed. Reaching the else branch requires the version check to
                            // have passed, so persistedVersion is non-null for the !!.
                            when (it) {
                                null -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, SCHEMA))
                                else -> Recognised(updateJson(json, persistedVersion!!))
                            }
                        }
                }
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // "belongsTo" and "_id" use tryLookupElement and are required, while every other
                // key is optional and yields null when missing.
                CDMQuestionnaireResponse(
                    refQuestionnaire = tryLookupOptionalElement("ref_Questionnaire")
                        ?.let { CDMOwnedIdentifier.fromJson(it) },
                    belongsTo = CDMRootIdentifier.fromJson(tryLookupElement("belongsTo")),
                    id = CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                    rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                    lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                    originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                    documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
                )
            }
        }

/**
 * The version argument is ignored and the json is returned unchanged.
 */
@Suppress("UNUSED_PARAMETER")
fun CDMQuestionnaireResponse.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> =
    json
