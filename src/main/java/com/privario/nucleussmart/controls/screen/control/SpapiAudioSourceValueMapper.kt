/*
 * Replaces the current audio input of a Spapi audio-source value with the new one, keeping the
 * rest of the copied value.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.AudioSourceValue
import com.privario.spapi.`val`.AudioInputVal

internal class SpapiAudioSourceValueMapper(
    private val newValue: AudioInputVal
) : (AudioSourceValue?) -> AudioSourceValue? {

    /**
     * Null and other AudioSourceValue kinds come back unchanged, so the update does nothing for
     * them.
     */
    override fun invoke(value: AudioSourceValue?): AudioSourceValue? = when (value) {
        is AudioSourceValue.SpapiAudioSourceValue -> value.copy(currentAudioInput = newValue)
        else -> value
    }
}
