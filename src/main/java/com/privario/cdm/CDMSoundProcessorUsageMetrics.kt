/*
 * Holds one period of Sound Processor usage metrics for a device, adding a tick length, durations,
 * events and three references to the identifiable time span it extends. equals, hashCode and
 * toJson each cover the same fifteen values, including the inherited ones and the fixed schema, so
 * all three must stay in step when a field changes. writeReplace builds on toJson so that Java
 * serialization stores JSON text instead of the object's fields.
 */
package com.privario.cdm

/**
 * Metrics for usage of the Sound Processor.
 * Schema: `Privario/Sound Processor Usage Metrics/1.3`.
 *
 * The [schema] field is populated with [SCHEMA] and cannot be changed.
 * @property refFirmware A reference to the Firmware installed on the device for which the metrics were recorded.
 * @property refDevice A reference to the Device for which the metrics were recorded.
 * @property refDeviceConfiguration A reference to the Device’s `deviceConfiguration`.
 */
open class CDMSoundProcessorUsageMetrics(
    val tickDuration_ms: UInt = DEFAULT_TICK_DURATION_MS,
    val durations: CDMSoundProcessorUsageMetricsDurations,
    val events: CDMSoundProcessorUsageMetricsEvents,
    refFirmware: CDMRootIdentifier<CDMFirmware>? = null,
    refDevice: CDMRootIdentifier<CDMDevice>,
    refDeviceConfiguration: CDMOwnedIdentifier<CDMDeviceConfiguration>,
    start: CDMDateTime,
    end: CDMDateTime,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMSoundProcessorUsageMetrics>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMIdentifiableTimeSpan(start,end,belongsTo,id,rev,lastModified,originator,documentState){

    /**
     * These three references are plain constructor parameters stored here, unlike start, end,
     * belongsTo and the audit values, which are handed to the superclass.
     */
    val refFirmware: CDMRootIdentifier<CDMFirmware>? = refFirmware
    val refDevice: CDMRootIdentifier<CDMDevice> = refDevice
    val refDeviceConfiguration: CDMOwnedIdentifier<CDMDeviceConfiguration> = refDeviceConfiguration
    /**
     * Always SCHEMA for this class, since no constructor argument sets it.
     */
    override val schema: CDMSchemaFor<CDMSoundProcessorUsageMetrics> = SCHEMA

    companion object {
        val SCHEMA = CDMSchemaFor<CDMSoundProcessorUsageMetrics>("Privario", "Sound Processor Usage Metrics", "1.3")
        /**
         * Constructor default for tickDuration_ms, 1000u milliseconds, when no value is passed.
         */
        val DEFAULT_TICK_DURATION_MS: UInt = 1000u
        private const val serialVersionUID = 1L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance never equals an instance of this
        // class even with identical values, and equals stays symmetric.
        if (javaClass != other?.javaClass) return false

        other as CDMSoundProcessorUsageMetrics

        if (tickDuration_ms != other.tickDuration_ms) return false
        if (durations != other.durations) return false
        if (events != other.events) return false
        if (refFirmware != other.refFirmware) return false
        if (refDevice != other.refDevice) return false
        if (refDeviceConfiguration != other.refDeviceConfiguration) return false
        if (start != other.start) return false
        if (end != other.end) return false
        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same values that equals compares, multiplying by 31 at each step, with a null
        // optional adding 0, so equal objects get equal hashes.
        var result = tickDuration_ms.hashCode()
        result = 31 * result + durations.hashCode()
        result = 31 * result + events.hashCode()
        result = 31 * result + (refFirmware?.hashCode() ?: 0)
        result = 31 * result + refDevice.hashCode()
        result = 31 * result + refDeviceConfiguration.hashCode()
        result = 31 * result + start.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Every key is emitted even when its value is null, so a missing firmware reference or rev
     * appears as a null entry rather than an absent key. The UInt becomes a Long so the full
     * unsigned range survives: 4000000000u stays 4000000000, where toInt would give -294967296.
     */
    override fun toJson() = mapOf(
        Key.TICK_DURATION_MS to tickDuration_ms.toLong(),
        Key.DURATIONS to durations.toJson(),
        Key.EVENTS to events.toJson(),
        Key.REF_FIRMWARE to refFirmware?.toJson(),
        Key.REF_DEVICE to refDevice.toJson(),
        Key.REF_DEVICE_CONFIGURATION to refDeviceConfiguration.toJson(),
        Key.START to start.toJson(),
        Key.END to end.toJson(),
        Key.BELONGS_TO to belongsTo.toJson(),
        Key.ID to id.toJson(),
        Key.REV to rev,
        Key.LAST_MODIFIED to lastModified?.toJson(),
        Key.ORIGINATOR to originator?.toJson(),
        Key.DOCUMENT_STATE to documentState?.toJson(),
        Key.SCHEMA to schema.toJson()
    )

    /**
     * Java serialization calls this and writes the returned CDMSerialised in place of this object;
     * it holds the raw JSON string built from toJson and the class name.
     */
    override fun writeReplace(): Any {
        return CDMSerialised(toRawJson(toJson()).toRawString(), "CDMSoundProcessorUsageMetrics")
    }

    /**
     * These are the JSON field names used by toJson; id and rev map to underscore-prefixed names
     * and the references to ref_-prefixed ones.
     */
    object Key {
        const val TICK_DURATION_MS = "tickDuration_ms"
        const val DURATIONS = "durations"
        const val EVENTS = "events"
        const val REF_FIRMWARE = "ref_Firmware"
        const val REF_DEVICE = "ref_Device"
        const val REF_DEVICE_CONFIGURATION = "ref_DeviceConfiguration"
        const val START = "start"
        const val END = "end"
        const val BELONGS_TO = "belongsTo"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }
}
