/*
 * Models a recipient task response that records a clinical observation. It adds observation and
 * questionnaire response references to the fields handled by CDMRecipientTaskResponse, which
 * receives the check response, task request, owner, id, revision, audit and document state values.
 * Every instance reports the fixed SCHEMA, and the Key names are the JSON field names shared by
 * toJson here and by the strict parser. toJson feeds writeReplace, so Java serialisation stores
 * the JSON text and the class name inside a CDMSerialised proxy instead of the object's fields.
 * equals and hashCode cover the same eleven values, schema included, so the two stay consistent.
 */
package com.privario.cdm

/**
 * The class is open, but equals compares javaClass, so a subclass instance is never equal to a
 * plain instance even when every field matches.
 */
open class CDMClinicalObservationTaskResponse(
    refObservation: CDMOwnedIdentifier<out CDMClinicalObservation>? = null,
    refTaskRequest: CDMOwnedIdentifier<out CDMRecipientTaskRequest>? = null,
    refQuestionnaireResponse: CDMOwnedIdentifier<out CDMQuestionnaireResponse>? = null,
    refCheckResponse: CDMOwnedIdentifier<out CDMRecipientCheckResponse>? = null,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,
    id: CDMRootIdentifier<out CDMClinicalObservationTaskResponse>,
    rev: String? = null,
    lastModified: CDMValue<out CDMAuditData>? = null,
    originator: CDMValue<out CDMAuditData>? = null,
    documentState: CDMEnumValue<out CDMDocumentState>? = null
) : CDMRecipientTaskResponse(refCheckResponse, refTaskRequest, belongsTo, id, rev, lastModified, originator, documentState) {


    companion object {

        /**
         * fromJsonStrict requires the stored schema and class to match these strings exactly. It
         * accepts stored data whose major version does not exceed the major part of this version.
         */
        val SCHEMA = CDMSchemaFor<CDMClinicalObservationTaskResponse>(
            `class` = "Recipient Task Response.Clinical Observation",
            schema = "Privario",
            version = "1.1"
        )

        /**
         * Fixed stream version for Java serialisation, although instances are written through the
         * writeReplace proxy.
         */
        @Suppress("ConstPropertyName")
        private const val serialVersionUID: Long = 1L
    }

    /**
     * JSON field names; ID and REV use the underscore-prefixed _id and _rev forms.
     */
    object Key {
        const val REF_OBSERVATION = "ref_Observation"
        const val REF_TASK_REQUEST = "ref_TaskRequest"
        const val REF_QUESTIONNAIRE_RESPONSE = "ref_QuestionnaireResponse"
        const val REF_CHECK_RESPONSE = "ref_CheckResponse"
        const val BELONGS_TO = "belongsTo"
        const val ID = "_id"
        const val REV = "_rev"
        const val SCHEMA = "schema"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
    }


    /** The Identifier of a [com.privario.cdm.CDMClinicalObservation] */
    val refObservation: CDMOwnedIdentifier<CDMClinicalObservation>? = refObservation

    /** The Identifier of a [com.privario.cdm.CDMRecipientTaskRequest] */
    override val refTaskRequest: CDMOwnedIdentifier<CDMRecipientTaskRequest>? = refTaskRequest

    /** The Identifier of a [com.privario.cdm.CDMQuestionnaireResponse] */
    val refQuestionnaireResponse: CDMOwnedIdentifier<CDMQuestionnaireResponse>? = refQuestionnaireResponse

    /**
     * Identifier for the CDMClinicalObservationTaskResponse
     *
     * Each CDMClinicalObservationTaskResponse is uniquely identified by this Identifier.
     */
    override val id: CDMRootIdentifier<CDMClinicalObservationTaskResponse> = id

    /**
     * A key describing which schema this CDMClinicalObservationTaskResponse uses.
     *
     * CDMClinicalObservationTaskResponse should be amended carefully, multiple versions of this instance may need to
     * be supported.
     */
    override val `schema`: CDMSchemaFor<CDMClinicalObservationTaskResponse> = SCHEMA

    /**
     * Optional fields that are null are still written as keys with null values, so the map always
     * holds all eleven keys; nested values are converted by their own toJson.
     */
    override fun toJson(): Map<String, Any?> {

        return mapOf(
            Key.REF_OBSERVATION to refObservation?.toJson(),
            Key.REF_TASK_REQUEST to refTaskRequest?.toJson(),
            Key.REF_QUESTIONNAIRE_RESPONSE to refQuestionnaireResponse?.toJson(),
            Key.REF_CHECK_RESPONSE to refCheckResponse?.toJson(),
            Key.BELONGS_TO to belongsTo.toJson(),
            Key.ID to id.toJson(),
            Key.REV to rev,
            Key.LAST_MODIFIED to lastModified?.toJson(),
            Key.ORIGINATOR to originator?.toJson(),
            Key.DOCUMENT_STATE to documentState?.toJson(),
            Key.SCHEMA to `schema`.toJson()
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match, rather than an is-check, keeps equals symmetric between this open
        // class and any subclass.
        if (javaClass != other?.javaClass) return false

        other as CDMClinicalObservationTaskResponse

        if (refObservation != other.refObservation) return false
        if (refTaskRequest != other.refTaskRequest) return false
        if (refQuestionnaireResponse != other.refQuestionnaireResponse) return false
        if (refCheckResponse != other.refCheckResponse) return false
        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (`schema` != other.`schema`) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier combination over the same fields that equals compares, with a
     * null field adding 0. For example, if every nullable field is null, the result stays 0 until
     * belongsTo, id and schema add to it.
     */
    override fun hashCode(): Int {
        var result = refObservation?.hashCode() ?: 0
        result = 31 * result + (refTaskRequest?.hashCode() ?: 0)
        result = 31 * result + (refQuestionnaireResponse?.hashCode() ?: 0)
        result = 31 * result + (refCheckResponse?.hashCode() ?: 0)
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + `schema`.hashCode()
        return result
    }

    /**
     * To allow Serialisable classes to safely write-replace, they must serialise a
     * proxy class as an alternative.
     */
    override fun writeReplace(): Any = CDMSerialised(
        toJson().toRawJson().toRawString(),
        "CDMClinicalObservationTaskResponse"
    )



}
