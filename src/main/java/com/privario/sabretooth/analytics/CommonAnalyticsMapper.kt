/*
 * Turns device and processor enum values and booleans into analytics property enums. Each function
 * is a single `when` with no side effects, so the functions share no state and can be called in
 * any order. A null result means the input has no matching property. Sound processor audio sources
 * are worked out from the input type plus the connected device model. Hearing aid audio sources
 * come from a single `AccessoryType`.
 */
package com.privario.sabretooth.analytics

import com.privario.analytics.properties.PrivarioAudioInputTypeProperty
import com.privario.analytics.properties.PrivarioAudioSourceTypeProperty
import com.privario.analytics.properties.EnabledStatusProperty
import com.privario.analytics.properties.GNAudioSourceTypeProperty
import com.privario.analytics.properties.SuccessResultProperty
import com.privario.nucleussmart.device.abstraction.model.AccessoryType
import com.privario.spapi.`val`.AudioInputDeviceModelVal
import com.privario.spapi.`val`.AudioInputTypeVal

/**
 * Provides mapping functions for tagging properties.
 */
object CommonAnalyticsMapper {
    /**
     * A `when` over a Boolean that covers both true and false is complete, so no else branch is
     * needed.
     */
    fun mapToEnabledStatusProperty(isEnabled: Boolean): EnabledStatusProperty {
        return when (isEnabled) {
            true -> EnabledStatusProperty.ENABLED
            false -> EnabledStatusProperty.DISABLED
        }
    }

    /**
     * Map from [AudioInputTypeVal.Enum] to [PrivarioAudioInputTypeProperty]
     * (null for UNSUPPORTED_VALUE, which has no property)
     */
    fun mapToPrivarioAudioInputTypeProperty(audioInputType: AudioInputTypeVal.Enum): PrivarioAudioInputTypeProperty? {
        // Because this `when` is an expression with no else branch, it must name every constant of
        // `AudioInputTypeVal.Enum`. A newly added constant needs its own branch here before the
        // code compiles.
        return when (audioInputType) {
            AudioInputTypeVal.Enum.WIRED_ACCESSORY -> PrivarioAudioInputTypeProperty.WIRED
            AudioInputTypeVal.Enum.TELECOIL -> PrivarioAudioInputTypeProperty.TELECOIL
            AudioInputTypeVal.Enum.AUTO_TELECOIL -> PrivarioAudioInputTypeProperty.AUTO_TELECOIL
            AudioInputTypeVal.Enum.MICS_ONLY -> PrivarioAudioInputTypeProperty.MICS_ONLY
            AudioInputTypeVal.Enum.BLUETOOTH_LOW_ENERGY_AUDIO -> PrivarioAudioInputTypeProperty.LEA
            AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_1 -> PrivarioAudioInputTypeProperty.WIRELESS_SLOT_1
            AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_2 -> PrivarioAudioInputTypeProperty.WIRELESS_SLOT_2
            AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_3 -> PrivarioAudioInputTypeProperty.WIRELESS_SLOT_3
            AudioInputTypeVal.Enum.BLUETOOTH_BRIDGE -> PrivarioAudioInputTypeProperty.BLUETOOTH_BRIDGE
            AudioInputTypeVal.Enum.UNSUPPORTED_VALUE -> null
        }
    }

    /**
     * The device model only matters for broadcast and bridge inputs and is ignored for every other
     * input type. For example, BROADCAST_STREAM_SLOT_2 with MINI_MIC_PRO gives MINI_MIC. The same
     * slot with a null model gives null, while WIRED_ACCESSORY gives WIRED whatever the model is.
     */
    fun mapToSoundProcessorAudioSourceTypeProperty(
        audioInputType: AudioInputTypeVal?,
        deviceModel: AudioInputDeviceModelVal?
    ): PrivarioAudioSourceTypeProperty? {
        // A null `audioInputType` makes the subject null, and a null subject falls through to the
        // outer else, giving null. UNSUPPORTED_VALUE ends up in that same else.
        return when (audioInputType?.get()) {
            AudioInputTypeVal.Enum.WIRED_ACCESSORY -> PrivarioAudioSourceTypeProperty.WIRED
            AudioInputTypeVal.Enum.TELECOIL -> PrivarioAudioSourceTypeProperty.TELECOIL
            AudioInputTypeVal.Enum.AUTO_TELECOIL -> PrivarioAudioSourceTypeProperty.AUTO_TELECOIL
            AudioInputTypeVal.Enum.MICS_ONLY -> PrivarioAudioSourceTypeProperty.MICS_ONLY
            AudioInputTypeVal.Enum.BLUETOOTH_LOW_ENERGY_AUDIO -> PrivarioAudioSourceTypeProperty.LEA
            // The three broadcast slots and the bridge collapse into one device category, so the
            // slot number kept by mapToPrivarioAudioInputTypeProperty is lost here.
            AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_1,
            AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_2,
            AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_3,
            AudioInputTypeVal.Enum.BLUETOOTH_BRIDGE -> when (deviceModel?.get()) {
                AudioInputDeviceModelVal.Enum.TV_STREAMER_2 -> PrivarioAudioSourceTypeProperty.TV
                AudioInputDeviceModelVal.Enum.MINI_MIC_1,
                AudioInputDeviceModelVal.Enum.MINI_MIC_2,
                AudioInputDeviceModelVal.Enum.MINI_MIC_PRO -> PrivarioAudioSourceTypeProperty.MINI_MIC
                AudioInputDeviceModelVal.Enum.PHONE_CLIP_2 -> PrivarioAudioSourceTypeProperty.PHONE_CLIP
                // NOT_APPLICABLE still gives a property (NA). A null model or any model not listed
                // falls to the inner else and gives null.
                AudioInputDeviceModelVal.Enum.NOT_APPLICABLE -> PrivarioAudioSourceTypeProperty.NA
                else -> null
            }
            else -> null
        }
    }

    /**
     * This `when` has no else branch, so it has to list every `AccessoryType` constant and null as
     * well. A new accessory constant needs a branch here.
     */
    fun mapToHearingAidAudioSourceTypeProperty(accessoryType: AccessoryType?): GNAudioSourceTypeProperty? {
        return when (accessoryType) {
            AccessoryType.UNKNOWN -> GNAudioSourceTypeProperty.UNKNOWN
            AccessoryType.MULTI_MIC -> GNAudioSourceTypeProperty.MULTI_MIC
            AccessoryType.WIRED_ACCESSORY -> GNAudioSourceTypeProperty.WIRED_ACCESSORY
            AccessoryType.MICS_ONLY -> GNAudioSourceTypeProperty.MICS_ONLY
            // Both telecoil variants collapse into one property here. The sound processor mapper
            // above keeps AUTO_TELECOIL separate.
            AccessoryType.TELECOIL,
            AccessoryType.AUTO_TELECOIL -> GNAudioSourceTypeProperty.TELECOIL
            AccessoryType.TV_STREAMER2 -> GNAudioSourceTypeProperty.TV_STREAMER
            AccessoryType.MINI_MIC_1,
            AccessoryType.MINI_MIC_2,
            AccessoryType.MINI_MIC_PRO -> GNAudioSourceTypeProperty.MINI_MIC
            AccessoryType.PHONE_CLIP_2 -> GNAudioSourceTypeProperty.PHONE_CLIP
            AccessoryType.MOBILE_STREAMING -> GNAudioSourceTypeProperty.PHONE_STREAMING
            AccessoryType.AUTO_PHONE -> GNAudioSourceTypeProperty.AUTO_PHONE_PHONENOW
            AccessoryType.TV_STREAMER_PLUS -> GNAudioSourceTypeProperty.TV_STREAMERPLUS
            // This branch is needed because the subject is nullable and there is no else branch to
            // catch null.
            null -> null
        }
    }

    /**
     * For a Boolean, else matches only false, so this behaves the same as the true/false form in
     * mapToEnabledStatusProperty.
     */
    fun mapToSuccessResultProperty(isSuccess: Boolean): SuccessResultProperty {
        return when (isSuccess) {
            true -> SuccessResultProperty.SUCCESS
            else -> SuccessResultProperty.FAILURE
        }
    }
}
