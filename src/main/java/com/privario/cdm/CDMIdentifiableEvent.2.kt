/*
 * Decodes a CDMIdentifiableEvent from a JSON map and copies an event with some fields changed.
 * fromJson relies on the generic CDM.fromJson and then checks the result's type. fromJsonStrict
 * first checks the persisted schema, passes accepted JSON through updateJson and then reads each
 * field by key. copy dispatches on the runtime subtype: the three listed subtypes use their own
 * copy, and anything else is rebuilt as a plain CDMIdentifiableEvent.
 */
package com.privario.cdm

fun CDMIdentifiableEvent.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMIdentifiableEvent> {
    return CDM.fromJson(json).flatMap { value ->
        val event = value as? CDMIdentifiableEvent
        // If the generic decoder returns some other entity type, the result is Unrecognised,
        // carrying the raw JSON and an IncompatibleSchema that pairs that entity's schema with the
        // event schema.
        event?.asCDMValue ?: Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(value.schema, CDMIdentifiableEvent.SCHEMA)
        )
    }
}

fun CDMIdentifiableEvent.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // No migration is applied here: the map comes back unchanged whatever fromSchemaVersion is.
    return json
}

fun CDMIdentifiableEvent.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMIdentifiableEvent> {
    val schemaMatch = json.tryGetSchema().flatMap { persistedSchema ->
        val supportedSchema = CDMIdentifiableEvent.SCHEMA
        val supportedVersion = CDMVersion.parse(supportedSchema.version)
        // Either parse may give null, and a null on either side makes isForwards false, so the
        // JSON is rejected.
        val persistedVersion = CDMVersion.parse(persistedSchema.version)

        val schemaIdentical = persistedSchema.schema == supportedSchema.schema && persistedSchema.class_2 == supportedSchema.class_2
        // Only major versions are compared. With a supported 1.3, a persisted 1.9 passes because 1
        // <= 1, while 2.0 fails because 2 > 1.
        val isForwards = persistedVersion?.let { pv -> supportedVersion?.let { sv -> pv.major <= sv.major } } ?: false

        if (schemaIdentical && isForwards) {
            // isForwards can only be true once persistedVersion has parsed, and the non-null
            // assertion depends on that.
            Recognised(CDMIdentifiableEvent.updateJson(json, persistedVersion!!))
        } else {
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(persistedSchema, supportedSchema)
            )
        }
    }
    // A schema mismatch short-circuits here, so field parsing runs only on JSON that passed the
    // check.
    return schemaMatch.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            val dateTime = CDMDateTime.fromJson(tryLookupElement("dateTime"))
            val belongsTo = CDMRootIdentifier.fromJson(tryLookupElement("belongsTo"))
            val id = CDMRootIdentifier.fromJson(tryLookupElement("_id"))
            // The first three fields are required, while _rev, lastModified, originator and
            // documentState are read only when present and are otherwise null.
            val rev = (tryLookupOptionalElement("_rev"))?.let { String.fromJson(it) }
            val lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) }
            val originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) }
            val documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
            CDMIdentifiableEvent(dateTime, belongsTo, id, rev, lastModified, originator, documentState)
        }
    }
}

/**
 * Every parameter defaults to the current value, so callers name only the fields that change; for
 * the subtypes the id is passed on as id.value.toCdmIdentifier().
 */
fun CDMIdentifiableEvent.copy(dateTime: CDMDateTime = this.dateTime,
                              belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
                              id: CDMRootIdentifier<CDMIdentifiableEvent> = this.id,
                              rev: String? = this.rev,
                              lastModified: CDMValue<CDMAuditData>? = this.lastModified,
                              originator: CDMValue<CDMAuditData>? = this.originator,
                              documentState: CDMEnumValue<CDMDocumentState>? = this.documentState): CDMIdentifiableEvent =
        when (this) {
            is CDMClinicalAction -> this.copy(dateTime, belongsTo, id.value.toCdmIdentifier(), rev, lastModified, originator, documentState)
            is CDMClinicalObservation -> this.copy(dateTime, belongsTo, id.value.toCdmIdentifier(), rev, lastModified, originator, documentState)
            is CDMSoundProcessorReliabilityMetrics -> this.copy(dateTime = dateTime,
                                                            belongsTo = belongsTo,
                                                            id = id.value.toCdmIdentifier(),
                                                            rev = rev,
                                                            lastModified = lastModified,
                                                            originator = originator,
                                                            documentState = documentState)
            else -> CDMIdentifiableEvent(dateTime, belongsTo, id, rev, lastModified, originator, documentState)
        }
