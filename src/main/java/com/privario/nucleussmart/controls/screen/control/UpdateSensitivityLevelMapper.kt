/*
 * Builds the sensitivity control value from the hearing aid's microphone volume, choosing between
 * fixed defaults, a locked copy of the old value, or a fresh rebuild. The when branches are
 * checked in order. A VOLUME parent target yields DEFAULT_HEARING_AID, and an invisible microphone
 * volume yields DEFAULT_SENSITIVITY. Only after these checks is the old value considered.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.lego.haapi.HaHearingAid
import com.privario.nucleussmart.controls.model.LevelScale
import com.privario.nucleussmart.controls.model.LevelValue
import com.privario.nucleussmart.controls.model.UnifiedLevelChangeStrategy
import com.privario.nucleussmart.controls.model.normaliseHearingAidVolumeToSoundProcessorVolumeLevelScaleValue
import com.privario.nucleussmart.core.model.ControlTarget
import com.privario.sabretooth.model.isCharging

private class UpdateSensitivityLevelMapper(
    private val isUpdatable: Boolean,
    private val hearingAid: HaHearingAid,
    private val presenter: ExpandedControl.Presenter
) : (LevelValue?) -> LevelValue? {

    override fun invoke(levelValue: LevelValue?): LevelValue {

        // A charging hearing aid is never updatable, whatever the constructor flag says; this
        // shadowing value feeds every branch below.
        val isUpdatable = isUpdatable && !hearingAid.isCharging

        return when {
            presenter.parentControlTarget == ControlTarget.VOLUME -> {
                ExpandedControl.Presenter.DEFAULT_HEARING_AID.copy(isSynced = isUpdatable)
            }
            !hearingAid.microphoneVolume.isVisible -> {
                ExpandedControl.Presenter.DEFAULT_SENSITIVITY.copy(isSynced = isUpdatable)
            }
            // If the control is not updatable and the old value is null or available, a Basic
            // value is kept and locked with the current blocking state; a null or non-Basic value
            // is rebuilt.
            !isUpdatable && (levelValue == null || levelValue.isAvailable) -> {
                (levelValue as? LevelValue.Basic)?.copy(
                    isUpdateEnabled = false,
                    blockingState = presenter.getSensitivityBlockingState(hearingAid)
                ) ?: createLevelValueForSensitivityControl(isUpdatable, hearingAid, presenter)
            }
            else -> {
                createLevelValueForSensitivityControl(isUpdatable, hearingAid, presenter)
            }
        }
    }
}

private fun createLevelValueForSensitivityControl(
    isUpdatable: Boolean,
    hearingAid: HaHearingAid,
    presenter: ExpandedControl.Presenter
): LevelValue.Basic {

    val microphoneVolume = hearingAid.microphoneVolume

    val defaultValue = microphoneVolume.defaultValue
    // Stays null when the microphone volume has no default, which leaves clinicalLevel unset.
    val levelAtNormOne = when {
        defaultValue == null -> null
        else -> defaultValue.normaliseHearingAidVolumeToSoundProcessorVolumeLevelScaleValue()
    }

    return LevelValue.Basic(
        scale = LevelScale.HA_VOLUME,
        value = when {
            // A muted microphone volume is shown as 0.
            !hearingAid.microphoneVolume.isMuted -> microphoneVolume.value.normaliseHearingAidVolumeToSoundProcessorVolumeLevelScaleValue()
            else -> 0
        },
        clinicalLevel = levelAtNormOne,
        isClinicallyAllowed = presenter.isAudioSourceParentControl(),
        changeStrategy = UnifiedLevelChangeStrategy.MINIMUM_BASE,
        blockingState = presenter.getSensitivityBlockingState(hearingAid),
        isUpdateEnabled = isUpdatable,
        isAvailable = presenter.getHasSensitivityControl()
    )
}
