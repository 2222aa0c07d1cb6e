/*
 * Update function for one audio source value: only HA values take the new program, which copy puts
 * in place of their first property.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.lego.haapi.HaProgram
import com.privario.nucleussmart.controls.model.AudioSourceValue

/** Sets the HAAPI audio input source */
internal class SetHaAudioInputAction(
    private val newValue: HaProgram
) : (AudioSourceValue?) -> AudioSourceValue? {

    /**
     * Null and every other subtype come back unchanged, so the update is a no-op for them.
     */
    override fun invoke(value: AudioSourceValue?): AudioSourceValue? {
        return when (value) {
            is AudioSourceValue.HaAudioSourceValue -> value.copy(newValue)
            else -> value
        }
    }

}
