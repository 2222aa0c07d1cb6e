/*
 * Provides two ways to read this consent from a JSON map, a hook for upgrading older JSON, and a
 * copy function. fromJson decodes through the generic CDM.fromJson and then narrows the result to
 * this class. fromJsonStrict first checks the embedded schema, runs updateJson, and then builds
 * the record field by field using the shared Key names.
 */
package com.privario.cdm

/**
 * Any entity that decodes but is not this class becomes Unrecognised, keeping the raw JSON and
 * recording the mismatch between its schema and ours.
 */
fun CDMClinicalDataUploadConsent.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMClinicalDataUploadConsent> =
    CDM.fromJson(json).flatMap {
        val consent = it as? CDMClinicalDataUploadConsent

        consent?.asCDMValue ?: Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(it.schema, CDMClinicalDataUploadConsent.SCHEMA))
    }

fun CDMClinicalDataUploadConsent.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMClinicalDataUploadConsent> =
    json.tryGetSchema().flatMap { maybeSchema: CDMSchema ->
        val schemaVersion = CDMClinicalDataUploadConsent.SCHEMA.version
        // Parsing either version can give null, and a null on either side sends the input to the
        // Unrecognised branch.
        val ourSchemaVersion = CDMVersion.parse(schemaVersion)
        val theirSchemaVersion = CDMVersion.parse(maybeSchema.version)
        val schemaClassesMatch = maybeSchema.schema == CDMClinicalDataUploadConsent.SCHEMA.schema &&
            maybeSchema.`class` == CDMClinicalDataUploadConsent.SCHEMA.`class`

        return@flatMap when {
            // Accepts an equal or older major version and never compares minor versions: ours is
            // 1.3, so 1.7 is accepted but 2.0 is rejected.
            theirSchemaVersion != null &&
                ourSchemaVersion != null &&
                schemaClassesMatch &&
                theirSchemaVersion.major <= ourSchemaVersion.major ->
                CDMClinicalDataUploadConsent.updateJson(
                    json,
                    theirSchemaVersion)
                    .let { updated: Map<String, Any?> -> Recognised(updated) }
            else ->
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(maybeSchema, CDMClinicalDataUploadConsent.SCHEMA))
        }
    }. flatMap { compatibleJson: Map<String, Any?> ->
        compatibleJson.parseJsonCdmValue {
            // belongsTo and id are looked up as required elements; every other field is optional
            // and stays null when its key is absent.
            CDMClinicalDataUploadConsent(
                status = it.tryLookupOptionalElement(CDMClinicalDataUploadConsent.Key.STATUS)?.let { it: JsonElement -> CDMConsentStatus.fromJson(it) },
                belongsTo = CDMRootIdentifier.fromJson(it.tryLookupElement(CDMClinicalDataUploadConsent.Key.BELONGS_TO)),
                id = CDMRootIdentifier.fromJson(it.tryLookupElement(CDMClinicalDataUploadConsent.Key.ID)),
                rev = it.tryLookupOptionalElement(CDMClinicalDataUploadConsent.Key.REV)?.let { it -> String.fromJson(it) },
                lastModified = it.tryLookupOptionalObject(CDMClinicalDataUploadConsent.Key.LAST_MODIFIED)?.let { it -> CDMAuditData.fromJson(it)},
                originator = it.tryLookupOptionalObject(CDMClinicalDataUploadConsent.Key.ORIGINATOR)?.let { it -> CDMAuditData.fromJson(it) },
                documentState = it.tryLookupOptionalElement(CDMClinicalDataUploadConsent.Key.DOCUMENT_STATE)?.let { it: JsonElement -> CDMDocumentState.fromJson(it) }
            )
        }
    }

/**
 * Returns the map unchanged whatever version it came from, so every accepted version is parsed
 * with the current layout.
 */
fun CDMClinicalDataUploadConsent.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> = json

/**
 * Any argument that is left out keeps the current value, and the schema needs no parameter because
 * it is fixed.
 */
fun CDMClinicalDataUploadConsent.copy(
    status: CDMEnumValue<CDMConsentStatus>? = this.status,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMClinicalDataUploadConsent> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMClinicalDataUploadConsent =  CDMClinicalDataUploadConsent(
                status = status,
                belongsTo = belongsTo,
                id = id,
                rev = rev,
                lastModified = lastModified,
                originator = originator,
                documentState = documentState
    )
