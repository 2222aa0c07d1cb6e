/*
 * Shows the audio inputs of a sound processor as a column of pill buttons, filling in the base
 * column's hooks for icon, name, slot badge, identity, diffing and selectability. After the base
 * binding, microphone-only inputs are rebound as an "off" button. Whether a button can be selected
 * depends on the column's current value, so `value` must be set before `isSelectable` runs.
 */
package com.privario.nucleussmart.controls.ui.view.control

import android.content.Context
import android.util.AttributeSet

import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.model.AudioSourceValue.SpapiAudioSourceValue
import com.privario.nucleussmart.controls.model.isTheSame
import com.privario.nucleussmart.controls.util.ResourceUtils
import com.privario.nucleussmart.controls.util.adapter.SpapiAudioSourcesControlDiffsCallback
import com.privario.nucleussmart.device.abstraction.spapi.model.slot
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.util.DrawingUtils
import com.privario.spapi.`val`.AudioInputStatusVal
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal

import kotlin.jvm.JvmOverloads

/**
 * A [AudioSourceColumnView] for a [SpapiAudioSourceValue]
 */
class SpapiAudioSourceColumnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AudioSourceColumnView<SpapiAudioSourceValue, AudioInputVal>(context, attrs) {

    /**
     * Text and icon are exclusive: with `displayText` the button shows the "off" string and no
     * icon, otherwise empty text and a mutated copy of the small off icon, centred in both cases.
     */
    private fun PillButtonView.bindOffButton() {
        text = if (displayText) {
            context.getText(com.privario.nucleussmart.sharedresources.R.string.audio_source_off)
        } else {
            ""
        }
        isContentCentered = true
        icon = if (displayText) {
            null
        } else {
            DrawingUtils.getMutatedDrawable(context, R.drawable.ic_audio_source_off_small)
        }
    }

    override fun bindButton(button: PillButtonView, item: AudioInputVal, position: Int) {
        // The base binding runs first so that the off styling below replaces its text and icon
        // rather than being overwritten by them.
        super.bindButton(button, item, position)
        // A null input type skips the off styling and keeps the normal binding.
        if (item.audioInputType?.get() == AudioInputTypeVal.Enum.MICS_ONLY) {
            button.bindOffButton()
        }
    }

    /**
     * `audioInputType` must be non-null here, since it is unwrapped with `!!`; the device model
     * may be null.
     */
    override fun getIcon(item: AudioInputVal): Int {
        return ResourceUtils.getSoundProcessorAudioSourceIcon(
            item.audioInputType!!.get(),
            item.deviceModel?.get(), true)
    }

    override fun getText(item: AudioInputVal): String {
        return context.getString(com.privario.nucleussmart.sharedresources.util.ResourceUtils.getAudioSourceName(item))
    }

    /**
     * Gives null when the input has no type, so the button then has no badge.
     */
    override fun getBadgeText(item: AudioInputVal): String? {
        return item.audioInputType?.slot?.toString()
    }

    /**
     * Identity of two inputs, null included, is decided entirely by the `isTheSame` extension.
     */
    override fun compareItem(item1: AudioInputVal?, item2: AudioInputVal?): Boolean {
        return item1.isTheSame(item2)
    }

    override fun createDiffCallback(oldValue: SpapiAudioSourceValue?,
                                    newValue: SpapiAudioSourceValue,
                                    forceUpdate: Boolean,
                                    oldItems: List<AudioInputVal>,
                                    newItems: List<AudioInputVal>,
                                    oldSelectedItems: BiPair.Nullable<AudioInputVal>,
                                    selectedItems: BiPair.Nullable<AudioInputVal>): SpapiAudioSourcesControlDiffsCallback {
        // Only the force flag, the old and new selections and the old and new item lists go to the
        // callback; both values are left out.
        return SpapiAudioSourcesControlDiffsCallback(forceUpdate, oldSelectedItems, selectedItems, oldItems, newItems)
    }

    override fun isSelectable(buttonValue: AudioInputVal): Boolean {
        // Throws if `value` is null when the status is selectable. Example: a SELECTABLE input on
        // an unsynced value gives false.
        val item = buttonValue.status?.get() == AudioInputStatusVal.Enum.SELECTABLE && value!!.isSynced
        // While the current input is a Bluetooth bridge, every button is unselectable whatever its
        // own status.
        return item && value?.currentAudioInput?.audioInputType != AudioInputTypeVal.Enum.BLUETOOTH_BRIDGE.value()
    }
}
