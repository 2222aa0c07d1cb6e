/*
 * Holds one optional group of usage-metric events for each of fifteen categories, mostly nested
 * metric objects plus a plain power-cycle count, and gives them value semantics, a JSON map form
 * and Java serialization. Equality and hashing cover every field in the same order. toJson builds
 * the map from each nested object's own toJson. Java serialization writes the text form of that
 * map, tagged with a type name, instead of the object. The companion reads the map back through a
 * parser type.
 */
package com.privario.cdm

/**
 * Every field defaults to null, so a caller sets only the groups it has; a null field means that
 * group is absent.
 */
open class CDMSoundProcessorUsageMetricsEvents(
    val slots: CDMSoundProcessorUsageMetricsSlots? = null,
    val programChangesPerScene: CDMSoundProcessorUsageMetricsProgramChangesPerScene? = null,
    val accessoryState: CDMSoundProcessorUsageMetricsAccessoryStateEvents? = null,
    val inputSelection: CDMSoundProcessorUsageMetricsInputSelection? = null,
    val wirelessReconnect: CDMSoundProcessorUsageMetricsWirelessReconnect? = null,
    val bleLinkDisconnections: CDMSoundProcessorUsageMetricsBLELinkDisconnections? = null,
    val rfLinkQuality: CDMSoundProcessorUsageMetricsRFLinkQuality? = null,
    val alarms: CDMSoundProcessorUsageMetricsAlarms? = null,
    val chargerConnections: CDMSoundProcessorUsageMetricsChargerConnections? = null,
    val chargingAlarms: CDMSoundProcessorUsageMetricsChargingAlarms? = null,
    val powerCycles: UInt? = null,
    val voiceActivity: CDMSoundProcessorUsageMetricsVoiceActivityEvents? = null,
    val tapDetection: CDMSoundProcessorUsageMetricsTapDetection? = null,
    val wakeUpReason: CDMSoundProcessorUsageMetricsWakeUpReason? = null,
    val userTriggeredChanges: CDMSoundProcessorUsageMetricsUserTriggeredChanges? = null
) : CDMEntity() {
    /**
     * Java serialization writes the returned CDMSerialised in place of this object; it carries the
     * text of the toJson map and this literal type-name string.
     */
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsEvents")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison keeps a subclass of this open class from ever equalling a base
        // instance, so equals stays symmetric.
        if (javaClass != other?.javaClass) return false
        other as CDMSoundProcessorUsageMetricsEvents
        // Fields are compared with their own equals, and two nulls count as equal, so two
        // instances with every field null are equal.
        if (slots != other.slots) return false
        if (programChangesPerScene != other.programChangesPerScene) return false
        if (accessoryState != other.accessoryState) return false
        if (inputSelection != other.inputSelection) return false
        if (wirelessReconnect != other.wirelessReconnect) return false
        if (bleLinkDisconnections != other.bleLinkDisconnections) return false
        if (rfLinkQuality != other.rfLinkQuality) return false
        if (alarms != other.alarms) return false
        if (chargerConnections != other.chargerConnections) return false
        if (chargingAlarms != other.chargingAlarms) return false
        if (powerCycles != other.powerCycles) return false
        if (voiceActivity != other.voiceActivity) return false
        if (tapDetection != other.tapDetection) return false
        if (wakeUpReason != other.wakeUpReason) return false
        if (userTriggeredChanges != other.userTriggeredChanges) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds each field into the hash, in the order equals checks them, with null adding 0;
        // with only powerCycles = 5u set, the four later fields each multiply by 31, giving 5 ×
        // 923521 = 4617605. A new field must be added both here and in equals.
        var result = slots?.hashCode() ?: 0
        result = 31 * result + (programChangesPerScene?.hashCode() ?: 0)
        result = 31 * result + (accessoryState?.hashCode() ?: 0)
        result = 31 * result + (inputSelection?.hashCode() ?: 0)
        result = 31 * result + (wirelessReconnect?.hashCode() ?: 0)
        result = 31 * result + (bleLinkDisconnections?.hashCode() ?: 0)
        result = 31 * result + (rfLinkQuality?.hashCode() ?: 0)
        result = 31 * result + (alarms?.hashCode() ?: 0)
        result = 31 * result + (chargerConnections?.hashCode() ?: 0)
        result = 31 * result + (chargingAlarms?.hashCode() ?: 0)
        result = 31 * result + (powerCycles?.hashCode() ?: 0)
        result = 31 * result + (voiceActivity?.hashCode() ?: 0)
        result = 31 * result + (tapDetection?.hashCode() ?: 0)
        result = 31 * result + (wakeUpReason?.hashCode() ?: 0)
        result = 31 * result + (userTriggeredChanges?.hashCode() ?: 0)
        return result
    }

    /**
     * Every key is put even when its value is null, so the map always holds fifteen entries.
     * Nested groups become nested maps. powerCycles goes through toLong, so 4294967295u is written
     * as 4294967295 rather than the -1 an Int conversion would give.
     */
    override fun toJson(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        put(Key.SLOTS, slots?.toJson())
        put(Key.PROGRAM_CHANGES_PER_SCENE, programChangesPerScene?.toJson())
        put(Key.ACCESSORY_STATE, accessoryState?.toJson())
        put(Key.INPUT_SELECTION, inputSelection?.toJson())
        put(Key.WIRELESS_RECONNECT, wirelessReconnect?.toJson())
        put(Key.BLE_LINK_DISCONNECTIONS, bleLinkDisconnections?.toJson())
        put(Key.RF_LINK_QUALITY, rfLinkQuality?.toJson())
        put(Key.ALARMS, alarms?.toJson())
        put(Key.CHARGER_CONNECTIONS, chargerConnections?.toJson())
        put(Key.CHARGING_ALARMS, chargingAlarms?.toJson())
        // Unsigned value is written as a non-negative Long
        put(Key.POWER_CYCLES, powerCycles?.toLong())
        put(Key.VOICE_ACTIVITY, voiceActivity?.toJson())
        put(Key.TAP_DETECTION, tapDetection?.toJson())
        put(Key.WAKE_UP_REASON, wakeUpReason?.toJson())
        put(Key.USER_TRIGGERED_CHANGES, userTriggeredChanges?.toJson())
    }

    /**
     * Field names used as the map keys in toJson; a renamed constant changes the JSON that toJson
     * emits.
     */
    object Key {
        const val SLOTS = "slots"
        const val PROGRAM_CHANGES_PER_SCENE = "programChangesPerScene"
        const val ACCESSORY_STATE = "accessoryState"
        const val INPUT_SELECTION = "inputSelection"
        const val WIRELESS_RECONNECT = "wirelessReconnect"
        const val BLE_LINK_DISCONNECTIONS = "bleLinkDisconnections"
        const val RF_LINK_QUALITY = "rfLinkQuality"
        const val ALARMS = "alarms"
        const val CHARGER_CONNECTIONS = "chargerConnections"
        const val CHARGING_ALARMS = "chargingAlarms"
        const val POWER_CYCLES = "powerCycles"
        const val VOICE_ACTIVITY = "voiceActivity"
        const val TAP_DETECTION = "tapDetection"
        const val WAKE_UP_REASON = "wakeUpReason"
        const val USER_TRIGGERED_CHANGES = "userTriggeredChanges"
    }

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsEvents = fromJsonStrict(json)

        /**
         * Both entry points yield the same result; fromJson only forwards here.
         */
        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsEvents = CDMSoundProcessorUsageMetricsEventsParser(json)

        /**
         * Fixed version number that Java serialization checks when reading this class.
         */
        private const val serialVersionUID: Long = 1L
    }
}
