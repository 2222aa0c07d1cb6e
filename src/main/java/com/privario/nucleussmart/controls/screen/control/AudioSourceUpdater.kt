/*
 * Acts as an update function that turns the previous audio-source control value into the next one,
 * reading the live state of the hearing aid. When updates are off and a hearing-aid value already
 * exists, that value is kept and only marked not updatable. Otherwise a fresh value is built from
 * the selected accessory (or the selected program if there is none), the sorted audio inputs, the
 * mix-in state, the phone-clip pairing, charging and volume or priority streaming.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.lego.haapi.HaHearingAid
import com.privario.lego.haapi.HaPhoneClipPairingState
import com.privario.nucleussmart.controls.model.AudioSourceValue
import com.privario.nucleussmart.controls.model.audioInputs
import com.privario.nucleussmart.controls.model.isPriorityStreaming
import com.privario.sabretooth.model.isCharging

internal class AudioSourceUpdater(
    val isUpdatable: Boolean,
    val hearingAid: HaHearingAid,
    val presenter: RootControl.Presenter
) : (AudioSourceValue?) -> AudioSourceValue?  {

    override fun invoke(oldValue: AudioSourceValue?): AudioSourceValue? {
        // A null old value, or one of another subtype, still gets a fresh value even when
        // isUpdatable is false.
        return if (!isUpdatable && oldValue is AudioSourceValue.HaAudioSourceValue) {
            oldValue.copy(isUpdatable = false)
        } else {
            AudioSourceValue.HaAudioSourceValue(
                    hearingAid.selectedAccessory ?: hearingAid.selectedProgram,
                    with(RootControl.Presenter) { hearingAid.audioInputs.sort() },
                    hearingAid.mixInState,
                    when (hearingAid.phoneClipPairingState) {
                        // The when is used as an expression, so it must cover every pairing state,
                        // and a new state would need a branch here.
                        HaPhoneClipPairingState.NotPaired -> false
                        HaPhoneClipPairingState.Paired -> true
                    },
                    !hearingAid.isCharging,
                    hearingAid.deviceVolume.isEnabled || hearingAid.isPriorityStreaming(),
                    true,
                    presenter.audioSourceMoreSupported)
        }
    }
}
