package com.privario.cdm

/**
 * Create a copy of the [CDMConsent] with the specified changes
 *
 * If the receiver is a [CDMClinicalDataUploadConsent], the copy will have that type
 *
 * @param status The status of the Consent.
 * @param belongsTo The id of patient who entered this Consent.
 * @param id the id of the Consent.
 * @param rev The revision number who uniquely refer to this particular document snapshot.
 * @param lastModified The audit data about the latest modification of the document.
 * @param originator The audit data about the creation of the document.
 * @param documentState The state of the document.
 */
fun CDMConsent.copy(
    status: CDMEnumValue<CDMConsentStatus>?     = this.status,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMConsent>         = this.id,
    rev: String?                         = this.rev,
    lastModified: CDMValue<CDMAuditData>?       = this.lastModified,
    originator: CDMValue<CDMAuditData>?         = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMConsent =
    if (this is CDMClinicalDataUploadConsent)
        /**
         * The id is re-typed to the subclass so the call resolves to that class's own copy, and
         * the result keeps the CDMClinicalDataUploadConsent type rather than becoming a plain
         * CDMConsent.
         */
        copy(status, belongsTo, id.value.toCdmIdentifier<CDMClinicalDataUploadConsent>(), rev, lastModified, originator, documentState)
    else
        CDMConsent(status, belongsTo, id, rev, lastModified, originator, documentState)

/**
 * Decodes the CDM JSON representation to [CDMConsent]
 *
 * If the decoded document contains a schema which is compatible with [CDMConsent.SCHEMA]
 * then a [Recognised] will be returned, otherwise a [Unrecognised]
 * will be returned.
 */
fun CDMConsent.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMConsent> =
    CDM.fromJson(json).flatMap {
        if (it is CDMConsent)
            // A decoded CDMConsent whose asCDMValue is null is reported the same way as a document
            // of another class: as an incompatible schema.
            it.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, SCHEMA))
        else
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, SCHEMA))
    }

/**
 * Decodes the strict CDM JSON representation to [CDMConsent]
 */
fun CDMConsent.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMConsent> =
    json.tryGetSchema().flatMap { persistedSchema ->
        val schema = SCHEMA
        val recognisedVersion           = CDMVersion.parse(schema.version)
        val persistedVersion    = CDMVersion.parse(persistedSchema.version)

        // Accepted only when the schema and class names match exactly and the stored major version
        // is not above ours. With a recognised version of 1.3, stored 1.0 or 1.9 passes and 2.0
        // fails. An unparseable version on either side also fails.
        if (persistedVersion != null
            && recognisedVersion != null
            && persistedSchema.schema == schema.schema
            && persistedSchema.clazz == schema.clazz
            && persistedVersion.major <= recognisedVersion.major)
            // updateJson currently returns the json unchanged, so older minor or major versions
            // are read as is.
            Recognised(updateJson(json, persistedVersion))
        else
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {

            // Optional lookups yield null when the key is absent. belongsTo and _id use the
            // non-optional lookup.
            val status = tryLookupOptionalElement("status")?.let { CDMConsentStatus.fromJson(it) }
            val belongsTo = CDMRootIdentifier.fromJson<CDMIdentifiableEntity>(tryLookupElement("belongsTo"))

            val id =
                CDMRootIdentifier.fromJson<CDMConsent>(tryLookupElement("_id"))

            val rev: String? = tryLookupOptionalElement("_rev")
                ?.let { String.fromJson(it) }

            val lastModified = tryLookupOptionalObject("lastModified")
                ?.let { CDMAuditData.fromJson(it) }

            val originator = tryLookupOptionalObject("originator")
                ?.let { CDMAuditData.fromJson(it) }

            val documentState: CDMEnumValue<CDMDocumentState>? = tryLookupOptionalElement("documentState")
                ?.let { CDMDocumentState.fromJson(it) }

            // The argument order matches the CDMConsent constructor and the copy extension above.
            CDMConsent(status, belongsTo, id, rev, lastModified, originator, documentState)
        }
    }

/**
 * Updates [json] from [fromSchemaVersion] to the current schema; the json is returned unchanged.
 */
internal fun CDMConsent.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> =
    json
