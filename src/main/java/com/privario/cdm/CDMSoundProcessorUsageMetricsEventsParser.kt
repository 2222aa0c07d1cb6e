/*
 * Builds a usage-metrics events value from a decoded JSON map by reading fifteen optional fields
 * and handing them to the events constructor. Fourteen of the fields are nested objects. Each is
 * located with tryLookupOptionalObject and then converted by the matching type's fromJson.
 * powerCycles is the only scalar, and it is read with tryLookupOptionalElement and UInt.fromJson.
 * A lookup that yields null leaves that field null rather than ending the parse. The object has no
 * fields, so one instance serves every call.
 */
package com.privario.cdm

/**
 * Implementing the function type lets callers use the object itself as the parser, calling it like
 * a function on a map.
 */
internal object CDMSoundProcessorUsageMetricsEventsParser :
    (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsEvents {

    /**
     * Each lookup is independent, so the order of the blocks below does not affect the result;
     * only the order of the constructor arguments matters.
     */
    override fun invoke(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsEvents {
        // Keys in this method are string literals, not constants from a Key object, so renaming a
        // JSON field means editing the matching literal here as well.
        val slots: CDMSoundProcessorUsageMetricsSlots? =
            json.tryLookupOptionalObject("slots")?.let {
                CDMSoundProcessorUsageMetricsSlots.fromJson(it)
            }
        val programChangesPerScene: CDMSoundProcessorUsageMetricsProgramChangesPerScene? =
            json.tryLookupOptionalObject("programChangesPerScene")?.let {
                CDMSoundProcessorUsageMetricsProgramChangesPerScene.fromJson(it)
            }
        val accessoryState: CDMSoundProcessorUsageMetricsAccessoryStateEvents? =
            json.tryLookupOptionalObject("accessoryState")?.let {
                CDMSoundProcessorUsageMetricsAccessoryStateEvents.fromJson(it)
            }
        val inputSelection: CDMSoundProcessorUsageMetricsInputSelection? =
            json.tryLookupOptionalObject("inputSelection")?.let {
                CDMSoundProcessorUsageMetricsInputSelection.fromJson(it)
            }
        val wirelessReconnect: CDMSoundProcessorUsageMetricsWirelessReconnect? =
            json.tryLookupOptionalObject("wirelessReconnect")?.let {
                CDMSoundProcessorUsageMetricsWirelessReconnect.fromJson(it)
            }
        val bleLinkDisconnections: CDMSoundProcessorUsageMetricsBLELinkDisconnections? =
            json.tryLookupOptionalObject("bleLinkDisconnections")?.let {
                CDMSoundProcessorUsageMetricsBLELinkDisconnections.fromJson(it)
            }
        val rfLinkQuality: CDMSoundProcessorUsageMetricsRFLinkQuality? =
            json.tryLookupOptionalObject("rfLinkQuality")?.let {
                CDMSoundProcessorUsageMetricsRFLinkQuality.fromJson(it)
            }
        val alarms: CDMSoundProcessorUsageMetricsAlarms? =
            json.tryLookupOptionalObject("alarms")?.let {
                CDMSoundProcessorUsageMetricsAlarms.fromJson(it)
            }
        val chargerConnections: CDMSoundProcessorUsageMetricsChargerConnections? =
            json.tryLookupOptionalObject("chargerConnections")?.let {
                CDMSoundProcessorUsageMetricsChargerConnections.fromJson(it)
            }
        val chargingAlarms: CDMSoundProcessorUsageMetricsChargingAlarms? =
            json.tryLookupOptionalObject("chargingAlarms")?.let {
                CDMSoundProcessorUsageMetricsChargingAlarms.fromJson(it)
            }
        // Unlike the other fields, powerCycles is a plain number, so it uses the element lookup
        // instead of the object lookup and passes the raw value to UInt.fromJson.
        val powerCycles: UInt? =
            json.tryLookupOptionalElement("powerCycles")?.let {
                UInt.fromJson(it)
            }
        val voiceActivity: CDMSoundProcessorUsageMetricsVoiceActivityEvents? =
            json.tryLookupOptionalObject("voiceActivity")?.let {
                CDMSoundProcessorUsageMetricsVoiceActivityEvents.fromJson(it)
            }
        val tapDetection: CDMSoundProcessorUsageMetricsTapDetection? =
            json.tryLookupOptionalObject("tapDetection")?.let {
                CDMSoundProcessorUsageMetricsTapDetection.fromJson(it)
            }
        val wakeUpReason: CDMSoundProcessorUsageMetricsWakeUpReason? =
            json.tryLookupOptionalObject("wakeUpReason")?.let {
                CDMSoundProcessorUsageMetricsWakeUpReason.fromJson(it)
            }
        val userTriggeredChanges: CDMSoundProcessorUsageMetricsUserTriggeredChanges? =
            json.tryLookupOptionalObject("userTriggeredChanges")?.let {
                CDMSoundProcessorUsageMetricsUserTriggeredChanges.fromJson(it)
            }
        // Arguments are passed by position, so this list must keep the constructor's parameter
        // order, with one argument for each lookup above.
        return CDMSoundProcessorUsageMetricsEvents(
            slots,
            programChangesPerScene,
            accessoryState,
            inputSelection,
            wirelessReconnect,
            bleLinkDisconnections,
            rfLinkQuality,
            alarms,
            chargerConnections,
            chargingAlarms,
            powerCycles,
            voiceActivity,
            tapDetection,
            wakeUpReason,
            userTriggeredChanges
        )
    }
}
