/*
 * Converts settings values into the analytics property types that SettingsAnalyticsLogger attaches
 * to events. It is a stateless object, and each function maps its input in one step without side
 * effects. The enum mappings are `when` expressions with no else branch, so adding a constant to a
 * source enum stops compilation until that constant is mapped.
 */
package com.privario.nucleussmart.settings.analytics

import com.privario.analytics.properties.ProcessorButtonLockStatusProperty
import com.privario.analytics.properties.ProcessorLightSettingProperty
import com.privario.analytics.properties.ProcessorTapControlSettingProperty
import com.privario.analytics.properties.SystemSoundProperty
import com.privario.analytics.properties.SystemSoundValueProperty
import com.privario.sabretooth.util.SystemSound
import com.privario.spapi.`val`.ProcessorLightsVal
import com.privario.spapi.`val`.ProcessorTapControlVal

object SettingsAnalyticsMapper {
    fun mapToNewValueProcessorLightsProperty(
        processorLightsValue: ProcessorLightsVal.Enum
    ): ProcessorLightSettingProperty {
        return when (processorLightsValue) {
            ProcessorLightsVal.Enum.CHILD -> ProcessorLightSettingProperty.CHILD
            ProcessorLightsVal.Enum.ADULT -> ProcessorLightSettingProperty.ADULT
            ProcessorLightsVal.Enum.SUSPENDED -> ProcessorLightSettingProperty.SUSPENDED
        }
    }

    /**
     * true maps to LOCKED and false maps to UNLOCKED.
     */
    fun mapToProcessorButtonLockStatusProperty(
        isLocked: Boolean
    ): ProcessorButtonLockStatusProperty {
        return if (isLocked) {
            ProcessorButtonLockStatusProperty.LOCKED
        } else {
            ProcessorButtonLockStatusProperty.UNLOCKED
        }
    }

    fun mapToProcessorTapControlSettingProperty(
        newValue: ProcessorTapControlVal.Enum
    ): ProcessorTapControlSettingProperty {
        return when (newValue) {
            ProcessorTapControlVal.Enum.PROGRAM_CONTROL -> ProcessorTapControlSettingProperty.PROGRAM_CONTROL
            ProcessorTapControlVal.Enum.ACCESSORY_CONTROL -> ProcessorTapControlSettingProperty.ACCESSORY_CONTROL
            // The device value UNSUPPORTED_VALUE is reported under the shorter analytics name
            // UNSUPPORTED.
            ProcessorTapControlVal.Enum.UNSUPPORTED_VALUE -> ProcessorTapControlSettingProperty.UNSUPPORTED
        }
    }

    /**
     * Always returns a non-empty list wrapped in SystemSoundProperty. The list has either one NONE
     * entry or one entry per set element.
     */
    fun mapToSystemSoundValueProperty(systemSounds: Set<SystemSound>): SystemSoundProperty =
        SystemSoundProperty(
            if (systemSounds.isEmpty()) {
                // An empty set becomes a single NONE entry, so the event never carries an empty
                // list. For example, emptySet() gives [NONE].
                listOf(SystemSoundValueProperty.NONE)
            } else {
                // Each element is mapped in the set's iteration order. For example, a set of
                // TOUCH_SOUNDS then CHARGING_SOUNDS gives [TOUCH, CHARGING]. Because the input is
                // a set, no value appears twice.
                systemSounds.map {
                    when (it) {
                        // DTMF_TONES maps to the spelled-out DUAL_TONE_MULTI_FREQUENCY_TONES.
                        SystemSound.DTMF_TONES ->
                            SystemSoundValueProperty.DUAL_TONE_MULTI_FREQUENCY_TONES

                        SystemSound.LOCKSCREEN_SOUNDS -> SystemSoundValueProperty.LOCK_SCREEN
                        SystemSound.CHARGING_SOUNDS -> SystemSoundValueProperty.CHARGING
                        SystemSound.TOUCH_SOUNDS -> SystemSoundValueProperty.TOUCH
                        SystemSound.SAMSUNG_KEYBOARD_SOUNDS ->
                            SystemSoundValueProperty.SAMSUNG_KEYBOARD
                    }
                }
            }
        )
}
