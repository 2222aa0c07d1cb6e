package com.privario.cdm

/**
 * A request for remote care enrolment.
 * @property email Field representing the email of the user initiating enrolment.
 * @property ipAddress Field representing the IP Address of the User Device initiating enrolment.
 * @property preferredLanguage Field representing the preferred language.
 * @property refCarer Field representing the carer.
 * @property refClinic Field representing the clinic.
 * @property refClinician Field representing the clinician.
 * @property refRequestedTasksForBaseline Field representing the baseline provisioning tasks.
 * @property paymentRequiredForBaseline Field representing payment required for baseline.
 * @property refRequestedTasksForScheduled Field representing the scheduled provisioning tasks.
 * @property paymentRequiredForScheduled Field representing payment required for scheduled.
 * @property scheduledStart Field representing when scheduled tasks take effect from.
 * @property scheduledStartFromEnrolment Field representing when scheduled tasks take effect from.
 * @property state Field representing the state of the enrolment.
 * @property type Field representing the type of check request.
 * @property belongsTo Field representing the owning entity.
 * @property id Field representing the id.
 * @property rev Field representing the document revision.
 * @property lastModified Field representing who and when this document was last modified.
 * @property originator Field representing who and when this document was originated.
 * @property documentState Field representing the state of the document.
 */
data class CDMRemoteCareEnrolmentTransactionRequest(
    val email: String? = null,
    val ipAddress: String? = null,
    val preferredLanguage: String? = null,
    val refCarer: CDMRootIdentifier<CDMPerson>? = null,
    val refClinic: CDMRootIdentifier<CDMOrganisation>? = null,
    val refClinician: CDMRootIdentifier<CDMPerson>? = null,
    val refRequestedTasksForBaseline: List<CDMOwnedIdentifier<CDMRecipientTaskRequest>>? = null,
    val paymentRequiredForBaseline: Boolean? = null,
    val refRequestedTasksForScheduled: List<CDMOwnedIdentifier<CDMRecipientTaskRequest>>? = null,
    val paymentRequiredForScheduled: Boolean? = null,
    val scheduledStart: CDMDateTime? = null,
    val scheduledStartFromEnrolment: CDMDuration? = null,
    val state: CDMEnumValue<CDMRemoteCareEnrolmentTransactionRequestState>,
    override val type: CDMEnumValue<CDMRecipientCheckRequestType>? = null,
    override val belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMRemoteCareEnrolmentTransactionRequest>,
    override val rev: String? = null,
    override val lastModified: CDMValue<CDMAuditData>? = null,
    override val originator: CDMValue<CDMAuditData>? = null,
    override val documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMRecipientCheckRequest, CDMEntity {

    /**
     * Gives every required field a placeholder: state starts as pendingEnrolment, and belongsTo
     * and id hold CDMRootIdentifier.nullValue(). rev falls back to its default of null.
     */
    constructor() : this(email = null, ipAddress = null,
        preferredLanguage = null, refCarer = null, refClinic = null, refClinician = null,
        refRequestedTasksForBaseline = null, paymentRequiredForBaseline = null,
        refRequestedTasksForScheduled = null, paymentRequiredForScheduled = null,
        scheduledStart = null, scheduledStartFromEnrolment = null,
        state = CDMRemoteCareEnrolmentTransactionRequestState.parse("pendingEnrolment"),
        type = null,
        belongsTo = CDMRootIdentifier.nullValue(), id = CDMRootIdentifier.nullValue(),
        lastModified = null, originator = null, documentState = null)

    /**
     * Every instance reports the one shared SCHEMA, which is also what the strict parser compares
     * persisted documents against.
     */
    override val schema get() = SCHEMA

    companion object {
        /**
         * Changing this value makes instances serialised under the old value fail to deserialise.
         */
        const val serialVersionUID: Long = 1L

        /**
         * The schema that this class represents.
         */
        val SCHEMA = CDMSchema(
            version = CDMVersion.CURRENT.toFullString(),
            schema = "RemoteCareEnrolmentTransactionRequest",
            class_ = "RemoteCareEnrolmentTransactionRequest",
            subClass = null)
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
fun CDMRemoteCareEnrolmentTransactionRequest.Companion.fromJson(json: Map<String, Any>): CDMValue<CDMRemoteCareEnrolmentTransactionRequest> =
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
fun CDMRemoteCareEnrolmentTransactionRequest.Companion.fromJsonStrict(json: Map<String, Any>): CDMValue<CDMRemoteCareEnrolmentTransactionRequest> = json.tryGetSchema().flatMap { persistedSchema ->
    val currentSchema = CDMRemoteCareEnrolmentTransactionRequest.SCHEMA

    // CDMVersion.parse can return null. A version string that cannot be parsed makes the document
    // incompatible rather than throwing.
    val persistedVersion = CDMVersion.parse(persistedSchema.version)
    val currentVersion = CDMVersion.parse(currentSchema.version)
    // Only the major part is compared, and the persisted major may not exceed the current one.
    // With a current version of 3.x, a persisted 2.5 or 3.9 is accepted and a persisted 4.0 is
    // rejected.
    val isVersionWithinSupportedMajor =
        (persistedVersion != null) && (currentVersion != null) && (persistedVersion.major <= currentVersion.major)
    // Both schema and class_ must match exactly, so a document of another class with a compatible
    // version is still rejected.
    val isCompatible = (persistedSchema.schema == currentSchema.schema) &&
        (persistedSchema.class_ == currentSchema.class_) &&
        isVersionWithinSupportedMajor

    if (isCompatible) {
        // persistedVersion cannot be null here, because isCompatible is true only when it parsed.
        val updatedJson = updateJson(json, persistedVersion!!)
        Recognised(updatedJson)
    } else {
        // The untouched input JSON is kept in the unrecognised entity, so nothing from a rejected
        // document is lost.
        Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, currentSchema))
    }
}.flatMap { compatibleJson ->
    compatibleJson.parseJsonCdmValue {
        // An absent optional key yields null. Keys differ from property names: references use a
        // "ref_" prefix, and id and rev are read from "_id" and "_rev".
        val email: String? = tryLookupOptionalElement("email")?.let { String.fromJson(it) }
        val ipAddress: String? = tryLookupOptionalElement("ipAddress")?.let { String.fromJson(it) }
        val preferredLanguage: String? = tryLookupOptionalElement("preferredLanguage")?.let { String.fromJson(it) }
        val refCarer: CDMRootIdentifier<CDMPerson>? = tryLookupOptionalElement("ref_Carer")?.let { CDMRootIdentifier.fromJson(it) }
        val refClinic: CDMRootIdentifier<CDMOrganisation>? = tryLookupOptionalElement("ref_Clinic")?.let { CDMRootIdentifier.fromJson(it) }
        val refClinician: CDMRootIdentifier<CDMPerson>? = tryLookupOptionalElement("ref_Clinician")?.let { CDMRootIdentifier.fromJson(it) }
        // A missing key gives a null list, not an empty one, so callers must handle null
        // separately from no tasks.
        val refRequestedTasksForBaseline: List<CDMOwnedIdentifier<CDMRecipientTaskRequest>>? = tryLookupOptionalElementArray("ref_RequestedTasksForBaseline")?.map { CDMOwnedIdentifier.fromJson(it) }
        val paymentRequiredForBaseline: Boolean? = tryLookupOptionalElement("paymentRequiredForBaseline")?.let { Boolean.fromJson(it) }
        val refRequestedTasksForScheduled: List<CDMOwnedIdentifier<CDMRecipientTaskRequest>>? = tryLookupOptionalElementArray("ref_RequestedTasksForScheduled")?.map { CDMOwnedIdentifier.fromJson(it) }
        val paymentRequiredForScheduled: Boolean? = tryLookupOptionalElement("paymentRequiredForScheduled")?.let { Boolean.fromJson(it) }
        val scheduledStart: CDMDateTime? = tryLookupOptionalElement("scheduledStart")?.let { CDMDateTime.fromJson(it) }
        val scheduledStartFromEnrolment: CDMDuration? = tryLookupOptionalElement("scheduledStartFromEnrolment")?.let { CDMDuration.fromJson(it) }
        // state is required, so a missing key fails the parse. An unknown state text does not
        // fail; it becomes an UnrecognisedEnum.
        val state = tryLookupElement("state").let { CDMRemoteCareEnrolmentTransactionRequestState.fromJson(it) }
        val type = tryLookupOptionalElement("type")?.let { CDMRecipientCheckRequestType.fromJson(it) }
        // belongsTo and _id are required lookups, unlike the optional fields above.
        val belongsTo = CDMRootIdentifier.fromJson(tryLookupElement("belongsTo"))
        val id = CDMRootIdentifier.fromJson(tryLookupElement("_id"))
        val rev: String? = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) }
        // Audit data stays wrapped in a CDMValue rather than being unwrapped into the request.
        val lastModified: CDMValue<CDMAuditData>? = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) }
        val originator: CDMValue<CDMAuditData>? = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) }
        val documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
        // Named arguments keep each parsed value on its own property even though several share a
        // type.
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
fun CDMRemoteCareEnrolmentTransactionRequest.Companion.updateJson(json: Map<String, Any>, fromSchemaVersion: CDMVersion): Map<String, Any> {
    // No field migrations exist yet, so every accepted version is returned as the same map. Any
    // future layout change between versions goes here.
    return json
}
