/*
 * Maps the current second-stream gain control value to a new one built from the hearing aid's
 * device volume and the presenter's blocking and availability state. When the control is disabled
 * and the old value is null or available, an existing HaWithAudioSource is kept and only locked
 * with a fresh blocking state. In every other case a full value is rebuilt from the hearing aid.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.lego.haapi.HaHearingAid
import com.privario.nucleussmart.controls.model.LevelScale
import com.privario.nucleussmart.controls.model.LevelValue
import com.privario.nucleussmart.controls.model.UnifiedLevelChangeStrategy
import com.privario.nucleussmart.controls.model.normaliseHearingAidSecondStreamGainToStreamGainLevelScaleValue

private class UpdateSecondStreamGainSourceMapper(
    private val isControlEnabled: Boolean,
    private val hearingAid: HaHearingAid,
    private val presenter: ExpandedControl.Presenter
) : (LevelValue?) -> LevelValue? {

    override fun invoke(levelValue: LevelValue?): LevelValue {
        // Only a matching subclass survives the disabled branch. A disabled call with a null or
        // non-HaWithAudioSource old value rebuilds through the ?: fallback, and a disabled call
        // with an unavailable old value takes the else branch; both yield isUpdateEnabled false.
        return if (!isControlEnabled && (levelValue == null || levelValue.isAvailable)) {
            (levelValue as? LevelValue.HaWithAudioSource)?.copy(
                isUpdateEnabled = false,
                blockingState = presenter.getSecondStreamBlockingState(hearingAid)
            ) ?: createLevelValueForSecondStreamGain(isControlEnabled, hearingAid, presenter)
        } else {
            createLevelValueForSecondStreamGain(isControlEnabled, hearingAid, presenter)
        }
    }

    private fun createLevelValueForSecondStreamGain(
        isControlEnabled: Boolean,
        hearingAid: HaHearingAid,
        presenter: ExpandedControl.Presenter
    ): LevelValue.HaWithAudioSource {
        // The scale bounds and the current value go through the same normalisation, so all three
        // share one unit.
        val deviceVolume = hearingAid.deviceVolume
        return LevelValue.HaWithAudioSource(
            scale = LevelScale.HA_SECOND_STREAM_GAIN.copy(
                minValue = deviceVolume.minValue.normaliseHearingAidSecondStreamGainToStreamGainLevelScaleValue(),
                maxValue = deviceVolume.maxValue.normaliseHearingAidSecondStreamGainToStreamGainLevelScaleValue()
            ),
            value = when {
                // A muted device volume reports 0 instead of its stored level.
                !deviceVolume.isMuted -> deviceVolume.value.normaliseHearingAidSecondStreamGainToStreamGainLevelScaleValue()
                else -> 0
            },
            clinicalLevel = null,
            isClinicallyAllowed = true,
            isUpdateEnabled = isControlEnabled,
            changeStrategy = UnifiedLevelChangeStrategy.MINIMUM_BASE,
            blockingState = presenter.getSecondStreamBlockingState(hearingAid),
            isAvailable = presenter.getHasSecondStreamGainControl(),
            selectedProgram = hearingAid.selectedAccessory,
            mixInState = hearingAid.mixInState,
            isAudioInputActive = deviceVolume.isEnabled
        )
    }
}
