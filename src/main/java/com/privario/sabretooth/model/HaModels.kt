package com.privario.sabretooth.model

import androidx.annotation.VisibleForTesting
import com.privario.lego.haapi.HaAccessoryType
import com.privario.lego.haapi.HaBatteryState
import com.privario.lego.haapi.HaEnvironment
import com.privario.lego.haapi.HaHearingAid
import com.privario.lego.haapi.HaMixInState
import com.privario.lego.haapi.HaProgram
import com.privario.lego.haapi.HaProgramCategory
import com.privario.nucleussmart.device.abstraction.model.AccessoryType
import com.privario.spapi.`val`.AudioInputTypeVal

/**Program program environments that indicate streaming */
private val streamingEnvironments = listOf(HaEnvironment.BTB, HaEnvironment.AllAround, HaEnvironment.SASStreamer)
/**HA Accessory types that are classified as [AccessoryType.MINI_MIC_2] */
private val miniMicAccessoryTypes = listOf(
    HaAccessoryType.SpouseMicType1,
    HaAccessoryType.SpouseMicType2,
    HaAccessoryType.SpouseMicProType2,
    HaAccessoryType.SpouseMicMicroType2
)
/**HA Accessory types that are classified as [AccessoryType.TV_STREAMER2] */
private val tvStreamerAccessoryTypes = listOf(
    HaAccessoryType.SASType1,
    HaAccessoryType.SASType2
)

/**
 * Indicates which program is used for streaming audio over ASHA from the phone.
 */
@VisibleForTesting
const val ASHA_STREAMING_PROGRAM_INDEX = 10

/**
 * Indicates which program is used for a phone clip accessory being connected.
 */
@VisibleForTesting
const val PHONE_CLIP_PROGRAM_INDEX = 11

/**
 * Returns true if the speech processor is in the process of charging.
 */
val HaHearingAid.isCharging: Boolean
    get() = batteryState == HaBatteryState.Charging

/**
 * Returns the matching abstract accessory type for this [HaProgram], given whether
 * the [HaHearingAid] is currently charging.
 */
@Suppress("ComplexMethod")
fun HaProgram.getAbstractAccessoryType(isCharging: Boolean): AccessoryType? {
    // Branch order matters: AutoPhone is tested before any category, so it wins whatever the
    // category is. While charging it maps to null rather than AUTO_PHONE.
    return when {
        environment == HaEnvironment.AutoPhone -> if (isCharging) null else AccessoryType.AUTO_PHONE
        // Programs with no device, an unknown mix-in device or Auracast are all treated as using
        // only the microphones.
        category == HaProgramCategory.NoDevice ||
            category == HaProgramCategory.UnknownDeviceMixIn ||
            category == HaProgramCategory.Auracast -> AccessoryType.MICS_ONLY
        category == HaProgramCategory.ProximityBTB -> AccessoryType.PHONE_CLIP_2
        category == HaProgramCategory.DeviceTelecoil -> AccessoryType.TELECOIL
        category == HaProgramCategory.GNLEAudioSpouseMic -> AccessoryType.MULTI_MIC
        category == HaProgramCategory.GNLEAudioTVStreamer -> AccessoryType.TV_STREAMER_PLUS
        // These slot and streamer categories do not name the accessory on their own, so the result
        // is taken from accessoryType. Any accessory type not listed below gives UNKNOWN.
        category == HaProgramCategory.SASSlotA ||
            category == HaProgramCategory.SASSlotB ||
            category == HaProgramCategory.SASSlotC ||
            category == HaProgramCategory.DeviceStreamer -> when (accessoryType) {
            HaAccessoryType.SASType1,
            HaAccessoryType.SASType2 -> AccessoryType.TV_STREAMER2
            HaAccessoryType.SpouseMicType1,
            HaAccessoryType.SpouseMicType2,
            HaAccessoryType.SpouseMicProType2,
            HaAccessoryType.SpouseMicMicroType2 -> AccessoryType.MINI_MIC_2
            else -> AccessoryType.UNKNOWN
        }
        else -> AccessoryType.UNKNOWN
    }
}

/**
 * Returns the audio input slot (1, 2, or 3) that functions as an input source for this
 * [HaProgram], or null if it does not serve this purpose.
 */
val HaProgram.audioInputSlot: Int?
    get() = when (programIndex) {
        // Both index ranges map to the same slot, so 6 and 16 each give slot 1, and 17 gives slot
        // 2. Any other index, including the ASHA (10) and phone clip (11) programs, gives null.
        6, 16 -> HearingAidAccessorySlot.BroadcastStreamSlot1.slotNumber
        7, 17 -> HearingAidAccessorySlot.BroadcastStreamSlot2.slotNumber
        8, 18 -> HearingAidAccessorySlot.BroadcastStreamSlot3.slotNumber
        else -> null
    }

/**
 * Returns true if this [HaProgram] represents the phone clip program.
 */
val HaProgram?.hasPhoneClip: Boolean
    get() = this?.programIndex == PHONE_CLIP_PROGRAM_INDEX

/**
 * The associated program slot for this [HaProgram]. This always has a +1 offset from
 * the zero-based [HaProgram.programIndex].
 */
val HaProgram.programSlot: Int
    get() = this.programIndex + 1

/**
 * Returns the corresponding SPAPI audio input type for this [HaProgram], or null signifies
 * an invalid input type that can be ignored (i.e. Auto-Phone).
 */
val HaProgram.spapiAudioInputType: AudioInputTypeVal.Enum?
    get() = when {
        // Checked first, so program index 10 reports Bluetooth low energy audio even if its
        // environment is BTB or it would map to a broadcast slot.
        isAshaStreamingAudioSource -> AudioInputTypeVal.Enum.BLUETOOTH_LOW_ENERGY_AUDIO
        environment == HaEnvironment.BTB -> AudioInputTypeVal.Enum.BLUETOOTH_BRIDGE
        // audioInputSlot only ever yields 1, 2 or 3, so the else branch stands for slot 3.
        audioInputSlot != null -> when (audioInputSlot) {
            1 -> AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_1
            2 -> AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_2
            else -> AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_3
        }
        // Telecoil environments are only reached when the program index maps to no broadcast slot.
        environment == HaEnvironment.TelecoilPhone -> AudioInputTypeVal.Enum.AUTO_TELECOIL
        environment == HaEnvironment.TelecoilLoop -> AudioInputTypeVal.Enum.TELECOIL
        // AutoPhone gives null only when none of the earlier branches matched. Every remaining
        // environment falls back to microphones only.
        environment == HaEnvironment.AutoPhone -> null
        else -> AudioInputTypeVal.Enum.MICS_ONLY
    }

/**
 * Returns true if this [HaProgram] is selectable, i.e. not the iPhone environment or a phone
 * clip.
 */
val HaProgram?.isSelectable: Boolean
    get() = !(this?.environment == HaEnvironment.IPhone || this.hasPhoneClip)

/**
 * Returns true if the HA API program environment is classified as a mic-only environment.
 */
val HaProgram.isMicOnly: Boolean
    get() = isProgram

/**
 * Returns true if this [HaProgram] is classified as a mini-mic device (the [HaProgram.environment]
 * should be of type [HaEnvironment.SpouseMic] OR one of the streaming environments -- BTB, All Around,
 * or Streamer -- while the [HaProgram.accessoryType] is a known mini-mic device).
 */
val HaProgram.isMiniMic: Boolean
    get() = environment == HaEnvironment.SpouseMic ||
        (streamingEnvironments.contains(environment) && miniMicAccessoryTypes.contains(accessoryType))

/**
 * Returns true if this [HaProgram] is classified as a TV-streamer device (the [HaProgram.environment]
 * is one of the streaming environments -- BTB, All Around, or Streamer -- while the [HaProgram.accessoryType]
 * is a known TV-streamer device).
 */
val HaProgram.isTvStreamer: Boolean
    get() = streamingEnvironments.contains(environment) && tvStreamerAccessoryTypes.contains(accessoryType)

/**
 * Returns true if this mix-in state indicates streaming audio from an ASHA source.
 */
val HaMixInState.isAshaStreaming: Boolean
    get() = this == HaMixInState.LEConnected

/**
 * Returns true if this mix-in state indicates that a phone clip is currently active.
 */
val HaMixInState.isPhoneClipActive: Boolean
    get() = this == HaMixInState.BluetoothBridge

/**
 * Returns true if this [HaProgram] is the ASHA streaming program.
 */
val HaProgram.isAshaStreamingAudioSource: Boolean
    get() = programIndex == ASHA_STREAMING_PROGRAM_INDEX

/**
 * Determines if another [HaHearingAid] instance has matching state as this [HaHearingAid].
 * Returns false if a null [HaHearingAid] is passed, or the states are not equal.
 * Online/Offline related fields should be ignored, such as the last online timestamp.
 *
 * @param haHearingAid The device to compare to this device.
 * @return Returns true if all the fields noted exist on both devices and are the same. Returns false otherwise.
 */
fun HaHearingAid.isEqual(haHearingAid: HaHearingAid?): Boolean {
    // A null argument never matches, even though this receiver is not null.
    if (null == haHearingAid) {
        return false
    }

    // Only the fields listed here are compared, and any other field is ignored. A new field on
    // HaHearingAid must be added here before a change to it counts as a difference.
    return name == haHearingAid.name &&
        fromCache == haHearingAid.fromCache &&
        state == haHearingAid.state &&
        connectionProgress == haHearingAid.connectionProgress &&
        model == haHearingAid.model &&
        serialNumber == haHearingAid.serialNumber &&
        firmwareVersion == haHearingAid.firmwareVersion &&
        side == haHearingAid.side &&
        selectedProgram == haHearingAid.selectedProgram &&
        selectedAccessory == haHearingAid.selectedAccessory &&
        mixInState == haHearingAid.mixInState &&
        mixInSupported == haHearingAid.mixInSupported &&
        microphoneVolume == haHearingAid.microphoneVolume &&
        deviceVolume == haHearingAid.deviceVolume &&
        bass == haHearingAid.bass &&
        middle == haHearingAid.middle &&
        treble == haHearingAid.treble &&
        batteryState == haHearingAid.batteryState &&
        batteryType == haHearingAid.batteryType &&
        batteryLevel == haHearingAid.batteryLevel &&
        phoneClipPairingState == haHearingAid.phoneClipPairingState &&
        alarms == haHearingAid.alarms &&
        availablePrograms == haHearingAid.availablePrograms &&
        availableAccessories == haHearingAid.availableAccessories &&
        quickActions == haHearingAid.quickActions
}
