/*
 * Extension functions give clinical reviews a field-by-field copy and two JSON readers. fromJson
 * defers to the generic CDM decoder and only narrows the result to this type. fromJsonStrict first
 * checks the stored schema against SCHEMA and passes accepted maps through updateJson. It then
 * builds the entity directly from named keys.
 */
package com.privario.cdm

fun CDMRecipientCheckClinicalReview.copy(
    outcome: CDMEnumValue<CDMRecipientCheckClinicalReviewOutcome>? = this.outcome,
    refReviewer: CDMRootIdentifier<CDMPerson>? = this.refReviewer,
    feedbackToRecipient: String? = this.feedbackToRecipient,
    reviewerGivenName: String? = this.reviewerGivenName,
    reviewerFamilyName: String? = this.reviewerFamilyName,
    start: CDMDateTime = this.start,
    end: CDMDateTime = this.end,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMRecipientCheckClinicalReview> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMRecipientCheckClinicalReview {
    // The arguments are passed by position, so their order must match the constructor's parameter
    // order. Swapping neighbours of the same type, such as start and end, would still compile but
    // would silently exchange their values.
    return CDMRecipientCheckClinicalReview(
        outcome, refReviewer, feedbackToRecipient, reviewerGivenName, reviewerFamilyName, start, end, belongsTo, id, rev, lastModified, originator, documentState
    )
}

fun CDMRecipientCheckClinicalReview.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMRecipientCheckClinicalReview> {
    // The safe cast gives null when the generic decoder produced a different entity type. That
    // case becomes Unrecognised, keeping the raw map and reporting the entity's actual schema
    // against SCHEMA.
    return CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMRecipientCheckClinicalReview).takeIf { it != null }?.asCDMValue ?:
        Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(entity.schema, SCHEMA)
        )
    }
}

/**
 * Parse failures of the schema block short-circuit through flatMap before any field is read.
 */
fun CDMRecipientCheckClinicalReview.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMRecipientCheckClinicalReview> {
    return json.tryGetSchema().flatMap { persistedSchema ->
        val expectedSchema = SCHEMA
        val limitVersion = CDMVersion.parse(expectedSchema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        // Both the schema name and the class name must match exactly. Only the version is allowed
        // to differ.
        val compatible = persistedSchema.schema == expectedSchema.schema && persistedSchema.`class` == expectedSchema.`class`

        // Only the major part of the version is compared, and the minor part is ignored. For
        // example, with a limit of 1.0, a stored 1.7 is accepted because 1 <= 1, but 2.0 is
        // rejected. An unparseable version on either side also rejects the map.
        if (persistedVersion != null && limitVersion != null && compatible && persistedVersion.major <= limitVersion.major) {
            Recognised(updateJson(json, persistedVersion))
        } else {
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(persistedSchema, SCHEMA)
            )
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue { jsonObject ->
            val outcome = jsonObject.tryLookupOptionalElement("outcome")?.let { CDMRecipientCheckClinicalReviewOutcome.fromJson(it) }
            // The JSON key here is "ref_Reviewer", not the property name. Absent optional keys
            // yield null.
            val refReviewer = jsonObject.tryLookupOptionalElement("ref_Reviewer")?.let { CDMRootIdentifier.fromJson(it) }
            val feedbackToRecipient = jsonObject.tryLookupOptionalElement("feedbackToRecipient")?.let { String.fromJson(it) }
            val reviewerGivenName = jsonObject.tryLookupOptionalElement("reviewerGivenName")?.let { String.fromJson(it) }
            val reviewerFamilyName = jsonObject.tryLookupOptionalElement("reviewerFamilyName")?.let { String.fromJson(it) }
            // start, end, belongsTo and _id are read with tryLookupElement, not the optional
            // lookup, so these four are the mandatory fields.
            val start = CDMDateTime.fromJson(jsonObject.tryLookupElement("start"))
            val end = CDMDateTime.fromJson(jsonObject.tryLookupElement("end"))
            val belongsTo = CDMRootIdentifier.fromJson(jsonObject.tryLookupElement("belongsTo"))
            val id = CDMRootIdentifier.fromJson(jsonObject.tryLookupElement("_id"))
            val rev = jsonObject.tryLookupOptionalElement("_rev")?.let { String.fromJson(it) }
            // The audit fields are looked up as nested objects rather than plain elements.
            val lastModified = jsonObject.tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) }
            val originator = jsonObject.tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) }
            val documentState = jsonObject.tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }

            CDMRecipientCheckClinicalReview(
                outcome = outcome,
                refReviewer = refReviewer,
                feedbackToRecipient = feedbackToRecipient,
                reviewerGivenName = reviewerGivenName,
                reviewerFamilyName = reviewerFamilyName,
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
    }
}

/**
 * The map is returned unchanged for any fromSchemaVersion. Every accepted version is therefore
 * parsed with the current key names.
 */
fun CDMRecipientCheckClinicalReview.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    return json
}
