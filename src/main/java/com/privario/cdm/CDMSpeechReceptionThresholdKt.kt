/*
 * Copies speech reception threshold records and reads them from JSON. fromJson relies on
 * CDM.fromJson to pick the entity type and accepts only a CDMSpeechReceptionThreshold.
 * fromJsonStrict checks the stored schema against SCHEMA, passes accepted JSON through updateJson
 * and then maps each JSON key to a constructor argument. Nested values such as measurements,
 * algorithm and audit data go through their own fromJson, so each comes back as its own CDMValue.
 */
package com.privario.cdm

/**
 * Every parameter defaults to the current property, so callers name only what changes. A nullable
 * field can be cleared by passing null explicitly.
 */
public fun CDMSpeechReceptionThreshold.copy(
    locus: CDMEnumValue<CDMLocus>? = this.locus,
    measurements: List<CDMValue<CDMSpeechReceptionThresholdMeasurement>>? = this.measurements,
    algorithm: CDMValue<CDMSpeechReceptionThresholdAlgorithm>? = this.algorithm,
    refDevices: List<CDMRootIdentifier<CDMDevice>>? = this.refDevices,
    refDeviceConfigurations: List<CDMOwnedIdentifier<CDMDeviceConfiguration>>? = this.refDeviceConfigurations,
    slotState: CDMValue<CDMSlotState>? = this.slotState,
    dateTime: CDMDateTime = this.dateTime,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMSpeechReceptionThreshold> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMSpeechReceptionThreshold = CDMSpeechReceptionThreshold(
    locus = locus,
    measurements = measurements,
    algorithm = algorithm,
    refDevices = refDevices,
    refDeviceConfigurations = refDeviceConfigurations,
    slotState = slotState,
    dateTime = dateTime,
    belongsTo = belongsTo,
    id = id,
    rev = rev,
    lastModified = lastModified,
    originator = originator,
    documentState = documentState
)
public fun CDMSpeechReceptionThreshold.Companion.fromJson(json: JsonObject):
        CDMValue<CDMSpeechReceptionThreshold> = CDM.fromJson(json)
    .flatMap {
        when {
            // Anything CDM.fromJson returns as a different type, or whose asCDMValue is null,
            // becomes Unrecognised with the original JSON kept.
            it !is CDMSpeechReceptionThreshold ->
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, SCHEMA))
            else -> it.asCDMValue
                ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, SCHEMA))
        }
    }

internal fun CDMSpeechReceptionThreshold.Companion.fromJsonStrict(json: JsonObject):
        CDMValue<CDMSpeechReceptionThreshold> = tryGetSchema(json)
    .flatMap { persistedSchema ->
        val schema = SCHEMA
        val schemaVersion = CDMVersion.parse(schema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        val isCompatibleSchema = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`
        when {
            // Older or equal major versions pass, e.g. a stored 1.2 or 0.9 against SCHEMA 1.5. A
            // stored 2.0 against 1.5 is rejected, as is an unparsable version or a different
            // schema or class name.
            persistedVersion == null || schemaVersion == null || !isCompatibleSchema || persistedVersion.major > schemaVersion.major ->
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
            else -> Recognised(updateJson(json, persistedVersion))
        }
    }.flatMap { compatibleJson ->
        parseJsonCdmValue(compatibleJson) {
            // Some JSON keys differ from the property names: ref_Devices,
            // ref_DeviceConfigurations, _id and _rev. Only dateTime, belongsTo and _id use the
            // non-optional lookup, and any other absent key leaves its property null. A null entry
            // inside measurements becomes Recognised(null), which keeps list positions. The
            // algorithm goes through the lenient fromJson, so any subtype that CDM.fromJson
            // returns as a CDMSpeechReceptionThresholdAlgorithm is accepted.
            CDMSpeechReceptionThreshold(
                locus = tryLookupOptionalElement(it, "locus")?.let { element -> CDMLocus.fromJson(element) },
                measurements = tryLookupOptionalObjectArray(
                    it,
                    "measurements"
                )?.map { element -> element?.let { value -> CDMSpeechReceptionThresholdMeasurement.fromJson(value) } ?: Recognised(null) },
                algorithm = tryLookupOptionalObject(it, "algorithm")?.let { element ->
                    CDMSpeechReceptionThresholdAlgorithm.fromJson(
                        element
                    )
                },
                refDevices = tryLookupOptionalElementArray(it, "ref_Devices")?.map { element ->
                    CDMRootIdentifier.fromJson(
                        element
                    )
                },
                refDeviceConfigurations = tryLookupOptionalElementArray(it, "ref_DeviceConfigurations")?.map { element ->
                    CDMOwnedIdentifier.fromJson(
                        element
                    )
                },
                slotState = tryLookupOptionalObject(it, "slotState")?.let { element -> CDMSlotState.fromJson(element) },
                dateTime = CDMDateTime.fromJson(tryLookupElement(it, "dateTime")),
                belongsTo = CDMRootIdentifier.fromJson(tryLookupElement(it, "belongsTo")),
                id = CDMRootIdentifier.fromJson(tryLookupElement(it, "_id")),
                rev = tryLookupOptionalElement(it, "_rev")?.let { element -> String.fromJson(element) },
                lastModified = tryLookupOptionalObject(it, "lastModified")?.let { element -> CDMAuditData.fromJson(element) },
                originator = tryLookupOptionalObject(it, "originator")?.let { element -> CDMAuditData.fromJson(element) },
                documentState = tryLookupOptionalElement(it, "documentState")?.let { element -> CDMDocumentState.fromJson(element) }
            )
        }
    }

/**
 * Returns its input for every fromSchemaVersion, so documents accepted by the version check are
 * parsed exactly as stored.
 */
@Suppress("UNUSED_PARAMETER", "unused")
internal fun CDMSpeechReceptionThreshold.Companion.updateJson(
    json: JsonObject,
    fromSchemaVersion: CDMVersion
): JsonObject = json
