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
        // When disabled and the current value is null or available, an existing HaWithAudioSource
        // keeps its levels and is only locked with a fresh blocking state. Other subclasses, or
        // null, are rebuilt.
        return if (!isControlEnabled && (levelValue == null || levelValue.isAvailable)) {
            (levelValue as? LevelValue.HaWithAudioSource)?.copy(
                isUpdatable = false,
                secondStreamBlockingState = presenter.getSecondStreamBlockingState(hearingAid)
            ) ?: createLevelValueForSecondStreamGain(isControlEnabled, hearingAid, presenter)
        } else {
            // Enabled, or an unavailable current value: rebuild from the hearing aid so levels and
            // states are current.
            createLevelValueForSecondStreamGain(isControlEnabled, hearingAid, presenter)
        }
    }

    /**
     * Bounds and value go through the same normalisation, so the value stays on the scale.
     */
    private fun createLevelValueForSecondStreamGain(
        isControlEnabled: Boolean,
        hearingAid: HaHearingAid,
        presenter: ExpandedControl.Presenter
    ): LevelValue.HaWithAudioSource {
        val deviceVolume = hearingAid.deviceVolume
        return LevelValue.HaWithAudioSource(
            levelScale = LevelScale.HA_SECOND_STREAM_GAIN.copy(
                minValue = normaliseHearingAidSecondStreamGainToStreamGainLevelScaleValue(deviceVolume.minValue),
                maxValue = normaliseHearingAidSecondStreamGainToStreamGainLevelScaleValue(deviceVolume.maxValue)
            ),
            value = when {
                // A muted device shows 0 rather than its stored volume.
                !deviceVolume.isMuted -> normaliseHearingAidSecondStreamGainToStreamGainLevelScaleValue(deviceVolume.value)
                else -> 0
            },
            levelAtNormOne = null,
            isAvailable = true,
            isBlockingStateDisplayed = true,
            isUpdatable = isControlEnabled,
            isMuteStateDisplayed = true,
            changeStrategy = UnifiedLevelChangeStrategy.MINIMUM_BASE,
            secondStreamBlockingState = presenter.getSecondStreamBlockingState(hearingAid),
            hasSecondStreamGainControl = presenter.hasSecondStreamGainControl,
            selectedAccessory = hearingAid.selectedAccessory,
            mixInState = hearingAid.mixInState,
            isSourceEnabled = deviceVolume.isEnabled
        )
    }
}
