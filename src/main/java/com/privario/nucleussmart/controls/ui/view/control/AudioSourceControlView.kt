/*
 * Shows the audio source choices for the left and right sides as pill-button columns, where each
 * side holds either a hearing-aid program value or an audio input value, plus a unified column and
 * a shared "no paired devices" message. setControlValues picks which column each side shows and
 * which empty-list messages appear; title visibility and column count are worked out from both
 * sides' values together. Any selection, whether in a side column or the unified one, goes through
 * onValuesChanged first and then to whichever of the two listeners matches the value kind. The
 * listeners are read when a selection happens, so they can be set at any time after construction.
 */
package com.privario.nucleussmart.controls.ui.view.control

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.VisibleForTesting
import com.privario.lego.haapi.HaProgram
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.databinding.ViewControlAudioSourcesBinding
import com.privario.nucleussmart.controls.model.AudioSourceValue
import com.privario.nucleussmart.controls.model.AudioSourceValue.HaAudioSourceValue
import com.privario.nucleussmart.controls.model.AudioSourceValue.SpapiAudioSourceValue
import com.privario.nucleussmart.controls.model.hasAudioInputs
import com.privario.nucleussmart.controls.model.isAshaOrPhoneClipStreaming
import com.privario.nucleussmart.controls.model.isAshaStreaming
import com.privario.nucleussmart.controls.model.isAutoPhone
import com.privario.nucleussmart.controls.model.isPriorityStreaming
import com.privario.nucleussmart.controls.ui.view.control.ControlValuesChangedEvent.HaAudioSource
import com.privario.nucleussmart.controls.ui.view.control.ControlValuesChangedEvent.SpAudioSource
import com.privario.nucleussmart.controls.util.PillButtonUnifyUtils
import com.privario.nucleussmart.controls.util.ResourceUtils
import com.privario.nucleussmart.device.abstraction.spapi.model.slot
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.nucleussmart.sharedresources.util.ResourceUtils as SharedResourceUtils
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.audioInputSlot
import com.privario.sabretooth.model.hasPhoneClip
import com.privario.sabretooth.model.isMicOnly
import com.privario.sabretooth.model.isMiniMic
import com.privario.sabretooth.model.isTvStreamer
import com.privario.sabretooth.util.DrawingUtils
import com.privario.sabretooth.util.setGone
import com.privario.spapi.`val`.AudioInputVal

/**
 * View for displaying [AudioSourceValue]s.
 */
abstract class AudioSourceControlView<V : View>(
    delegateFactory: ControlView.DelegateFactory<out V>,
    context: Context,
    attrs: AttributeSet? = null
) : PillButtonsControlView<V, AudioSourceValue, Any>(
    delegateFactory,
    context,
    attrs,
    R.layout.view_control_audio_sources
) {

    /**
     * Bound to the inflated layout; only the shared unifiedNoPairedDevices message is read from
     * it.
     */
    private val binding = ViewControlAudioSourcesBinding.bind(attachedView)

    /**
     * Both listeners are optional and invoked with a safe call, so without one a selection only
     * reaches onValuesChanged.
     */
    private var onHaAudioSourceChange: ((HaAudioSource) -> Unit)? = null
    private var onSpapiAudioSourceChange: ((SpAudioSource) -> Unit)? = null

    // The title is hidden but keeps its space when only the other side has a title accessory.
    private fun getTitleVisibility(value: AudioSourceValue?): Int {
        // The checks run in order. For example, if the left side has a title accessory and the
        // right side has inputs but no accessory, the right side gets INVISIBLE. A side without
        // inputs gets GONE even when the other side has an accessory.
        return when {
            value?.hasTitleAccessory == true -> View.VISIBLE
            value == null || !value.hasAudioInputs -> View.GONE
            values.left?.hasTitleAccessory == true ||
                values.right?.hasTitleAccessory == true -> View.INVISIBLE
            else -> View.GONE
        }
    }

    /**
     * Both conditions are OR-ed: the separator also goes when neither side has audio inputs, even
     * if this side's title is shown.
     */
    private fun isSeparatorGone(value: AudioSourceValue?): Boolean {
        return getTitleVisibility(value) == View.GONE ||
            values.left?.hasAudioInputs != true && values.right?.hasAudioInputs != true
    }

    @VisibleForTesting
    public override fun checkCanUnify(): Boolean {
        return PillButtonUnifyUtils.checkCanUnifyAudioSources(laterality, values)
    }

    override fun compareByValue(value1: Any?, value2: Any?): Boolean {
        return PillButtonUnifyUtils.compareAudioInputsByValue(value1, value2)
    }

    /**
     * Two columns are used when the view is unilateral, when a column can hold more than two
     * buttons, when either side's title is shown or keeps its space, or when the sides can be
     * unified; otherwise one column is used.
     */
    override val columnsCount: Int get() {
        return if (isUnilateral || maxButtonsCount > 2 ||
            getTitleVisibility(values.left) != View.GONE ||
            getTitleVisibility(values.right) != View.GONE || canUnify
        ) 2 else 1
    }

    /**
     * Requires a value for the locus: the !! throws a NullPointerException when that side is null.
     */
    override fun getControl(locus: Locus) = values.get(locus)!!.let {
        when (it) {
            is HaAudioSourceValue -> haControls[locus]
            is SpapiAudioSourceValue -> spapiControls[locus]
        }
    }

    override fun getCurrentValueName(locus: Locus): CharSequence {
        return values.get(locus).let { value ->
            when {
                // An HA value with no selected accessory, or one that is priority streaming, is
                // described by its level-1 source name instead of the selected item's name.
                value is HaAudioSourceValue && (value.selectedAccessory == null || value.isPriorityStreaming()) -> {
                    ResourceUtils.getLevel1AudioSourceNameContentDescription(resources, value)
                }

                else -> super.getCurrentValueName(locus)
            }
        }
    }

    /**
     * Returns the item of this side's audioInputs that matches the value. The value is cast to the
     * type this side uses, so a value of the other kind compares as null. first throws
     * NoSuchElementException when nothing matches.
     */
    override fun getMappedValue(locus: Locus, value: Any): Any {
        return when (val controlValue = values.get(locus)!!) {
            is HaAudioSourceValue -> controlValue.audioInputs.first { compareByValue(it, value as? HaProgram) }
            is SpapiAudioSourceValue -> controlValue.audioInputs.first { compareByValue(it, value as? AudioInputVal) }
        }
    }

    fun getOnHaAudioSourceChange() = onHaAudioSourceChange

    fun getOnSpapiAudioSourceChange() = onSpapiAudioSourceChange

    override fun getSelectedItem(locus: Locus): Any? {
        return when (val value = values.get(locus)) {
            is HaAudioSourceValue -> {
                // Nothing is highlighted while ASHA or phone clip streaming is active.
                if (value.isAshaOrPhoneClipStreaming()) {
                    null
                } else {
                    // When the selected accessory is mic-only, the first mic-only input counts as
                    // selected, even if it is not the same object.
                    val isMicSelected = value.selectedAccessory?.isMicOnly == true
                    value.audioInputs.firstOrNull {
                        (isMicSelected && it.isMicOnly) || compareByValue(it, value.selectedAccessory)
                    }
                }
            }

            is SpapiAudioSourceValue -> {
                value.audioInputs.firstOrNull {
                    compareByValue(it, value.currentAudioInput)
                }
            }

            null -> null
        }
    }

    /**
     * Lists the sides whose value is updatable (HA) or synced (audio input); sides with no value
     * are left out. The unified listener writes only to these sides.
     */
    override val syncedLoci: List<Locus> get() {
        return Locus.values.filter { locus ->
            when (val value = values.get(locus)) {
                is HaAudioSourceValue -> value.isUpdatable
                is SpapiAudioSourceValue -> value.isSynced
                else -> false
            }
        }
    }

    override fun setControlValues(values: BiPair.Nullable<AudioSourceValue>) {
        // Runs after the parent update, so canUnify and the other inherited state read below are
        // the values the parent left.
        super.setControlValues(values)
        Locus.values.forEach { locus ->
            val value = values.get(locus)
            val isAvailable = value?.isAvailable == true
            // Each side shows at most one column. For example, an available HA value on the left
            // shows haControls.left and hides spapiControls.left; an unavailable or missing value
            // hides both.
            spapiControls[locus].setGone(canUnify || value is HaAudioSourceValue || !isAvailable)
            haControls[locus].setGone(value !is HaAudioSourceValue || !isAvailable)
        }

        if (isUnilateral) {
            // With one side, the per-column messages stay hidden. The shared message is hidden
            // when the first available value has inputs or a title accessory, and shown otherwise,
            // including when no value is available.
            spapiControls.forEach { it.emptyListMessageGone = true }

            val value = values.firstOrNull { it.isAvailable }
            binding.unifiedNoPairedDevices.setGone(value?.hasAudioInputs == true || value?.hasTitleAccessory == true)
        } else {
            val left = values.left
            val right = values.right

            val isLeftEmptyListMessageGone = left?.hasAudioInputs == true || left?.hasTitleAccessory == true
            val isRightEmptyListMessageGone = right?.hasAudioInputs == true || right?.hasTitleAccessory == true

            // A side's own empty message appears only when that side is empty and the other is
            // not. Example: left empty, right with inputs gives isLeftEmpty = true, so the left
            // message shows and the shared one hides.
            val isLeftEmpty = !isLeftEmptyListMessageGone && isRightEmptyListMessageGone
            val isRightEmpty = !isRightEmptyListMessageGone && isLeftEmptyListMessageGone

            spapiControls.left.emptyListMessageGone = !isLeftEmpty
            spapiControls.right.emptyListMessageGone = !isRightEmpty

            haControls.left.emptyListMessageGone = !isLeftEmpty
            haControls.right.emptyListMessageGone = !isRightEmpty
            // The shared message shows only when both sides are empty; in that case both side
            // messages stay hidden.
            binding.unifiedNoPairedDevices.setGone(isRightEmptyListMessageGone || isLeftEmptyListMessageGone)
        }
    }

    fun setOnHaAudioSourceChange(listener: ((HaAudioSource) -> Unit)?) {
        onHaAudioSourceChange = listener
    }

    fun setOnSpapiAudioSourceChange(listener: ((SpAudioSource) -> Unit)?) {
        onSpapiAudioSourceChange = listener
    }

    override fun checkForceUpdate(oldValue: AudioSourceValue?, newValue: AudioSourceValue?) =
        when {
            // Any change of value kind forces an update. Within one kind, only a change in the
            // enabled flag (or, for HA, mixInState) does.
            oldValue is HaAudioSourceValue && newValue is HaAudioSourceValue ->
                oldValue.isUpdatable != newValue.isUpdatable || oldValue.mixInState != newValue.mixInState
            oldValue is SpapiAudioSourceValue && newValue is SpapiAudioSourceValue ->
                oldValue.isSynced != newValue.isSynced
            else -> true
        }

    override fun getAvailableItems(value: AudioSourceValue) = when (value) {
        is HaAudioSourceValue -> value.availableAudioInputs
        is SpapiAudioSourceValue -> value.availableAudioInputs
    }

    /**
     * Copies the value with the first input whose program index or input type matches; if none
     * matches, find gives null, which is passed to copy. A value of the wrong type throws
     * IllegalArgumentException.
     */
    override fun getUpdatedValue(controlValue: AudioSourceValue, value: Any) = when (controlValue) {
        is HaAudioSourceValue -> {
            if (value is HaProgram) {
                controlValue.copy(
                    controlValue.audioInputs.find { it.programIndex == value.programIndex }
                )
            } else {
                throw IllegalArgumentException("Value update is not supported.")
            }
        }

        is SpapiAudioSourceValue -> {
            if (value is AudioInputVal) {
                controlValue.copy(
                    controlValue.audioInputs.find { it.audioInputType == value.audioInputType }
                )
            } else {
                throw IllegalArgumentException("Value update is not supported.")
            }
        }
    }

    override fun getValueName(item: Any?) = when (item) {
        is AudioInputVal -> {
            val slot = item.audioInputType?.slot
            // The name comes out as "slot + source" through the pill-button string when the input
            // type has a slot, and as the bare source name otherwise.
            val soundSource = resources.getString(SharedResourceUtils.getAudioSourceName(item))
            slot?.let {
                resources.getString(SharedR.string.control_audio_source_pill_button_cd, slot, soundSource)
            } ?: soundSource
        }

        is HaProgram? -> {
            val slot = item?.audioInputSlot
            val soundSource = when {
                item?.isMicOnly == true -> resources.getString(SharedR.string.audio_source_mics)
                item?.hasPhoneClip == true -> resources.getString(SharedR.string.audio_source_phone_clip)
                item?.isMiniMic == true -> resources.getString(SharedR.string.audio_source_mini_mic)
                item?.isTvStreamer == true -> resources.getString(SharedR.string.audio_source_tv)
                else -> item?.name ?: ""
            }
            slot?.let {
                resources.getString(SharedR.string.control_audio_source_pill_button_cd, slot, soundSource)
            } ?: soundSource
        }

        else -> ""
    }

    /**
     * Uses the same enabled rule as syncedLoci, so a disabled side is never written by the unified
     * column.
     */
    override fun isValueEnabled(value: AudioSourceValue?) = when (value) {
        is HaAudioSourceValue -> value.isUpdatable
        is SpapiAudioSourceValue -> value.isSynced
        else -> false
    }

    override fun updateTitleVisibility(
        control: PillButtonsColumnView<AudioSourceValue, Any>,
        value: AudioSourceValue?
    ) {
        // Visibility and separator are set for every value; the steps below run only when the
        // title is actually visible.
        control.titleVisibility = getTitleVisibility(value)
        control.isSeparatorGone = isSeparatorGone(value)

        if (control.titleVisibility != View.VISIBLE) {
            return
        }

        when (value) {
            is SpapiAudioSourceValue -> {
                // The title is disabled while ASHA streaming, even when the side is synced.
                control.isTitleEnabled = value.isSynced && !value.isAshaStreaming
            }

            is HaAudioSourceValue -> {
                control.isTitleEnabled = value.isUpdatable && !value.isAshaStreaming()
                // A paired phone clip takes precedence over auto phone. When neither applies, the
                // title resources keep whatever was set before.
                when {
                    value.isPhoneClipPaired -> {
                        control.titleResId = SharedR.string.audio_source_phone_clip
                        control.titleIconResId = R.drawable.ic_audio_source_phoneclip_small
                    }
                    value.selectedAccessory.isAutoPhone() -> {
                        control.titleResId = SharedR.string.ha_audio_source_auto_phone
                        control.titleContentDescriptionResId = SharedR.string.ha_audio_source_auto_phone_for_accessibility
                        control.titleIconResId = R.drawable.ic_audio_source_auto_phone_small
                    }
                }
            }

            null -> Unit
        }
    }

    init {
        val phoneClipTitle = resources.getText(SharedR.string.audio_source_phone_clip)
        val titleIconSize = resources.getDimensionPixelSize(SharedR.dimen.control_pill_icon_dimensions)
        // A mutated copy, given square bounds at the pill icon size, is shared by both audio input
        // columns as their phone clip title icon.
        val titleIcon = DrawingUtils.getMutatedDrawable(
            context,
            R.drawable.ic_audio_source_phoneclip_large
        )
        titleIcon.setBounds(0, 0, titleIconSize, titleIconSize)

        spapiControls.forEach {
            it.emptyListMessage = it.resources.getText(SharedR.string.control_no_paired_accessories)
            it.setTitle(titleIcon, phoneClipTitle)
        }

        // Each side's column reports a value set holding only that side. The casts are unchecked
        // and assume each column yields the item type of its kind.
        Locus.entries.forEach { locus ->
            (spapiControls[locus] as PillButtonsColumnView<AudioInputVal, AudioInputVal>)
                .onPillButtonSelectionChangeListener = { value ->
                    val values = BiPair.Nullable.create(locus, value)
                    onValuesChanged(values)
                    onSpapiAudioSourceChange?.invoke(
                        SpAudioSource(
                            locus.controlModifiedSide,
                            values,
                            value.audioInputType?.get(),
                            value.deviceModel?.get()
                        )
                    )
                }
            (haControls[locus] as PillButtonsColumnView<HaProgram, HaProgram>)
                .onPillButtonSelectionChangeListener = { value ->
                    val values = BiPair.Nullable.create(locus, value)
                    onValuesChanged(values)
                    onHaAudioSourceChange?.invoke(HaAudioSource(locus.controlModifiedSide, values, value))
                }
        }

        // The chosen input is mapped to the matching item of each synced side. getMappedValue
        // throws if a synced side lacks a matching input. The change is reported as affecting both
        // sides.
        unifiedControl.onPillButtonSelectionChangeListener = { newValue ->
            val value = newValue as AudioInputVal
            val values = BiPair.Nullable<AudioInputVal>()
            syncedLoci.forEach {
                values[it] = getMappedValue(it, newValue) as AudioInputVal
            }
            onValuesChanged(values)

            onSpapiAudioSourceChange?.invoke(
                SpAudioSource(
                    ControlModifiedSide.Both,
                    values,
                    value.audioInputType?.get(),
                    value.deviceModel?.get()
                )
            )
        }
    }
}
