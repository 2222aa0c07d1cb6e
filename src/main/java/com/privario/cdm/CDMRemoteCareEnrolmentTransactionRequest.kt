/*
 * Models a remote care enrolment transaction request as an immutable value and converts it to and
 * from a JSON-style map. The constructor passes the six document fields to CDMTransactionRequest
 * and keeps the enrolment fields itself, while equals, hashCode and toJson all walk the same field
 * list with schema added at the end. Java serialisation replaces an instance with its raw JSON
 * string through writeReplace. Strict parsing first checks the persisted schema and version, then
 * passes the map through updateJson, and only then reads each field back into a new instance.
 */
package com.privario.cdm

/**
 * Only state, belongsTo and id must be given; every other enrolment field defaults to null except
 * the two task lists, which default to the shared empty lists in the companion.
 */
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
     * Narrows the inherited id to this class's identifier type, so callers get
     * CDMRootIdentifier<CDMRemoteCareEnrolmentTransactionRequest> without casting.
     */
    override val id: CDMRootIdentifier<CDMRemoteCareEnrolmentTransactionRequest> = id
    /**
     * Every instance carries the companion SCHEMA, whatever schema version the JSON it was parsed
     * from declared.
     */
    override val schema: CDMSchemaFor<CDMRemoteCareEnrolmentTransactionRequest> = SCHEMA

    /**
     * Compares every constructor field plus schema, so two requests are equal only if all twenty
     * fields and the schema match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so an instance of a subclass never equals an instance of
        // this class, even with identical fields.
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
        // Both sides hold the companion SCHEMA, so this check matches whenever the earlier ones
        // do.
        if (schema != other.schema) return false
        return true
    }

    /**
     * Folds the same fields as equals in the same order, so equal requests always give equal
     * hashes.
     */
    override fun hashCode(): Int {
        // Worked example: with email null and ipAddress hashing to 5, result goes 0, then 0, then
        // 5; a null preferredLanguage then gives 31 × 5 + 0 = 155.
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
        // state, belongsTo, id and schema are non-null, so they are hashed directly without the
        // null fallback of 0.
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

    /**
     * Writes every key even when its value is null, so absent optional fields appear as null
     * entries rather than missing keys. Nested values are converted through their own toJson.
     */
    override fun toJson(): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        map[Key.EMAIL] = email
        map[Key.IP_ADDRESS] = ipAddress
        map[Key.PREFERRED_LANGUAGE] = preferredLanguage
        map[Key.REF_CARER] = refCarer?.toJson()
        map[Key.REF_CLINIC] = refClinic?.toJson()
        map[Key.REF_CLINICIAN] = refClinician?.toJson()
        // Converts each owned identifier separately, keeping list order; a null list stays null,
        // and an empty list becomes an empty list.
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
        // schema is always written from the companion SCHEMA, so re-serialising a parsed older
        // document records the current version.
        map[Key.SCHEMA] = schema.toJson()
        return map
    }

    /**
     * When Java serialisation calls this hook, it writes a CDMSerialised holding the full JSON
     * text and this class name in place of the object itself.
     */
    override fun writeReplace(): Any {
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMRemoteCareEnrolmentTransactionRequest")
    }

    /**
     * Field names used in the JSON map; some differ from the property names, for example id is
     * "_id" and refCarer is "ref_Carer". fromJsonStrict spells these same strings out literally,
     * so a rename here must also be made there.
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
         * Version tag for Java serialisation of this class; instances themselves are written as
         * CDMSerialised through writeReplace.
         */
        private const val serialVersionUID: Long = 1

        /**
         * These empty lists apply only when a caller leaves the argument out; passing null
         * explicitly, as strict parsing does for a missing array, leaves the field null.
         */
        val DEFAULT_REF_REQUESTED_TASKS_FOR_BASELINE: List<CDMOwnedIdentifier<CDMRecipientTaskRequest>> = emptyList()
        val DEFAULT_REF_REQUESTED_TASKS_FOR_SCHEDULED: List<CDMOwnedIdentifier<CDMRecipientTaskRequest>> = emptyList()
        /**
         * Identity checked by fromJson and fromJsonStrict; strict parsing compares its schema and
         * class fields exactly and its version by major number only.
         */
        val SCHEMA: CDMSchemaFor<CDMRemoteCareEnrolmentTransactionRequest> = CDMSchemaFor(
            "Privario",
            "Transaction Request.Remote Care Enrolment",
            "1.1"
        )
    }
}

/**
 * Creates a copy of this request with the given fields replaced.
 */
fun CDMRemoteCareEnrolmentTransactionRequest.copy(
    email: String? = this.email,
    ipAddress: String? = this.ipAddress,
    preferredLanguage: String? = this.preferredLanguage,
    refCarer: CDMRootIdentifier<CDMPerson>? = this.refCarer,
    refClinic: CDMRootIdentifier<CDMOrganisation>? = this.refClinic,
    refClinician: CDMRootIdentifier<CDMPerson>? = this.refClinician,
    refRequestedTasksForBaseline: List<CDMOwnedIdentifier<CDMRecipientTaskRequest>>? = this.refRequestedTasksForBaseline,
    paymentRequiredForBaseline: Boolean? = this.paymentRequiredForBaseline,
    refRequestedTasksForScheduled: List<CDMOwnedIdentifier<CDMRecipientTaskRequest>>? = this.refRequestedTasksForScheduled,
    paymentRequiredForScheduled: Boolean? = this.paymentRequiredForScheduled,
    scheduledStart: CDMDateTime? = this.scheduledStart,
    scheduledStartFromEnrolment: CDMDuration? = this.scheduledStartFromEnrolment,
    state: CDMEnumValue<CDMRemoteCareEnrolmentTransactionRequestState> = this.state,
    type: CDMEnumValue<CDMRecipientCheckRequestType>? = this.type,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMRemoteCareEnrolmentTransactionRequest> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMRemoteCareEnrolmentTransactionRequest = CDMRemoteCareEnrolmentTransactionRequest(
    email, ipAddress, preferredLanguage, refCarer, refClinic, refClinician,
    refRequestedTasksForBaseline, paymentRequiredForBaseline, refRequestedTasksForScheduled,
    paymentRequiredForScheduled, scheduledStart, scheduledStartFromEnrolment, state, type,
    belongsTo, id, rev, lastModified, originator, documentState)

/**
 * Parses JSON into a CDM Value.
 * @param json The JSON to parse.
 * @return The CDM value.
 */
fun CDMRemoteCareEnrolmentTransactionRequest.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMRemoteCareEnrolmentTransactionRequest> =
    CDM.fromJson(json).flatMap { entity ->
    (entity as? CDMRemoteCareEnrolmentTransactionRequest)?.asCDMValue
        ?: Unrecognised(CDMUnrecognisedEntity(json),
            IncompatibleSchema(entity.schema, CDMRemoteCareEnrolmentTransactionRequest.SCHEMA))
}

/**
 * Parses JSON into a CDM Value with strict support for compatibility.
 * @param json The JSON to parse.
 * @return The CDM value.
 */
fun CDMRemoteCareEnrolmentTransactionRequest.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMRemoteCareEnrolmentTransactionRequest> = json.tryGetSchema().flatMap { persistedSchema ->
    val currentSchema = CDMRemoteCareEnrolmentTransactionRequest.SCHEMA

    // parse can return null, and any null version makes the document incompatible through the
    // check below.
    val persistedVersion = CDMVersion.parse(persistedSchema.version)
    val currentVersion = CDMVersion.parse(currentSchema.version)
    // Only major numbers are compared, so a persisted version with a lower or equal major passes,
    // including one with the same major and a higher minor. One with a higher major is rejected.
    val isVersionWithinSupportedMajor =
        (persistedVersion != null) && (currentVersion != null) && (persistedVersion.major <= currentVersion.major)
    // The schema and class must both match the current SCHEMA exactly; a version match alone is
    // not enough.
    val isCompatible = (persistedSchema.schema == currentSchema.schema) &&
        (persistedSchema.`class` == currentSchema.`class`) &&
        isVersionWithinSupportedMajor

    // A compatible document goes on to field parsing as Recognised; otherwise the chain stops with
    // Unrecognised and the second flatMap is skipped.
    if (isCompatible) {
        // persistedVersion cannot be null here, because isCompatible requires it to be non-null.
        val updatedJson = updateJson(json, persistedVersion!!)
        Recognised(updatedJson)
    } else {
        // Keeps the original map inside the unrecognised entity and reports both the persisted and
        // the current schema.
        Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, currentSchema))
    }
}.flatMap { compatibleJson ->
    compatibleJson.parseJsonCdmValue {
        // Optional lookups return null for a missing key, which leaves the field null; each
        // present value is converted with its type's fromJson.
        val email: String? = tryLookupOptionalElement("email")?.let { String.fromJson(it) }
        val ipAddress: String? = tryLookupOptionalElement("ipAddress")?.let { String.fromJson(it) }
        val preferredLanguage: String? = tryLookupOptionalElement("preferredLanguage")?.let { String.fromJson(it) }
        val refCarer: CDMRootIdentifier<CDMPerson>? = tryLookupOptionalElement("ref_Carer")?.let { CDMRootIdentifier.fromJson(it) }
        val refClinic: CDMRootIdentifier<CDMOrganisation>? = tryLookupOptionalElement("ref_Clinic")?.let { CDMRootIdentifier.fromJson(it) }
        val refClinician: CDMRootIdentifier<CDMPerson>? = tryLookupOptionalElement("ref_Clinician")?.let { CDMRootIdentifier.fromJson(it) }
        // A missing array gives null, not the empty-list default. This null is passed by name to
        // the constructor, so it overrides DEFAULT_REF_REQUESTED_TASKS_FOR_BASELINE and later
        // serialises as null.
        val refRequestedTasksForBaseline: List<CDMOwnedIdentifier<CDMRecipientTaskRequest>>? = tryLookupOptionalElementArray("ref_RequestedTasksForBaseline")?.map { CDMOwnedIdentifier.fromJson(it) }
        val paymentRequiredForBaseline: Boolean? = tryLookupOptionalElement("paymentRequiredForBaseline")?.let { Boolean.fromJson(it) }
        val refRequestedTasksForScheduled: List<CDMOwnedIdentifier<CDMRecipientTaskRequest>>? = tryLookupOptionalElementArray("ref_RequestedTasksForScheduled")?.map { CDMOwnedIdentifier.fromJson(it) }
        val paymentRequiredForScheduled: Boolean? = tryLookupOptionalElement("paymentRequiredForScheduled")?.let { Boolean.fromJson(it) }
        val scheduledStart: CDMDateTime? = tryLookupOptionalElement("scheduledStart")?.let { CDMDateTime.fromJson(it) }
        val scheduledStartFromEnrolment: CDMDuration? = tryLookupOptionalElement("scheduledStartFromEnrolment")?.let { CDMDuration.fromJson(it) }
        // state uses the required lookup, as it is the only non-null field among the enrolment
        // fields.
        val state = tryLookupElement("state").let { CDMRemoteCareEnrolmentTransactionRequestState.fromJson(it) }
        val type = tryLookupOptionalElement("type")?.let { CDMRecipientCheckRequestType.fromJson(it) }
        // belongsTo and _id are read with the required lookup, matching their non-null constructor
        // parameters.
        val belongsTo = CDMRootIdentifier.fromJson(tryLookupElement("belongsTo"))
        val id = CDMRootIdentifier.fromJson(tryLookupElement("_id"))
        val rev: String? = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) }
        // The audit data is looked up as an object and kept wrapped in CDMValue, matching the
        // constructor's CDMValue<CDMAuditData> type.
        val lastModified: CDMValue<CDMAuditData>? = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) }
        val originator: CDMValue<CDMAuditData>? = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) }
        val documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
        // No schema is read from the map; the new instance takes the current SCHEMA.
        CDMRemoteCareEnrolmentTransactionRequest(
                email = email,
                ipAddress = ipAddress,
                preferredLanguage = preferredLanguage,
                refCarer = refCarer,
                refClinic = refClinic,
                refClinician = refClinician,
                refRequestedTasksForBaseline = refRequestedTasksForBaseline,
                paymentRequiredForBaseline = paymentRequiredForBaseline,
                refRequestedTasksForScheduled = refRequestedTasksForScheduled,
                paymentRequiredForScheduled = paymentRequiredForScheduled,
                scheduledStart = scheduledStart,
                scheduledStartFromEnrolment = scheduledStartFromEnrolment,
                state = state,
                type = type,
                belongsTo = belongsTo,
                id = id,
                rev = rev,
                lastModified = lastModified,
                originator = originator,
                documentState = documentState
            )
    }
}

/**
 * Updates the specified JSON to be compatible with the current revision of the schema.
 * @param json The JSON to update.
 * @param fromSchemaVersion The version of the schema adopted by the provided JSON.
 */
fun CDMRemoteCareEnrolmentTransactionRequest.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // Returns the map unchanged for every fromSchemaVersion, so any document that passes the
    // compatibility check is parsed exactly as stored.
    return json
}
