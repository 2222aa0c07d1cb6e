/*
 * Builds and reads Recipient Check Request values. copy rebuilds one with any fields replaced.
 * fromJson goes through the general CDM parser and then checks the resulting type. fromJsonStrict
 * checks the stored schema itself, passes the JSON through updateJson (which returns it as given)
 * and only then reads each field by key. Every result is wrapped in a CDMValue, so a mismatch
 * comes back as Unrecognised carrying the original JSON rather than as a thrown error.
 */
package com.privario.cdm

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
    // Any entity from the general parser that is not a Recipient Check Request becomes
    // Unrecognised, reporting that entity's own schema against the expected one.
    return CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMRecipientCheckRequest)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMRecipientCheckRequest.SCHEMA))
    }
}

/**
 * Enforce strict parsing on Recipient Check Request JSON
 */
fun CDMRecipientCheckRequest.Companion.fromJsonStrict(json: JsonObject): CDMValue<CDMRecipientCheckRequest> {
    return json.tryGetSchema().flatMap { persistedSchema ->
        val schema = SCHEMA
        // Both versions are parsed and either may be null; a null on either side fails the check
        // below.
        val version = CDMVersion.parse(schema.version)
        val savedVersion = CDMVersion.parse(persistedSchema.version)
        // Schema name and class must both match; the version is compared separately, by major
        // number only.
        val versionMatch = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`

        // Only major numbers are compared, so a stored document with the same or an older major
        // passes and minor differences are ignored; a stored major of 2 against a current major of
        // 1 is rejected.
        if (savedVersion != null && version != null && versionMatch && savedVersion.major <= version.major) {
            // updateJson receives the stored version but returns the JSON as given.
            Recognised(updateJson(json, savedVersion))
        } else {
            // The original JSON is kept in the Unrecognised result alongside both schemas.
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // Required fields use tryLookupElement; optional ones use the Optional lookups with
            // ?.let, so a missing key yields null instead of a parsed value.
            val scheduledStart = it.tryLookupElement("scheduledStart").let { element ->
                CDMDateTime.fromJson(element)
            }
            val scheduledEnd = it.tryLookupElement("scheduledEnd").let { element ->
                CDMDateTime.fromJson(element)
            }
            val refClinic = it.tryLookupOptionalElement("ref_Clinic")?.let { element ->
                CDMRootIdentifier.fromJson<CDMOrganisation>(element)
            }
            val refClinician = it.tryLookupOptionalElement("ref_Clinician")?.let { element ->
                CDMRootIdentifier.fromJson<CDMPerson>(element)
            }
            // An absent array gives null, not an empty list; a present one is mapped element by
            // element.
            val refRequestedTasks = it.tryLookupOptionalElementArray("ref_RequestedTasks")?.map { element ->
                CDMOwnedIdentifier.fromJson<CDMRecipientTaskRequest>(element)
            }
            val refPreviousRequest = it.tryLookupOptionalElement("ref_PreviousRequest")?.let { element ->
                CDMOwnedIdentifier.fromJson<CDMRecipientCheckRequest>(element)
            }
            val type = it.tryLookupOptionalElement("type")?.let { element ->
                CDMRecipientCheckRequestType.fromJson(element)
            }
            val workflow = it.tryLookupElement("workflow").let { element ->
                CDMRecipientCheckWorkflow.fromJson(element)
            }
            val refState = it.tryLookupElement("ref_State").let { element ->
                CDMOwnedIdentifier.fromJson<CDMRecipientCheckState>(element)
            }
            val belongsTo = it.tryLookupElement("belongsTo").let { element ->
                CDMRootIdentifier.fromJson<CDMIdentifiableEntity>(element)
            }
            val id = it.tryLookupElement("_id").let { element ->
                CDMRootIdentifier.fromJson<CDMRecipientCheckRequest>(element)
            }
            val rev = it.tryLookupOptionalElement("_rev")?.let { element ->
                String.fromJson(element)
            }
            // Audit data is looked up with tryLookupOptionalObject, unlike the other optional
            // fields.
            val lastModified = it.tryLookupOptionalObject("lastModified")?.let { element ->
                CDMAuditData.fromJson(element)
            }
            val originator = it.tryLookupOptionalObject("originator")?.let { element ->
                CDMAuditData.fromJson(element)
            }
            val documentState = it.tryLookupOptionalElement("documentState")?.let { element ->
                CDMDocumentState.fromJson(element)
            }
            // Arguments are positional and must follow the constructor's parameter order;
            // scheduledStart and scheduledEnd share a type, so swapping them would still compile.
            CDMRecipientCheckRequest(scheduledStart, scheduledEnd, refClinic, refClinician, refRequestedTasks, refPreviousRequest, type, workflow, refState, belongsTo, id, rev, lastModified, originator, documentState)
        }
    }
}

/**
 * Updates a Recipient Check Request JSON to the latest schema version
 */
fun CDMRecipientCheckRequest.Companion.updateJson(json: JsonObject, fromSchemaVersion: CDMVersion) = json
