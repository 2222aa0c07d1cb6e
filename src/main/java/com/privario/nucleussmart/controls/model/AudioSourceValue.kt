/*
 * Models the state of an audio-source control in two variants, one built from SPAPI input values
 * and one from HAAPI programs. Each variant works out, once at construction, which inputs to
 * offer, whether a title accessory applies and whether more options are available. These results
 * are never recomputed, because every input is a constructor val.
 */
package com.privario.nucleussmart.controls.model

import com.privario.lego.haapi.HaMixInState
import com.privario.lego.haapi.HaProgram
import com.privario.nucleussmart.core.model.ControlValue
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.StatusCurrentAudioInputActiveVal

sealed class AudioSourceValue : ControlValue() {

    /**
     * In the SPAPI variant this is true when any raw input is a Bluetooth bridge. In the HAAPI
     * variant it is true when a phone clip is paired or the selected accessory is auto-phone.
     */
    abstract val hasTitleAccessory: Boolean

    /**
     * Variant for SPAPI.
     */
    data class SpapiAudioSourceValue(
        val currentAudioInput: AudioInputVal?,
        val currentAudioInputState: StatusCurrentAudioInputActiveVal.Enum,
        val audioInputs: List<AudioInputVal>,
        val isSynced: Boolean = false,
        val isTelecoilAllowed: Boolean = false,
        private val isAutoTelecoilAllowed: Boolean = false,
        private val isMoreSupported: Boolean = false,
        override val isAvailable: Boolean = false
    ) : AudioSourceValue() {
        /**
         * Assigned in init; the three properties here have no initializer and depend on the
         * constructor flags.
         */
        val availableAudioInputs: List<AudioInputVal>
        override val hasMore: Boolean
        override val hasTitleAccessory: Boolean

        private fun removeBtInputs(audioInputs: List<AudioInputVal>): List<AudioInputVal> {
            return audioInputs.filter {
                it.audioInputType != AudioInputTypeVal.Enum.BLUETOOTH_BRIDGE.value() &&
                        it.audioInputType != AudioInputTypeVal.Enum.BLUETOOTH_LOW_ENERGY_AUDIO.value()
            }
        }

        /**
         * Telecoil and auto-telecoil inputs are each dropped unless their own flag allows them.
         */
        private fun removeNotAllowedInputs(audioInputs: List<AudioInputVal>): List<AudioInputVal> {
            var copy = audioInputs
            if (!isTelecoilAllowed) {
                copy = copy.filter { it.audioInputType != AudioInputTypeVal.Enum.TELECOIL.value() }
            }

            if (!isAutoTelecoilAllowed) {
                copy = copy.filter { it.audioInputType != AudioInputTypeVal.Enum.AUTO_TELECOIL.value() }
            }

            return copy
        }

        /**
         * Applies only when exactly one input is left: a single MICS_ONLY input gives an empty
         * list, while a single TELECOIL input is kept.
         */
        private fun removeMicsOnlyIfOnlyInput(audioInputs: List<AudioInputVal>): List<AudioInputVal> {
            var copy = audioInputs
            if (copy.size == 1) {
                copy = copy.filter { it.audioInputType != AudioInputTypeVal.Enum.MICS_ONLY.value() }
            }
            return copy
        }

        init {
            // The order matters: the mics-only rule must see the list after Bluetooth and
            // disallowed inputs are gone. For example, [MICS_ONLY, BLUETOOTH_BRIDGE] becomes
            // [MICS_ONLY] and then empty.
            availableAudioInputs =
                removeMicsOnlyIfOnlyInput(removeNotAllowedInputs(removeBtInputs(audioInputs)))
            hasTitleAccessory =
                audioInputs.any { it.audioInputType == AudioInputTypeVal.Enum.BLUETOOTH_BRIDGE.value() }
            hasMore = if (isSynced && isMoreSupported) {
                val currentAudioInputType =
                    currentAudioInput?.audioInputType?.get()
                // A null current input gives a null type, which is not MICS_ONLY, so hasMore is
                // true in that case.
                currentAudioInputType != AudioInputTypeVal.Enum.MICS_ONLY
            } else {
                false
            }
        }
    }

    /**
     * Variant for HAAPI.
     */
    data class HaAudioSourceValue(
        val selectedAccessory: HaProgram?,
        val audioInputs: List<HaProgram>,
        val mixInState: HaMixInState,
        val isPhoneClipPaired: Boolean,
        val isUpdatable: Boolean,
        val isAudioInputActive: Boolean,
        override val isAvailable: Boolean = false,
        val isMoreSupported: Boolean
    ) : AudioSourceValue() {

        override val hasTitleAccessory = isPhoneClipPaired || selectedAccessory.isAutoPhone()
        /**
         * Uses the list without auto and unsupported entries. If exactly one entry is left and it
         * is a program, the result is empty. With zero entries, several entries, or a single
         * non-program, the filtered list is returned as is.
         */
        val availableAudioInputs = audioInputs
            .filter { it.isAutoProgram.not() }
            .filter { it.isUnsupportedAccessory().not() }
            .singleOrNull()
            ?.let { if (it.isProgram) emptyList() else null }
            ?: audioInputs
                .filter { it.isAutoProgram.not() }
                .filter { it.isUnsupportedAccessory().not() }

        override val hasMore = isUpdatable && isMoreSupported &&
                (isAshaOrPhoneClipStreaming() || selectedAccessory?.isAccessory == true)
    }
}
