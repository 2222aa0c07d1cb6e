/*
 * Models a recipient check request as an owned entity: a scheduled start and end, optional clinic,
 * clinician, requested-task and previous-request references, an optional type, a required workflow
 * and state reference, and the owner and audit metadata handed to CDMOwnedEntity. toJson writes
 * every property under the names in Key, and writeReplace uses that map as the Java serialisation
 * form. fromJson leaves type detection to CDM.fromJson and only narrows the result. fromJsonStrict
 * checks the stored schema name, class and major version, passes the JSON through updateJson
 * (which currently returns it unchanged), then reads each field by literal key.
 */
package com.privario.cdm

/**
 * refRequestedTasks defaults to a shared empty list, but null is also allowed and is kept
 * distinct. toJson writes null for null and an empty array for the default list.
 */
open class CDMRecipientCheckRequest(
    val scheduledStart: CDMDateTime,
    val scheduledEnd: CDMDateTime,
    val refClinic: CDMRootIdentifier<CDMOrganisation>? = null,
    val refClinician: CDMRootIdentifier<CDMPerson>? = null,
    val refRequestedTasks: List<CDMOwnedIdentifier<CDMRecipientTaskRequest>>? = DEFAULT_REF_REQUESTED_TASKS,
    val refPreviousRequest: CDMOwnedIdentifier<CDMRecipientCheckRequest>? = null,
    val type: CDMEnumValue<CDMRecipientCheckRequestType>? = null,
    val workflow: CDMEnumValue<CDMRecipientCheckWorkflow>,
    val refState: CDMOwnedIdentifier<CDMRecipientCheckState>,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMRecipientCheckRequest>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMOwnedEntity(belongsTo, id, rev, lastModified, originator, documentState) {

    /**
     * Every instance reports the companion SCHEMA, and toJson writes it under Key.SCHEMA. equals
     * and hashCode also include it.
     */
    override val schema: CDMSchemaFor<CDMRecipientCheckRequest> = SCHEMA

    /**
     * These names are used only by toJson. fromJsonStrict repeats the same strings as literals, so
     * renaming a key here also needs the matching literal changed there.
     */
    object Key {

        const val SCHEDULED_START = "scheduledStart"

        const val SCHEDULED_END = "scheduledEnd"

        const val REF_CLINIC = "ref_Clinic"

        const val REF_CLINICIAN = "ref_Clinician"

        const val REF_REQUESTED_TASKS = "ref_RequestedTasks"

        const val REF_PREVIOUS_REQUEST = "ref_PreviousRequest"

        const val TYPE = "type"

        const val WORKFLOW = "workflow"

        const val REF_STATE = "ref_State"

        const val BELONGS_TO = "belongsTo"

        const val ID = "_id"

        const val REV = "_rev"

        const val LAST_MODIFIED = "lastModified"

        const val ORIGINATOR = "originator"

        const val DOCUMENT_STATE = "documentState"

        const val SCHEMA = "schema"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime class must match. Because the class is open, a subclass instance never
        // equals a base instance, even when all fields agree.
        if (javaClass != other?.javaClass) return false

        other as CDMRecipientCheckRequest

        // Compares each constructor property plus schema, which is the same set that hashCode
        // mixes in. Keep the two lists in step when adding a field.
        return this.scheduledStart == other.scheduledStart &&
                this.scheduledEnd == other.scheduledEnd &&
                this.refClinic == other.refClinic &&
                this.refClinician == other.refClinician &&
                this.refRequestedTasks == other.refRequestedTasks &&
                this.refPreviousRequest == other.refPreviousRequest &&
                this.type == other.type &&
                this.workflow == other.workflow &&
                this.refState == other.refState &&
                this.belongsTo == other.belongsTo &&
                this.id == other.id &&
                this.rev == other.rev &&
                this.lastModified == other.lastModified &&
                this.originator == other.originator &&
                this.documentState == other.documentState &&
                this.schema == other.schema
    }

    override fun hashCode(): Int {
        // Starts at 0 and, for each property in turn, multiplies by 31 and adds its hash, with a
        // null optional adding 0. For example, two properties hashing to 1 and 2 give
        // 31*(31*0+1)+2 = 33.
        var result = 0
        result = 31 * result + this.scheduledStart.hashCode()
        result = 31 * result + this.scheduledEnd.hashCode()
        result = 31 * result + (this.refClinic?.hashCode() ?: 0)
        result = 31 * result + (this.refClinician?.hashCode() ?: 0)
        result = 31 * result + (this.refRequestedTasks?.hashCode() ?: 0)
        result = 31 * result + (this.refPreviousRequest?.hashCode() ?: 0)
        result = 31 * result + (this.type?.hashCode() ?: 0)
        result = 31 * result + this.workflow.hashCode()
        result = 31 * result + this.refState.hashCode()
        result = 31 * result + this.belongsTo.hashCode()
        result = 31 * result + this.id.hashCode()
        result = 31 * result + (this.rev?.hashCode() ?: 0)
        result = 31 * result + (this.lastModified?.hashCode() ?: 0)
        result = 31 * result + (this.originator?.hashCode() ?: 0)
        result = 31 * result + (this.documentState?.hashCode() ?: 0)
        result = 31 * result + this.schema.hashCode()

        return result
    }

    companion object {

        /**
         * writeReplace swaps this object for a CDMSerialised before Java serialisation, so the
         * stream carries that replacement rather than these fields.
         */
        private const val serialVersionUID = 1L

        /**
         * This is the default for refRequestedTasks. fromJsonStrict does not fall back to it: a
         * missing "ref_RequestedTasks" key parses to null.
         */
        val DEFAULT_REF_REQUESTED_TASKS: List<CDMOwnedIdentifier<CDMRecipientTaskRequest>> = emptyList()

        /**
         * fromJsonStrict parses the "1.0" version here and compares only its major part with the
         * stored version.
         */
        val SCHEMA: CDMSchemaFor<CDMRecipientCheckRequest> = CDMSchemaFor("Privario", "Recipient Check Request", "1.0")
    }

    override fun toJson(): Map<String, Any?> {

        // Each key is assigned even when its value is null, so an absent optional appears as an
        // entry mapped to null rather than as a missing key.
        val properties = mutableMapOf<String, Any?>()

        properties[Key.SCHEDULED_START] = this.scheduledStart.toJson()
        properties[Key.SCHEDULED_END] = this.scheduledEnd.toJson()
        properties[Key.REF_CLINIC] = this.refClinic?.toJson()
        properties[Key.REF_CLINICIAN] = this.refClinician?.toJson()
        // Each identifier is converted on its own, keeping list order. A null list stays null, and
        // an empty list becomes an empty list.
        properties[Key.REF_REQUESTED_TASKS] = this.refRequestedTasks?.map(CDMOwnedIdentifier<CDMRecipientTaskRequest>::toJson)
        properties[Key.REF_PREVIOUS_REQUEST] = this.refPreviousRequest?.toJson()
        properties[Key.TYPE] = this.type?.toJson()
        properties[Key.WORKFLOW] = this.workflow.toJson()
        properties[Key.REF_STATE] = this.refState.toJson()
        properties[Key.BELONGS_TO] = this.belongsTo.toJson()
        properties[Key.ID] = this.id.toJson()
        // rev is already a String, so it is stored directly without a toJson call.
        properties[Key.REV] = this.rev
        properties[Key.LAST_MODIFIED] = this.lastModified?.toJson()
        properties[Key.ORIGINATOR] = this.originator?.toJson()
        properties[Key.DOCUMENT_STATE] = this.documentState?.toJson()
        properties[Key.SCHEMA] = this.schema.toJson()

        return properties
    }

    /**
     * Serialises the toJson map to a raw JSON string and tags it with the class name. The
     * CDMSerialised value is what Java serialisation writes instead of this object.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMRecipientCheckRequest")
}

/**
 * Immutable copier for Recipient Check Request
 */
fun CDMRecipientCheckRequest.copy(
    scheduledStart: CDMDateTime = this@copy.scheduledStart,
    scheduledEnd: CDMDateTime = this@copy.scheduledEnd,
    refClinic: CDMRootIdentifier<CDMOrganisation>? = this@copy.refClinic,
    refClinician: CDMRootIdentifier<CDMPerson>? = this@copy.refClinician,
    refRequestedTasks: List<CDMOwnedIdentifier<CDMRecipientTaskRequest>>? = this@copy.refRequestedTasks,
    refPreviousRequest: CDMOwnedIdentifier<CDMRecipientCheckRequest>? = this@copy.refPreviousRequest,
    type: CDMEnumValue<CDMRecipientCheckRequestType>? = this@copy.type,
    workflow: CDMEnumValue<CDMRecipientCheckWorkflow> = this@copy.workflow,
    refState: CDMOwnedIdentifier<CDMRecipientCheckState> = this@copy.refState,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this@copy.belongsTo,
    id: CDMRootIdentifier<CDMRecipientCheckRequest> = this@copy.id,
    rev: String? = this@copy.rev,
    lastModified: CDMValue<CDMAuditData>? = this@copy.lastModified,
    originator: CDMValue<CDMAuditData>? = this@copy.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this@copy.documentState
) =
    CDMRecipientCheckRequest(
        scheduledStart,
        scheduledEnd,
        refClinic,
        refClinician,
        refRequestedTasks,
        refPreviousRequest,
        type,
        workflow,
        refState,
        belongsTo,
        id,
        rev,
        lastModified,
        originator,
        documentState
    )

/**
 * Parse a Recipient Check Request from JSON
 */
fun CDMRecipientCheckRequest.Companion.fromJson(json: JsonObject): CDMValue<CDMRecipientCheckRequest> {
    // CDM.fromJson picks the entity type itself. If the lambda receives some other entity type,
    // the result is Unrecognised, carrying the original JSON and an IncompatibleSchema that pairs
    // that entity's schema with this one.
    return CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMRecipientCheckRequest)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMRecipientCheckRequest.SCHEMA))
    }
}

/**
 * Enforce strict parsing on Recipient Check Request JSON
 */
fun CDMRecipientCheckRequest.Companion.fromJsonStrict(json: JsonObject): CDMValue<CDMRecipientCheckRequest> {
    // Works in two chained stages. The first checks the stored schema against SCHEMA and yields
    // the upgraded JSON; the second builds the object from that JSON.
    return json.tryGetSchema().flatMap { persistedSchema ->
        val schema = SCHEMA
        val version = CDMVersion.parse(schema.version)
        val savedVersion = CDMVersion.parse(persistedSchema.version)
        // Both the schema name and the class must match exactly. The version is judged separately
        // below.
        val versionMatch = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`

        // Accepts a stored major version up to the current one, with minor parts ignored. Against
        // "1.0", a stored "1.3" is accepted and "2.0" is rejected. If either version parses to
        // null, the JSON is rejected.
        if (savedVersion != null && version != null && versionMatch && savedVersion.major <= version.major) {
            // updateJson receives the stored version, but it currently returns the JSON unchanged.
            Recognised(updateJson(json, savedVersion))
        } else {
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // Required fields use tryLookupElement with a plain let, while optional ones use the
            // tryLookupOptional variants with ?.let, so a missing optional key becomes null.
            val scheduledStart = it.tryLookupElement("scheduledStart").let { element ->
                CDMDateTime.fromJson(element)
            }
            val scheduledEnd = it.tryLookupElement("scheduledEnd").let { element ->
                CDMDateTime.fromJson(element)
            }
            val refClinic = it.tryLookupOptionalElement("ref_Clinic")?.let { element ->
                CDMRootIdentifier.fromJson(element)
            }
            val refClinician = it.tryLookupOptionalElement("ref_Clinician")?.let { element ->
                CDMRootIdentifier.fromJson(element)
            }
            // A missing array gives null rather than DEFAULT_REF_REQUESTED_TASKS, so a round trip
            // keeps null and an empty list distinct.
            val refRequestedTasks = it.tryLookupOptionalElementArray("ref_RequestedTasks")?.map { element ->
                CDMOwnedIdentifier.fromJson(element)
            }
            val refPreviousRequest = it.tryLookupOptionalElement("ref_PreviousRequest")?.let { element ->
                CDMOwnedIdentifier.fromJson(element)
            }
            val type = it.tryLookupOptionalElement("type")?.let { element ->
                CDMRecipientCheckRequestType.fromJson(element)
            }
            val workflow = it.tryLookupElement("workflow").let { element ->
                CDMRecipientCheckWorkflow.fromJson(element)
            }
            val refState = it.tryLookupElement("ref_State").let { element ->
                CDMOwnedIdentifier.fromJson(element)
            }
            val belongsTo = it.tryLookupElement("belongsTo").let { element ->
                CDMRootIdentifier.fromJson(element)
            }
            val id = it.tryLookupElement("_id").let { element ->
                CDMRootIdentifier.fromJson(element)
            }
            val rev = it.tryLookupOptionalElement("_rev")?.let { element ->
                String.fromJson(element)
            }
            // lastModified and originator are looked up as objects rather than as elements, unlike
            // the other optional fields.
            val lastModified = it.tryLookupOptionalObject("lastModified")?.let { element ->
                CDMAuditData.fromJson(element)
            }
            val originator = it.tryLookupOptionalObject("originator")?.let { element ->
                CDMAuditData.fromJson(element)
            }
            val documentState = it.tryLookupOptionalElement("documentState")?.let { element ->
                CDMDocumentState.fromJson(element)
            }
            // The arguments are positional, so their order must match the constructor's parameter
            // order exactly. Several neighbouring parameters share a type, for example the two
            // CDMDateTime values.
            CDMRecipientCheckRequest(scheduledStart, scheduledEnd, refClinic, refClinician, refRequestedTasks, refPreviousRequest, type, workflow, refState, belongsTo, id, rev, lastModified, originator, documentState)
        }
    }
}

/**
 * Updates a Recipient Check Request JSON to the latest schema version
 */
fun CDMRecipientCheckRequest.Companion.updateJson(json: JsonObject, fromSchemaVersion: CDMVersion) = json
