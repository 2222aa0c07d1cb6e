/*
 * Maps four inputs (backlink session state, sync state, streaming compatibility and whether audio
 * input is on) to the next SoundCheck.State. The checks run in order: audio input being off wins
 * over a disconnected processor, and only a synced processor with input on reaches
 * SoundCheck.State.from.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.nucleussmart.features.soundcheck.presentation.model.SoundCheckStreamingStateCompatibility
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.SyncState
import com.privario.spapi.backlink.BacklinkAudioSession
import com.privario.spapi.backlink.BacklinkAudioUtils
import com.privario.spapi.`val`.AudioInputVal

internal class NextStateFunction(
    private val connector: SpapiConnector,
    private val presenter: SoundCheck.Presenter
) : Function4<BacklinkAudioSession.State, SyncState, SoundCheckStreamingStateCompatibility, Boolean, SoundCheck.State> {

    override fun invoke(sessionState: BacklinkAudioSession.State, syncState: SyncState,
                        compatibility: SoundCheckStreamingStateCompatibility,
                        audioInputOn: Boolean): SoundCheck.State {
        return when {
            // Checked first, so a disconnected processor with audio input off still yields
            // Unavailable.
            !audioInputOn -> SoundCheck.State.Unavailable
            !syncState.isSynced -> SoundCheck.State.ProcessorDisconnected
            else -> {
                val processorModel = BacklinkAudioUtils.checkProcessorSupported(connector.capabilities.ids)
                // Requires a state value for this connector's locus, or the !! throws.
                val currentSoundCheckState = presenter.currentState[connector.locus].value!!
                // While recording, keep the input the recording was started with
                val inputAudio = when (currentSoundCheckState) {
                    is SoundCheck.State.Recording -> currentSoundCheckState.audioInput
                    else -> {
                        // Picks the input whose type matches the connector's current input type,
                        // falling back to a default AudioInputVal when none matches; audioInputs
                        // must hold a value or the !! throws.
                        connector.audioInputs.value!!.find {
                            connector.currentAudioInputType.value == it.audioInputType?.get()
                        } ?: AudioInputVal()
                    }
                }
                SoundCheck.State.from(
                    sessionState, processorModel, compatibility, inputAudio
                )
            }
        }
    }
}
