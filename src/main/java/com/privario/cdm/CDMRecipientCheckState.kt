/*
 * CDMRecipientCheckState is an owned entity that holds a workflow state and up to three optional
 * references to a related response, clinical review and conversation. toJson writes the fields
 * under the names in Key. fromJsonStrict reads the same names back as literals after checking the
 * persisted schema against SCHEMA and passing the map through updateJson. Java serialisation goes
 * through writeReplace, which stores the JSON text instead of the object graph. The copy and
 * fromJson extensions build new instances, and equals and hashCode compare every field plus the
 * schema.
 */
package com.privario.cdm

/**
 * A Recipient Check State holds the workflow state of a recipient check.
 *
 * @param state The workflow state.
 * @param refResponse The reference to the related CDMRecipientCheckResponse.
 * @param refReview The reference to the related CDMRecipientCheckClinicalReview.
 * @param refConversation The reference to the related CDMRecipientCheckConversation.
 * @param belongsTo inherited from [CDMOwnedEntity.belongsTo]
 * @param id inherited from [CDMOwnedEntity.id]
 * @param rev inherited from [CDMEntity.rev]
 * @param lastModified inherited from [CDMEntity.lastModified]
 * @param originator inherited from [CDMEntity.originator]
 * @param documentState inherited from [CDMEntity.documentState]
 */
open class CDMRecipientCheckState(
    state: CDMEnumValue<CDMRecipientCheckWorkflowState>,
    refResponse: CDMOwnedIdentifier<CDMRecipientCheckResponse>? = null,
    refReview: CDMOwnedIdentifier<CDMRecipientCheckClinicalReview>? = null,
    refConversation: CDMOwnedIdentifier<CDMRecipientCheckConversation>? = null,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,
    id: CDMRootIdentifier<CDMRecipientCheckState>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null,
) : CDMOwnedEntity(
    belongsTo = belongsTo,
    id = id,
    rev = rev,
    lastModified = lastModified,
    originator = originator,
    documentState = documentState) {

    /**
     * SCHEMA is version "1.1", so fromJsonStrict accepts persisted data whose major version is 0
     * or 1.
     */
    companion object {
        private const val serialVersionUID: Long = 1L
        val SCHEMA = CDMSchemaFor<CDMRecipientCheckState>(
            "Privario",
            "Recipient Check State",
            "1.1"
        )
    }

    /** The workflow state. */
    val state: CDMEnumValue<CDMRecipientCheckWorkflowState> = state

    /** The reference to the related CDMRecipientCheckResponse. */
    val refResponse: CDMOwnedIdentifier<CDMRecipientCheckResponse>? = refResponse

    /** The reference to the related CDMRecipientCheckClinicalReview. */
    val refReview: CDMOwnedIdentifier<CDMRecipientCheckClinicalReview>? = refReview

    /** The reference to the related CDMRecipientCheckConversation. */
    val refConversation: CDMOwnedIdentifier<CDMRecipientCheckConversation>? = refConversation

    /**
     * The id is redeclared with the narrower CDMRecipientCheckState type parameter and stored
     * again here, alongside the value handed to CDMOwnedEntity.
     */
    override val id: CDMRootIdentifier<CDMRecipientCheckState> = id

    override val schema = SCHEMA

    /**
     * The class is open, and the javaClass test makes an instance of a subclass never equal to a
     * base instance, even with identical fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMRecipientCheckState

        if (state != other.state) return false
        if (refResponse != other.refResponse) return false
        if (refReview != other.refReview) return false
        if (refConversation != other.refConversation) return false
        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        // The schema is part of equality, so two instances with equal fields but different SCHEMA
        // objects differ.
        if (schema != other.schema) return false

        return true
    }

    /**
     * This covers the same eleven values as equals, so equal instances hash alike. A field added
     * to one method must be added to the other, and a null field contributes 0.
     */
    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + (refResponse?.hashCode() ?: 0)
        result = 31 * result + (refReview?.hashCode() ?: 0)
        result = 31 * result + (refConversation?.hashCode() ?: 0)
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /** Serialise to a JSON compatible Map instance. */
    override fun toJson(): JsonMap {
        // linkedMapOf keeps insertion order, so the JSON keys come out in this order. Absent
        // optional fields are written as explicit null entries rather than left out.
        val map = linkedMapOf<String, Any?>(
            Key.STATE to state.toJson(),
            Key.REF_RESPONSE to refResponse?.toJson(),
            Key.REF_REVIEW to refReview?.toJson(),
            Key.REF_CONVERSATION to refConversation?.toJson(),
            Key.BELONGS_TO to belongsTo.toJson(),
            Key.ID to id.toJson(),
            Key.REV to rev,
            Key.LAST_MODIFIED to lastModified?.toJson(),
            Key.ORIGINATOR to originator?.toJson(),
            Key.DOCUMENT_STATE to documentState?.toJson(),
            Key.SCHEMA to schema.toJson()
        )
        return map
    }

    /**
     * On Java serialisation a CDMSerialised holding the JSON string and this type name is written
     * instead of the object.
     */
    override fun writeReplace(): Any = CDMSerialised(
        toJson().toRawJson().toRawString(),
        "CDMRecipientCheckState")

    /** Keys used to encode/decode this entity's JSON. */
    object Key {
        const val STATE = "state"
        // These reference keys keep an underscore and a capital letter. fromJsonStrict reads them
        // with the same literal strings, so renaming a key here needs the same change there.
        const val REF_RESPONSE = "ref_Response"
        const val REF_REVIEW = "ref_Review"
        const val REF_CONVERSATION = "ref_Conversation"
        const val BELONGS_TO = "belongsTo"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }
}

/**
 * Each parameter defaults to the current value. The result is built positionally, so the argument
 * order must follow the constructor's parameter order.
 */
fun CDMRecipientCheckState.copy(
    state: CDMEnumValue<CDMRecipientCheckWorkflowState> = this.state,
    refResponse: CDMOwnedIdentifier<CDMRecipientCheckResponse>? = this.refResponse,
    refReview: CDMOwnedIdentifier<CDMRecipientCheckClinicalReview>? = this.refReview,
    refConversation: CDMOwnedIdentifier<CDMRecipientCheckConversation>? = this.refConversation,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMRecipientCheckState> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMRecipientCheckState {
    return CDMRecipientCheckState(state, refResponse, refReview, refConversation, belongsTo, id, rev,
        lastModified, originator, documentState)
}

/**
 * This accepts whatever entity CDM.fromJson produces and narrows it with a safe cast. Another
 * entity type becomes Unrecognised, keeping the raw map and both schemas.
 */
fun CDMRecipientCheckState.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMRecipientCheckState> {
    return CDM.fromJson(json).flatMap { entity ->
        val asCDMValue = (entity as? CDMRecipientCheckState)?.asCDMValue
        asCDMValue ?: Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(entity.schema, SCHEMA)
        )
    }
}

/**
 * Data is recognised only when schema and class equal SCHEMA's and the persisted major number is
 * at most the supported one. Against "1.1", "1.7" passes (1 ≤ 1) and "2.0" fails. A version that
 * does not parse is also rejected.
 */
fun CDMRecipientCheckState.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMRecipientCheckState> {
    return json.tryGetSchema().flatMap { persistedSchema ->
        val isCompatible = (persistedSchema.schema == SCHEMA.schema &&
            persistedSchema.`class` == SCHEMA.`class`)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        val supportedVersion = CDMVersion.parse(SCHEMA.version)
        if (persistedVersion != null && supportedVersion != null && isCompatible &&
                persistedVersion.major <= supportedVersion.major) {
            // The parsed persisted version is handed to updateJson before field parsing, so any
            // upgrade of older data belongs there.
            Recognised(updateJson(json, persistedVersion))
        } else {
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(persistedSchema, SCHEMA)
            )
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // state, belongsTo and _id are required. The three ref_ keys, _rev and documentState
            // may be missing and then become null, and lastModified and originator must be objects
            // when present.
            CDMRecipientCheckState(
                state = CDMRecipientCheckWorkflowState.fromJson(tryLookupElement("state")),
                refResponse = tryLookupOptionalElement("ref_Response")?.let { CDMOwnedIdentifier.fromJson(it) },
                refReview = tryLookupOptionalElement("ref_Review")?.let { CDMOwnedIdentifier.fromJson(it) },
                refConversation = tryLookupOptionalElement("ref_Conversation")?.let { CDMOwnedIdentifier.fromJson(it) },
                belongsTo = CDMRootIdentifier.fromJson(tryLookupElement("belongsTo")),
                id = CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }
}

/**
 * Returns the map unchanged for every version, so strict parsing reads persisted data exactly as
 * stored.
 */
fun CDMRecipientCheckState.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    return json
}
