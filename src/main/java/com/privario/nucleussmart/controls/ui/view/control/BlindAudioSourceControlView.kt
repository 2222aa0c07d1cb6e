/*
 * Shows, for each side, the selected audio source of a hearing aid or sound processor in a
 * ControlIndicatorView and marks it with a status. setTitleValues calls showValue for each side
 * present in the incoming pair. showValue picks an icon and title from that side's stored value
 * and selected item, then sets the status worked out by getIndicatorStates. getCurrentValueTitle
 * reuses the same status to append an active or standby phrase to the spoken title.
 */
package com.privario.nucleussmart.controls.ui.view.control

import android.content.Context
import android.util.AttributeSet
import com.privario.lego.haapi.HaProgram
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.model.AudioSourceValue
import com.privario.nucleussmart.controls.model.AudioSourceValue.HaAudioSourceValue
import com.privario.nucleussmart.controls.model.AudioSourceValue.SpapiAudioSourceValue
import com.privario.nucleussmart.controls.model.isAccessorySelected
import com.privario.nucleussmart.controls.model.isAshaOrPhoneClipStreaming
import com.privario.nucleussmart.controls.util.ResourceUtils
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.StatusCurrentAudioInputActiveVal
import kotlin.jvm.JvmOverloads
import com.privario.nucleussmart.sharedresources.R as SharedR

/**
 * Audio Source view that shows the selected audio source and its status for each side.
 */
class BlindAudioSourceControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AudioSourceControlView<ControlIndicatorView>(BlindControlDelegate.Factory, context, attrs) {

    /**
     * Maps a side's stored value to one of the companion status codes; a side with no value gives
     * INDICATOR_STATUS_NONE.
     */
    private fun getIndicatorStates(locus: Locus): Int {
        return when (val value = values[locus]) {
            is HaAudioSourceValue -> {
                when {
                    // Hearing aids only get a status while streaming or using an accessory source:
                    // active takes priority, updatable shows standby, and anything else is
                    // inactive.
                    value.isAshaOrPhoneClipStreaming() || value.isAccessorySelected() -> {
                        if (value.isAudioInputActive) INDICATOR_STATUS_ACTIVE
                        else if (value.isUpdatable) INDICATOR_STATUS_STANDBY
                        // Audio input neither active nor updatable
                        else INDICATOR_STATUS_INACTIVE
                    }
                    else -> INDICATOR_STATUS_NONE
                }
            }
            is SpapiAudioSourceValue -> {
                val isMicsOnlyType = value.currentAudioInput?.audioInputType ==
                    AudioInputTypeVal.Enum.MICS_ONLY.value()
                // A mics-only input has no external source to report, so no status mark is shown.
                if (isMicsOnlyType) return INDICATOR_STATUS_NONE
                when (value.currentAudioInputState) {
                    StatusCurrentAudioInputActiveVal.Enum.ACTIVE -> INDICATOR_STATUS_ACTIVE
                    // Standby is only reported as standby once the value is synced; before that it
                    // shows as inactive.
                    StatusCurrentAudioInputActiveVal.Enum.STANDBY -> if (value.isSynced) INDICATOR_STATUS_STANDBY else INDICATOR_STATUS_INACTIVE
                }
            }
            null -> INDICATOR_STATUS_NONE
        }
    }

    /**
     * Does nothing without an indicator; otherwise it expects values to hold an entry for locus,
     * which setTitleValues checks before calling.
     */
    private fun showValue(indicator: ControlIndicatorView?, locus: Locus) {
        if (indicator == null) return
        val value = values[locus]!!
        // Unavailable sides show the unknown icon with an empty title and return before the status
        // update, so the indicator keeps its previous status.
        if (!value.isAvailable) {
            indicator.showIcon(R.drawable.ic_unknown_control_indicator, "")
            return
        }
        val valueOption = getSelectedItem(locus)
        when(value) {
            is HaAudioSourceValue -> {
                // If the selected item is not an HaProgram, null is passed to the icon lookup.
                val currentOption = valueOption as? HaProgram
                val levelOneIcon = ResourceUtils.getHearingAidAudioSourceIcon(
                    value.mixInState,
                    currentOption,
                    false
                )
                val levelOneTitle = ResourceUtils.getLevel1AudioSourceName(resources, value)
                indicator.showIcon(levelOneIcon, levelOneTitle)
            }
            is SpapiAudioSourceValue -> {
                // When the selected item is not an AudioInputVal, nothing is drawn and the status
                // is left unchanged.
                val valueAudioInputOption = valueOption as? AudioInputVal ?: return
                val deviceModel = valueAudioInputOption.deviceModel?.get()
                val audioInputType = valueAudioInputOption.audioInputType!!.get()
                // Mics-only inputs get an empty title; any other type is named from the selected
                // input.
                val levelOneSubPrompt = if (audioInputType == AudioInputTypeVal.Enum.MICS_ONLY) {
                    null
                } else {
                    valueAudioInputOption
                }
                val levelOneTitle: CharSequence = levelOneSubPrompt?.let {
                    resources.getText(ResourceUtils.getLevel1AudioSourceName(it))
                } ?: ""
                // The icon type comes from the device's current input, while the device model and
                // title come from the selected option, so they can differ when selection and
                // current input disagree.
                val levelOneIcon = ResourceUtils.getSoundProcessorAudioSourceIcon(
                    value.currentAudioInput!!.audioInputType!!.get(),
                    deviceModel,
                    false
                )
                indicator.showIcon(levelOneIcon, levelOneTitle)
            }
        }

        // Runs only when a value was drawn, because the earlier returns skip it.
        indicator.indicatorStatus = getIndicatorStates(locus)
    }

    /**
     * Only sides present in the incoming pair are redrawn; showValue reads this view's values
     * property, not the argument.
     */
    override fun setTitleValues(values: BiPair.Nullable<AudioSourceValue>) {
        if (values.left != null) showValue(delegate.valueLeft, Locus.LEFT)
        if (values.right != null) showValue(delegate.valueRight, Locus.RIGHT)
    }

    /**
     * Builds the accessible title from the current value name and, when a status exists, a status
     * phrase joined with ". "; for example an active side reads as the name, then ". ", then the
     * active string.
     */
    override fun getCurrentValueTitle(locus: Locus): String {
        val titleItems = sequenceOf(getCurrentValueName(locus))
        val indicatorItems = when(getIndicatorStates(locus)) {
            // Inactive is spoken the same as standby.
            INDICATOR_STATUS_INACTIVE, INDICATOR_STATUS_STANDBY -> resources.getString(SharedR.string.audio_source_indicator_status_standby)
            INDICATOR_STATUS_ACTIVE -> resources.getString(SharedR.string.audio_source_indicator_status_active)
            INDICATOR_STATUS_NONE -> null
            else -> null
        }
        return (if(indicatorItems != null) titleItems.plus(indicatorItems) else titleItems).joinToString(separator = ". ")

    }

    /**
     * Codes stored in indicatorStatus; NONE (-1) means no status mark, and the object is internal
     * so other classes in the module can compare against them.
     */
    internal companion object {
        const val INDICATOR_STATUS_NONE = -1
        const val INDICATOR_STATUS_INACTIVE = 0
        const val INDICATOR_STATUS_STANDBY = 1
        const val INDICATOR_STATUS_ACTIVE = 2
    }
}
