/*
 * Builds and reads CDMAidedAudiogram values. copy rebuilds an instance, replacing only the fields
 * passed in. fromJson decodes through the generic CDM.fromJson and then narrows the result to this
 * type. fromJsonStrict first checks the stored schema name, class and major version against
 * SCHEMA, passes compatible JSON through updateJson, and then reads each field by its JSON key.
 * Because updateJson returns its input unchanged, strict parsing reads accepted older versions
 * exactly as stored.
 */
package com.privario.cdm

/**
 * Creates a new [CDMAidedAudiogram] from the specified [CDMAidedAudiogram], replacing the specified values.
 */
@Suppress("DuplicatedCode")
fun CDMAidedAudiogram.copy(
    refDevices: List<CDMRootIdentifier<out CDMDevice>>? = this.refDevices,
    refDeviceConfigurations: List<CDMOwnedIdentifier<out CDMDeviceConfiguration>>? = this.refDeviceConfigurations,
    slotState: CDMValue<out CDMSlotState>? = this.slotState,
    locus: CDMEnumValue<out CDMLocus>? = this.locus,
    thresholds: List<CDMValue<out CDMAudiogramThresholdMeasurement>>? = this.thresholds,
    algorithm: CDMValue<out CDMAudiogramAlgorithm>? = this.algorithm,
    dateTime: CDMDateTime = this.dateTime,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<out CDMAidedAudiogram> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<out CDMAuditData>? = this.lastModified,
    originator: CDMValue<out CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<out CDMDocumentState>? = this.documentState,
): CDMAidedAudiogram =
    CDMAidedAudiogram(
        refDevices,
        refDeviceConfigurations,
        slotState,
        locus,
        thresholds,
        algorithm,
        dateTime,
        belongsTo,
        id,
        rev,
        lastModified,
        originator,
        documentState
    )

/**
 * Tries to create an instance of [CDMAidedAudiogram] from the specified [json] object.
 */
fun CDMAidedAudiogram.Companion.fromJson(json: Map<String, *>): CDMValue<CDMAidedAudiogram> {
    // When the decoded entity is some other type, the original json is kept as an unrecognised
    // entity, and both the found schema and SCHEMA are recorded so the mismatch can be reported.
    return CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMAidedAudiogram)?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, SCHEMA))
    }
}

/**
 * Tries to create an instance of [CDMAidedAudiogram] from the specified [json] object, requiring the [json] schema to match the [CDMAidedAudiogram] schema.
 */
fun CDMAidedAudiogram.Companion.fromJsonStrict(json: Map<String, *>): CDMValue<CDMAidedAudiogram> {
    // The schema embedded in the json is read first, and the version check below runs on that
    // persisted schema.
    return json.tryGetSchema().flatMap { persistedSchema ->
        val thisVersion = CDMVersion.parse(SCHEMA.version)
        // Either parse may yield null, and a null on either side sends the input to the
        // Unrecognised branch.
        val thatVersion = CDMVersion.parse(persistedSchema.version)

        // Only the major component is compared, so any minor difference is accepted. For example,
        // stored major 1 against current major 2 passes, while stored major 3 against current
        // major 2 is rejected.
        if (thatVersion != null && thisVersion != null &&
            (persistedSchema.schema == SCHEMA.schema && persistedSchema.clazz == SCHEMA.clazz) &&
            thatVersion.major <= thisVersion.major
        ) {
            // updateJson receives the parsed stored version, so future migrations can branch on
            // it.
            Recognised(updateJson(json, thatVersion))
        } else {
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, SCHEMA))
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // dateTime, belongsTo and _id use tryLookupElement and are therefore required. Every
            // other key goes through an optional lookup with ?.let and becomes null when absent. A
            // null entry inside thresholds becomes Recognised(null), so list positions are kept.
            CDMAidedAudiogram(
                refDevices = tryLookupOptionalElementArray("ref_Devices")?.map { CDMRootIdentifier.fromJson(it) },
                refDeviceConfigurations = tryLookupOptionalElementArray("ref_DeviceConfigurations")?.map { CDMOwnedIdentifier.fromJson(it) },
                slotState = tryLookupOptionalObject("slotState")?.let { CDMSlotState.fromJson(it) },
                locus = tryLookupOptionalElement("locus")?.let { CDMLocus.fromJson(it) },
                thresholds = tryLookupOptionalObjectArray("thresholds")?.map { it?.let { CDMAudiogramThresholdMeasurement.fromJson(it) } ?: Recognised(null) },
                algorithm = tryLookupOptionalObject("algorithm")?.let { CDMAudiogramAlgorithm.fromJson(it) },
                dateTime = tryLookupElement("dateTime").let { CDMDateTime.fromJson(it) },
                belongsTo = tryLookupElement("belongsTo").let { CDMRootIdentifier.fromJson(it) },
                id = tryLookupElement("_id").let { CDMRootIdentifier.fromJson(it) },
                rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }
}

/**
 * Updates the specified [json] representation of a [CDMAidedAudiogram] entity from the specified [fromSchemaVersion].
 * The [json] is currently returned unchanged.
 *
 * This is only called if the [CDMVersion.major] version of [fromSchemaVersion] is not greater than that of the [SCHEMA] version.
 */
@Suppress("UNUSED_PARAMETER")
fun CDMAidedAudiogram.Companion.updateJson(json: Map<String, *>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // fromSchemaVersion is ignored here, and the caller receives the same map instance.
    return json
}
