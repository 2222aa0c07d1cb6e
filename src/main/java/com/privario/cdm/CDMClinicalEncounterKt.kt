/*
 * Builds and reads clinical encounters. copy makes a changed instance and keeps the subclass when
 * the receiver is a recipient-check clinical review. fromJson relies on the general CDM parser and
 * then checks the result's type. fromJsonStrict reads the stored schema, rejects it unless it
 * names the same schema and class with a major version no newer than SCHEMA, passes accepted JSON
 * through updateJson, and only then reads the fields.
 */
package com.privario.cdm

/**
 * Defaults take every value from the receiver, so a call that names only the changed fields keeps
 * the rest.
 */
fun CDMClinicalEncounter.copy(
        start: CDMDateTime = this.start,
        end: CDMDateTime = this.end,
        belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
        id: CDMRootIdentifier<out CDMClinicalEncounter> = this.id,
        rev: String? = this.rev,
        lastModified: CDMValue<CDMAuditData>? = this.lastModified,
        originator: CDMValue<CDMAuditData>? = this.originator,
        documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMClinicalEncounter = when (this) {
    is CDMRecipientCheckClinicalReview -> copy(
            outcome,
            refReviewer,
            feedbackToRecipient,
            reviewerGivenName,
            reviewerFamilyName,
            start,
            end,
            belongsTo,
            id.value.toCdmIdentifier(),
            rev,
            lastModified,
            originator,
            documentState
    )
    else -> CDMClinicalEncounter(
            start = start,
            end = end,
            belongsTo = belongsTo,
            id = id,
            rev = rev,
            lastModified = lastModified,
            originator = originator,
            documentState = documentState
    )
}

/**
 * Any entity CDM.fromJson recognises that is not a CDMClinicalEncounter becomes Unrecognised. It
 * keeps the original JSON and reports the entity's schema against CDMClinicalEncounter.SCHEMA.
 */
fun CDMClinicalEncounter.Companion.fromJson(
        json: Map<String, Any?>
): CDMValue<CDMClinicalEncounter> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMClinicalEncounter)?.asCDMValue
                ?: Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(
                        entity.schema,
                        CDMClinicalEncounter.SCHEMA
                )
        )
    }

/**
 * A missing or unreadable schema ends the chain at tryGetSchema, and no fields are read.
 */
fun CDMClinicalEncounter.Companion.fromJsonStrict(
        json: Map<String, Any?>
): CDMValue<CDMClinicalEncounter> =
        json
                .tryGetSchema()
                .flatMap { persistedSchema ->
                    val schema = CDMClinicalEncounter.SCHEMA
                    // If either version string fails to parse, the null check below rejects the
                    // data.
                    val currentVersion = CDMVersion.parse(schema.version)
                    val persistedVersion = CDMVersion.parse(persistedSchema.version)
                    // Matches schema and class names only. Version is judged separately, so with
                    // SCHEMA at "1.3", stored "1.9" is accepted and "2.0" is rejected.
                    val sameSchema = persistedSchema.schema == schema.schema &&
                            persistedSchema.`class` == schema.`class`
                    // Only data from the same schema with a major version not newer than ours is accepted
                    if (persistedVersion != null && currentVersion != null && sameSchema &&
                            persistedVersion.major <= currentVersion.major)
                        // Accepted data goes through updateJson with its stored version before
                        // parsing.
                        Recognised(CDMClinicalEncounter.updateJson(json, persistedVersion))
                    else
                        Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
                }
                .flatMap {  compatibleJson ->
                    compatibleJson.parseJsonCdmValue {
                        // start, end, belongsTo and id use required lookups; the other four fields
                        // are looked up as optional and become null when absent.
                        CDMClinicalEncounter(
                                start = CDMDateTime.fromJson(tryLookupElement(CDMClinicalEncounter.Key.START)),
                                end = CDMDateTime.fromJson(tryLookupElement(CDMClinicalEncounter.Key.END)),
                                belongsTo = CDMRootIdentifier.fromJson(
                                        tryLookupElement(CDMClinicalEncounter.Key.BELONGS_TO)),
                                id = CDMRootIdentifier.fromJson(tryLookupElement(CDMClinicalEncounter.Key.ID)),
                                rev = tryLookupOptionalElement(CDMClinicalEncounter.Key.REV)
                                        ?.let { optionalRev -> String.fromJson(optionalRev) },
                                lastModified = tryLookupOptionalObject(CDMClinicalEncounter.Key.LAST_MODIFIED)
                                        ?.let { optionalLastModified -> CDMAuditData.fromJson(optionalLastModified) },
                                originator = tryLookupOptionalObject(CDMClinicalEncounter.Key.ORIGINATOR)
                                        ?.let { optionalOriginator -> CDMAuditData.fromJson(optionalOriginator) },
                                documentState = tryLookupOptionalElement(CDMClinicalEncounter.Key.DOCUMENT_STATE)
                                        ?.let { CDMDocumentState.fromJson(it) }
                        )
                    }
                }

/**
 * Returns the map unchanged and ignores fromSchemaVersion, so fromJsonStrict parses accepted data
 * exactly as stored.
 */
@Suppress("UNUSED_PARAMETER")
fun CDMClinicalEncounter.Companion.updateJson(
        json: Map<String, Any?>,
        fromSchemaVersion: CDMVersion
): Map<String, Any?> =
        json
