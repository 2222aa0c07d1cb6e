package com.privario.cdm

class CDMRemoteCareEnrolmentTransactionRequest(
    val email: String? = null,
    val ipAddress: String? = null,
    val preferredLanguage: String? = null,
    val refCarer: CDMRootIdentifier<CDMPerson>? = null,
    val refClinic: CDMRootIdentifier<CDMOrganisation>? = null,
    val refClinician: CDMRootIdentifier<CDMPerson>? = null,
    val refRequestedTasksForBaseline: List<CDMOwnedIdentifier<CDMRecipientTaskRequest>>? = DEFAULT_REF_REQUESTED_TASKS_FOR_BASELINE,
    val paymentRequiredForBaseline: Boolean? = null,
    val refRequestedTasksForScheduled: List<CDMOwnedIdentifier<CDMRecipientTaskRequest>>? = DEFAULT_REF_REQUESTED_TASKS_FOR_SCHEDULED,
    val paymentRequiredForScheduled: Boolean? = null,
    val scheduledStart: CDMDateTime? = null,
    val scheduledStartFromEnrolment: CDMDuration? = null,
    val state: CDMEnumValue<CDMRemoteCareEnrolmentTransactionRequestState>,
    val type: CDMEnumValue<CDMRecipientCheckRequestType>? = null,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    id: CDMRootIdentifier<CDMRemoteCareEnrolmentTransactionRequest>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMTransactionRequest(
    belongsTo,
    id,
    rev,
    lastModified,
    originator,
    documentState
) {

    /**
     * This narrows the inherited id to this class's own identifier type.
     */
    override val id: CDMRootIdentifier<CDMRemoteCareEnrolmentTransactionRequest> = id
    override val schema: CDMSchemaFor<CDMRemoteCareEnrolmentTransactionRequest> = SCHEMA

    /**
     * Comparing javaClass rather than using "is" means an instance of a subclass never equals an
     * instance of this class, even with identical fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMRemoteCareEnrolmentTransactionRequest

        if (email != other.email) return false
        if (ipAddress != other.ipAddress) return false
        if (preferredLanguage != other.preferredLanguage) return false
        if (refCarer != other.refCarer) return false
        if (refClinic != other.refClinic) return false
        if (refClinician != other.refClinician) return false
        if (refRequestedTasksForBaseline != other.refRequestedTasksForBaseline) return false
        if (paymentRequiredForBaseline != other.paymentRequiredForBaseline) return false
        if (refRequestedTasksForScheduled != other.refRequestedTasksForScheduled) return false
        if (paymentRequiredForScheduled != other.paymentRequiredForScheduled) return false
        if (scheduledStart != other.scheduledStart) return false
        if (scheduledStartFromEnrolment != other.scheduledStartFromEnrolment) return false
        if (state != other.state) return false
        if (type != other.type) return false
        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        // The schema takes part in equality too, so a subclass that overrides schema never equals
        // this class.
        if (schema != other.schema) return false
        return true
    }

    /**
     * This folds in the same fields in the same order as equals, so objects that are equal always
     * hash alike; a field added to one must be added to both.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (ipAddress?.hashCode() ?: 0)
        result = 31 * result + (preferredLanguage?.hashCode() ?: 0)
        result = 31 * result + (refCarer?.hashCode() ?: 0)
        result = 31 * result + (refClinic?.hashCode() ?: 0)
        result = 31 * result + (refClinician?.hashCode() ?: 0)
        result = 31 * result + (refRequestedTasksForBaseline?.hashCode() ?: 0)
        result = 31 * result + (paymentRequiredForBaseline?.hashCode() ?: 0)
        result = 31 * result + (refRequestedTasksForScheduled?.hashCode() ?: 0)
        result = 31 * result + (paymentRequiredForScheduled?.hashCode() ?: 0)
        result = 31 * result + (scheduledStart?.hashCode() ?: 0)
        result = 31 * result + (scheduledStartFromEnrolment?.hashCode() ?: 0)
        result = 31 * result + state.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        // Every key is written even when its value is null, so the map always holds all 21 keys.
        val map = mutableMapOf<String, Any?>()
        map[Key.EMAIL] = email
        map[Key.IP_ADDRESS] = ipAddress
        map[Key.PREFERRED_LANGUAGE] = preferredLanguage
        map[Key.REF_CARER] = refCarer?.toJson()
        map[Key.REF_CLINIC] = refClinic?.toJson()
        map[Key.REF_CLINICIAN] = refClinician?.toJson()
        map[Key.REF_REQUESTED_TASKS_FOR_BASELINE] = refRequestedTasksForBaseline?.map { it.toJson() }
        map[Key.PAYMENT_REQUIRED_FOR_BASELINE] = paymentRequiredForBaseline
        map[Key.REF_REQUESTED_TASKS_FOR_SCHEDULED] = refRequestedTasksForScheduled?.map { it.toJson() }
        map[Key.PAYMENT_REQUIRED_FOR_SCHEDULED] = paymentRequiredForScheduled
        map[Key.SCHEDULED_START] = scheduledStart?.toJson()
        map[Key.SCHEDULED_START_FROM_ENROLMENT] = scheduledStartFromEnrolment?.toJson()
        map[Key.STATE] = state.toJson()
        map[Key.TYPE] = type?.toJson()
        map[Key.BELONGS_TO] = belongsTo.toJson()
        map[Key.ID] = id.toJson()
        map[Key.REV] = rev
        map[Key.LAST_MODIFIED] = lastModified?.toJson()
        map[Key.ORIGINATOR] = originator?.toJson()
        map[Key.DOCUMENT_STATE] = documentState?.toJson()
        map[Key.SCHEMA] = schema.toJson()
        return map
    }

    /**
     * Java serialisation stores this object as a CDMSerialised holding the JSON text and the type
     * name, so whatever toJson omits is lost on a serialisation round trip.
     */
    override fun writeReplace(): Any {
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMRemoteCareEnrolmentTransactionRequest")
    }

    /**
     * These strings are the JSON field names; renaming one changes the wire format. The id and
     * revision use "_id" and "_rev", and references carry a "ref_" prefix.
     */
    object Key {
        const val BELONGS_TO: String = "belongsTo"
        const val DOCUMENT_STATE: String = "documentState"
        const val EMAIL: String = "email"
        const val ID: String = "_id"
        const val IP_ADDRESS: String = "ipAddress"
        const val LAST_MODIFIED: String = "lastModified"
        const val ORIGINATOR: String = "originator"
        const val PAYMENT_REQUIRED_FOR_BASELINE: String = "paymentRequiredForBaseline"
        const val PAYMENT_REQUIRED_FOR_SCHEDULED: String = "paymentRequiredForScheduled"
        const val PREFERRED_LANGUAGE: String = "preferredLanguage"
        const val REF_CARER: String = "ref_Carer"
        const val REF_CLINIC: String = "ref_Clinic"
        const val REF_CLINICIAN: String = "ref_Clinician"
        const val REF_REQUESTED_TASKS_FOR_BASELINE: String = "ref_RequestedTasksForBaseline"
        const val REF_REQUESTED_TASKS_FOR_SCHEDULED: String = "ref_RequestedTasksForScheduled"
        const val REV: String = "_rev"
        const val SCHEDULED_START: String = "scheduledStart"
        const val SCHEDULED_START_FROM_ENROLMENT: String = "scheduledStartFromEnrolment"
        const val SCHEMA: String = "schema"
        const val STATE: String = "state"
        const val TYPE: String = "type"
    }

    companion object {

        /**
         * A change here makes previously serialised forms incompatible with this class.
         */
        private const val serialVersionUID: Long = 1

        val DEFAULT_REF_REQUESTED_TASKS_FOR_BASELINE: List<CDMOwnedIdentifier<CDMRecipientTaskRequest>> = emptyList()
        val DEFAULT_REF_REQUESTED_TASKS_FOR_SCHEDULED: List<CDMOwnedIdentifier<CDMRecipientTaskRequest>> = emptyList()
        /**
         * Every instance reports this single fixed schema, version "1.1", whatever data it holds.
         */
        val SCHEMA: CDMSchemaFor<CDMRemoteCareEnrolmentTransactionRequest> = CDMSchemaFor(
            "Privario",
            "Transaction Request.Remote Care Enrolment",
            "1.1"
        )
    }
}
