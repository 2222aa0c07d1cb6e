package com.privario.cdm

/**
 * Creates a new instance of [CDMSoundProcessorUsageMetrics] with the same values as this object
 * with the possibility to override values when copying.
 *
 * Note: Values that are not overridden are shared with this object (shallow copy).
 */
fun CDMSoundProcessorUsageMetrics.copy(
    tickDuration_ms: UInt = this.tickDuration_ms,
    durations: CDMSoundProcessorUsageMetricsDurations = this.durations,
    events: CDMSoundProcessorUsageMetricsEvents = this.events,
    refFirmware: CDMRootIdentifier<CDMFirmware>? = this.refFirmware,
    refDevice: CDMRootIdentifier<CDMDevice> = this.refDevice,
    refDeviceConfiguration: CDMOwnedIdentifier<CDMDeviceConfiguration> = this.refDeviceConfiguration,
    start: CDMDateTime = this.start,
    end: CDMDateTime = this.end,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMSoundProcessorUsageMetrics> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMSoundProcessorUsageMetrics = CDMSoundProcessorUsageMetrics(
    tickDuration_ms,
    durations,
    events,
    refFirmware,
    refDevice,
    refDeviceConfiguration,
    start,
    end,
    belongsTo,
    id,
    rev,
    lastModified,
    originator,
    documentState
)

/**
 * Creates a new [CDMSoundProcessorUsageMetrics] object from JSON data.
 *
 * Note: JSON data that is not convertible to a valid [CDMSoundProcessorUsageMetrics] object
 *       will return an [Unrecognised] value holding the raw JSON representation of the data.
 *
 * @param json          The raw JSON data to convert
 */
fun CDMSoundProcessorUsageMetrics.Companion.fromJson(json: JsonData): CDMValue<CDMSoundProcessorUsageMetrics> = CDM.fromJson(json).flatMap { jsonValue ->
    fun createUnrecognised(): CDMValue<CDMSoundProcessorUsageMetrics> = Unrecognised(
        CDMUnrecognisedEntity(json),
        IncompatibleSchema(
            jsonValue.schema,
            SCHEMA
        )
    )

    // Only accept a deserialised value of the expected entity type
    (jsonValue as? CDMSoundProcessorUsageMetrics)?.asCDMValue ?: createUnrecognised()
}

/**
 * Creates a new [CDMSoundProcessorUsageMetrics] object from JSON data.
 *
 * Note: JSON data persisted under an incompatible schema returns an [Unrecognised] value.
 *
 * See also: [fromJson]
 *
 * @param json          The raw JSON data to convert
 */
internal fun CDMSoundProcessorUsageMetrics.Companion.fromJsonStrict(json: JsonData): CDMValue<CDMSoundProcessorUsageMetrics> = tryGetSchema(json).flatMap { persistedSchema ->
    val SCHEMA = CDMSoundProcessorUsageMetrics.SCHEMA
    // CDMVersion.parse can yield null here; a null for either version sends the data to the
    // Unrecognised branch below.
    val expectedSchemaVersion = CDMVersion.parse(SCHEMA.version)
    val persistedSchemaVersion = CDMVersion.parse(persistedSchema.version)

    // Ensure persisted data relates to same schema entity that we are trying to deserialise
    val sameSchema = persistedSchema.schema == SCHEMA.schema && persistedSchema.`class` == SCHEMA.`class`

    // Only the major part is compared, so persisted 1.x or 2.x data is accepted when 2.x is
    // expected, while 3.x is rejected as incompatible.
    if (persistedSchemaVersion != null && expectedSchemaVersion != null && sameSchema && persistedSchemaVersion.major <= expectedSchemaVersion.major) {
        // Accepted data passes through updateJson before any field is parsed, so field lookups
        // below only ever see the updated JSON.
        Recognised(updateJson(json, persistedSchemaVersion))
    } else {
        Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(
                persistedSchema,
                SCHEMA
            )
        )
    }
}.flatMap { compatibleJson ->
    compatibleJson.parseJsonCdmValue {
        val tickDuration_ms = UInt.fromJson(tryLookupElement("tickDuration_ms"))
        val durations = tryLookupObject("durations").let { CDMSoundProcessorUsageMetricsDurations.fromJson(it) }
        val events = tryLookupObject("events").let { CDMSoundProcessorUsageMetricsEvents.fromJson(it) }
        // An absent ref_Firmware leaves refFirmware null; the same holds for _rev, lastModified,
        // originator and documentState, while every other field must be present.
        val refFirmware = tryLookupOptionalElement("ref_Firmware")?.let { CDMRootIdentifier.fromJson(it) }
        val refDevice = tryLookupElement("ref_Device").let { CDMRootIdentifier.fromJson(it) }
        val refDeviceConfiguration = tryLookupElement("ref_DeviceConfiguration").let { CDMOwnedIdentifier.fromJson(it) }
        val start = tryLookupElement("start").let { CDMDateTime.fromJson(it) }
        val end = tryLookupElement("end").let { CDMDateTime.fromJson(it) }
        val belongsTo = tryLookupElement("belongsTo").let { CDMRootIdentifier.fromJson(it) }
        // The JSON keys carry prefixes such as "ref_", "_id" and "_rev" that the property names do
        // not.
        val id = tryLookupElement("_id").let { CDMRootIdentifier.fromJson(it) }
        val rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) }
        val lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) }
        val originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) }
        val documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }

        // Arguments are positional, so this order must follow the constructor's parameter order
        // exactly.
        CDMSoundProcessorUsageMetrics(tickDuration_ms, durations, events, refFirmware, refDevice, refDeviceConfiguration, start, end, belongsTo, id, rev, lastModified, originator, documentState)
    }
}

/**
 * Updates JSON data that was persisted with an earlier schema version.
 *
 * Note: The data is currently returned unchanged.
 *
 * @param json          The original JSON data
 * @param fromSchemaVersion     The schema version that the JSON data was persisted under
 */
internal fun CDMSoundProcessorUsageMetrics.Companion.updateJson(json: JsonData, fromSchemaVersion: CDMVersion): JsonData {

    return json
}
