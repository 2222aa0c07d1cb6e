/*
 * Fallback update function that ignores the previous audio-source value and returns the
 * presenter's default audio source, with isSynced read from the connector at call time.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.AudioSourceValue
import com.privario.sabretooth.connection.SpapiConnector

internal class SyncedAudioSourceFallback(
        val connector : SpapiConnector
) : (AudioSourceValue?) -> AudioSourceValue? {

    override fun invoke(value: AudioSourceValue?): AudioSourceValue? {
        return RootControl.Presenter.DEFAULT_AUDIO_SOURCE.copy(isSynced = connector.isSynced)
    }
}
