/*
 * Adds copying and JSON reading to CDMClinicalObservation through extension functions. copy checks
 * the runtime subtype first, so a copy keeps the subtype and its own fields while only the shared
 * event fields can be replaced. fromJson relies on the general CDM.fromJson dispatch and narrows
 * the result. fromJsonStrict checks the persisted schema itself, passes the map through updateJson
 * and then builds a plain CDMClinicalObservation from the base fields alone.
 */
package com.privario.cdm

/**
 * @suppress
 * @exclude
 */
fun CDMClinicalObservation.copy(
    dateTime: CDMDateTime = this.dateTime,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<out CDMClinicalObservation> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMClinicalObservation {
    // Each listed subtype is rebuilt by its own copy, with its extra fields carried over
    // unchanged. Any runtime type not listed here takes the else branch and comes back as a plain
    // CDMClinicalObservation holding only the base fields.
    return when (this) {
        is CDMDeviceObservation ->
            copy(
                refDevice = this.refDevice,
                dateTime = dateTime,
                belongsTo = belongsTo,
                id = id.value.toCdmIdentifier(),
                rev = rev,
                lastModified = lastModified,
                originator = originator,
                documentState = documentState
            )
        is CDMClinicalAnnotation ->
            copy(
                refTarget = this.refTarget,
                text = this.text,
                context = this.context,
                dateTime = dateTime,
                belongsTo = belongsTo,
                id = id.value.toCdmIdentifier(),
                rev = rev,
                lastModified = lastModified,
                originator = originator,
                documentState = documentState
            )
        is CDMAudiogram ->
            copy(
                locus = this.locus,
                thresholds = this.thresholds,
                algorithm = this.algorithm,
                dateTime = dateTime,
                belongsTo = belongsTo,
                id = id.value.toCdmIdentifier(),
                rev = rev,
                lastModified = lastModified,
                originator = originator,
                documentState = documentState
            )
        is CDMSpeechReceptionThreshold ->
            copy(
                locus = this.locus,
                measurements = this.measurements,
                algorithm = this.algorithm,
                refDevices = this.refDevices,
                refDeviceConfigurations = this.refDeviceConfigurations,
                slotState = this.slotState,
                dateTime = dateTime,
                belongsTo = belongsTo,
                id = id.value.toCdmIdentifier(),
                rev = rev,
                lastModified = lastModified,
                originator = originator,
                documentState = documentState
            )
        is CDMClinicalPhotoset ->
            copy(
                locus = this.locus,
                items = this.items,
                dateTime = dateTime,
                belongsTo = belongsTo,
                id = id.value.toCdmIdentifier(),
                rev = rev,
                lastModified = lastModified,
                originator = originator,
                documentState = documentState
            )
        is CDMElectrodeComplianceObservation ->
            copy(
                linkParameters = this.linkParameters,
                implantVoltageParameters = this.implantVoltageParameters,
                rfPowerLevel = this.rfPowerLevel,
                adaptivePowerLevelMode = this.adaptivePowerLevelMode,
                activeSlotNumber = this.activeSlotNumber,
                channels = this.channels,
                refDeviceConfiguration = this.refDeviceConfiguration,
                resultType = this.resultType,
                implantFamily = this.implantFamily,
                dateTime = dateTime,
                belongsTo = belongsTo,
                id = id.value.toCdmIdentifier(),
                rev = rev,
                lastModified = lastModified,
                originator = originator,
                documentState = documentState
            )
        else ->
            CDMClinicalObservation(
                dateTime = dateTime,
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
 * Entity Type: CDMClinicalObservation
 *
 * @group Manual Extensions
 */
fun CDMClinicalObservation.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMClinicalObservation> {
    // Any entity that CDM.fromJson yields as a CDMClinicalObservation, subtypes included, is
    // accepted. Anything else becomes Unrecognised, keeping the original map and pairing the
    // entity's schema with this class's expected one.
    return CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMClinicalObservation)?.asCDMValue ?: Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(entity.schema, CDMClinicalObservation.SCHEMA)
        )
    }
}

/**
 * Entity Type: CDMClinicalObservation
 *
 * @group Manual Extensions
 */
fun CDMClinicalObservation.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMClinicalObservation> {

    return json.tryGetSchema()
        .flatMap { persistedSchema ->

            val schema = CDMClinicalObservation.SCHEMA
            // Either version string may fail to parse and give null, which the check below treats
            // as incompatible.
            val schemaVersion = CDMVersion.parse(schema.version)
            val persistedSchemaVersion = CDMVersion.parse(persistedSchema.version)
            val sameSchemaType = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`

            // Only the major parts are compared, so minor differences pass in both directions.
            // With a current major of 2, a persisted 1.4 or 2.9 is accepted and 3.0 is rejected;
            // any mismatch in schema name or class is also rejected.
            if (persistedSchemaVersion != null && schemaVersion != null && sameSchemaType && (persistedSchemaVersion.major <= schemaVersion.major)) {
                // The map is passed through updateJson with the persisted version before any field
                // is read.
                Recognised(CDMClinicalObservation.updateJson(json, persistedSchemaVersion))
            } else {
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
            }

        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // dateTime, belongsTo and _id go through the non-optional lookups. The other four
                // use optional lookups, and a null result skips the ?.let, so that field is left
                // null.
                CDMClinicalObservation(
                    dateTime = tryLookupElement(CDMClinicalObservation.Key.DATE_TIME).let { CDMDateTime.fromJson(it) },
                    belongsTo = tryLookupElement(CDMClinicalObservation.Key.BELONGS_TO).let { CDMRootIdentifier.fromJson(it) },
                    id = tryLookupElement(CDMClinicalObservation.Key.ID).let { CDMRootIdentifier.fromJson(it) },
                    rev = tryLookupOptionalElement(CDMClinicalObservation.Key.REV)?.let { String.fromJson(it) },
                    lastModified = tryLookupOptionalObject(CDMClinicalObservation.Key.LAST_MODIFIED)?.let { CDMAuditData.fromJson(it) },
                    originator = tryLookupOptionalObject(CDMClinicalObservation.Key.ORIGINATOR)?.let { CDMAuditData.fromJson(it) },
                    documentState = tryLookupOptionalElement(CDMClinicalObservation.Key.DOCUMENT_STATE)?.let { CDMDocumentState.fromJson(it) }
                )
            }
        }
}

/**
 * @suppress
 * @exclude
 */
fun CDMClinicalObservation.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {

    // Returns the map unchanged for every version, so accepted older documents are read with the
    // current field layout.
    return json

}
