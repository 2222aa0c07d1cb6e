/*
 * Shows a level control as a single unilateral level view or as a combined bilateral/bimodal view,
 * depending on laterality. User changes from either child view come back through listener lambdas
 * set up in init. Those lambdas write the new level into the shared values map, push every value
 * back through setControlValues, notify onValuesChanged and emit a ControlValuesChangedEvent.Level
 * to onLevelValueChangeListener. setControlValues copies values, enabled state and accessibility
 * descriptions into whichever child view is active. The laterality setter switches which child
 * view is visible and resizes the combined one.
 */
package com.privario.nucleussmart.controls.ui.view.control

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.updateLayoutParams
import com.privario.nucleussmart.controls.databinding.ViewControlLevelBinding
import com.privario.nucleussmart.controls.model.BlockingState
import com.privario.nucleussmart.controls.model.LevelValue
import com.privario.nucleussmart.controls.model.copySubclass
import com.privario.nucleussmart.controls.util.ResourceUtils
import com.privario.nucleussmart.core.model.ControlTarget
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.getDimenSize
import com.privario.sabretooth.util.setGone

/**
 * UI component for displaying a Level Control in any laterality configuration.
 */
abstract class LevelControlView<V : View>(
    delegateFactory: ControlView.DelegateFactory<V>,
    context: Context,
    attrs: AttributeSet? = null
) : ControlView<V, LevelValue, Int>(delegateFactory, context, attrs) {
    /**
     * Passed to ResourceUtils when building the control name and carried in each change event.
     */
    var parentTarget: ControlTarget? = null
    /**
     * Assigned in init once the layout is inflated, so it is only usable after construction.
     */
    private val binding: ViewControlLevelBinding

    /**
     * Only a unified (non-split) bilateral BlindLevelControlView gets extra room for the view-more
     * button; bimodal and split bilateral layouts stay at level_height.
     */
    private fun updateBilateralOrBimodalHeight() {
        // The view height is the level height, plus room for the view more button when a
        // unified bilateral blind control is shown.
        val levelHeight = getDimenSize(SharedR.dimen.level_height)
        // The cast to Laterality.Bilateral relies on the combined view having been given the same
        // laterality as this view in the laterality setter.
        val splitSpacing = when (laterality) {
            is Laterality.Bilateral -> when {
                // Split view, no extra height
                (binding.levelBilateralOrBimodal.laterality as Laterality.Bilateral).split -> 0
                // Unified: if we're a bilateral blind control, we'll be adding extra height
                this is BlindLevelControlView ->
                    getDimenSize(SharedR.dimen.button_more_min_height) +
                            getDimenSize(SharedR.dimen.button_more_margin)
                // Unified but not a bilateral blind control, skip extra height
                else -> 0
            }
            // Not bilateral, split view won't apply
            else -> 0
        }

        with(binding.levelBilateralOrBimodal) {
            val requiredHeight = levelHeight + splitSpacing
            // Comparing first means an unchanged height skips updateLayoutParams and the relayout
            // it would request.
            if (requiredHeight != layoutParams.height) {
                updateLayoutParams { height = levelHeight + splitSpacing }
            }
        }
    }

    init {
        // Inflates straight into the delegate's content container, attaching it there.
        binding = ViewControlLevelBinding.inflate(LayoutInflater.from(context), delegate.contentContainer, true)

        // Setup listeners
        binding.levelUnilateral.apply {
            isAccessibilityEnabled = true
            // updateValue returns the value held before the write. Example: the old level is 3 and
            // the user picks 5, so values now holds 5 and increment is 5 > 3, which is true.
            onLevelChangeListener = { levelValue ->
                val newValue = updateValue(unilateralLocus, levelValue.value)
                setControlValues(values)
                val controlChangedEvent = BiPair.Nullable.create(unilateralLocus, levelValue)
                val changeEvent = BiPair.Nullable.create(unilateralLocus, levelValue.value)
                val increment = values[unilateralLocus]!!.value > newValue.value
                onValuesChanged(changeEvent)
                onLevelValueChangeListener?.invoke(
                    getControlChangedEvent(
                        controlChangedEvent,
                        unilateralLocus.controlModifiedSide,
                        increment,
                        values[unilateralLocus]
                    )
                )
            }
        }

        binding.levelBilateralOrBimodal.apply {
            // Changes flagged fromGrouping are ignored here, so this path only handles a single
            // locus changed on its own.
            onLevelValueChangeListener = { locus, levelValue, fromGrouping ->
                if (!fromGrouping) {

                    // Same sequence as the unilateral listener: store the new value, refresh the
                    // views, compare the stored value with the returned old one, then notify.
                    val newValue = updateValue(locus, levelValue.value)
                    // The qualified this@LevelControlView is needed because inside apply the
                    // receiver is the child view.
                    setControlValues(this@LevelControlView.values)
                    val controlChangedEvent = BiPair.Nullable.create(locus, levelValue)
                    val changeEvent = BiPair.Nullable.create(locus, levelValue.value)
                    val increment = this@LevelControlView.values[locus]!!.value > newValue.value
                    onValuesChanged(changeEvent)
                    this@LevelControlView.onLevelValueChangeListener?.invoke(
                        getControlChangedEvent(
                            controlChangedEvent,
                            locus.controlModifiedSide,
                            increment,
                            this@LevelControlView.values[locus]
                        )
                    )
                }
            }

            // A null side is left unchanged in values. The increment direction comes from the
            // child view rather than from a comparison. The event always reports
            // ControlModifiedSide.Both and passes only the sides that are non-null.
            onUnifiedValuesChangeListener = { increment, locusL, locusR ->
                locusL?.run { updateValue(Locus.LEFT, value) }
                locusR?.run { updateValue(Locus.RIGHT, value) }
                setControlValues(this@LevelControlView.values)
                val controlChangedEvent = BiPair.Nullable(locusL, locusR)
                val changeEvent = BiPair.Nullable(locusL?.value, locusR?.value)
                onValuesChanged(changeEvent)
                this@LevelControlView.onLevelValueChangeListener?.invoke(
                    getControlChangedEvent(
                        controlChangedEvent,
                        ControlModifiedSide.Both,
                        increment,
                        locusL,
                        locusR
                    )
                )
            }
        }
    }

    /**
     * Initialized after the init block, but the init lambdas read it only when a change fires, so
     * they see whatever listener is assigned later.
     */
    var onLevelValueChangeListener: ((ControlValuesChangedEvent.Level) -> Unit)? = null

    /**
     * isBilateral, isBimodal and isUnilateral are read after super.laterality is assigned, so they
     * reflect the new value.
     */
    override var laterality: Laterality
        get() = super.laterality
        set(value) {
            // No update required
            if (super.laterality == value) return

            super.laterality = value
            // Pass the laterality to the bilateral or bimodal view and recalculate its height
            if (isBilateral) {
                binding.levelBilateralOrBimodal.laterality = value as Laterality.Bilateral
                updateBilateralOrBimodalHeight()
            } else if (isBimodal) {
                binding.levelBilateralOrBimodal.laterality = value as Laterality.Bimodal
                updateBilateralOrBimodalHeight()
            }
            // Exactly one child view stays visible: the unilateral view for unilateral, the
            // combined view otherwise.
            binding.levelUnilateral.setGone(isBilateral || isBimodal)
            binding.levelBilateralOrBimodal.setGone(isUnilateral)
        }

    /**
     * In unilateral mode changeValues is ignored and the single view's flag is returned.
     */
    fun isUpdateEnabled(changeValues: BiPair.Nullable<LevelValue>) = when {
        laterality is Laterality.Unilateral -> binding.levelUnilateral.isUpdateEnabled
        else -> isBilateralUpdateEnabled(changeValues)
    }

    /**
     * Sides with a null change are not checked. If both sides are null the result is true.
     */
    private fun isBilateralUpdateEnabled(changeValues: BiPair.Nullable<LevelValue>): Boolean {
        // Update is enabled on all change values being updated
        Locus.values.forEach { locus ->
            if (changeValues[locus] != null && !binding.levelBilateralOrBimodal.isUpdateEnabled[locus]) {
                return false
            }
        }
        return true
    }

    override fun setControlValues(values: BiPair.Nullable<LevelValue>) {
        // Called first so that values, which the content-description helpers below read, already
        // hold the new data.
        super.setControlValues(values)

        // A missing side counts as not synced and is passed as false.
        setValuesEnabled(values.left?.isSynced == true, values.right?.isSynced == true)

        when (laterality) {
            is Laterality.Unilateral -> binding.levelUnilateral.apply {
                // The unilateral locus must be present, or !! throws.
                setValue(values[unilateralLocus]!!)
                contentDescription = getUnilateralContentDescription()
                // A missing side defaults to update enabled.
                isUpdateEnabled = values[unilateralLocus]?.isUpdateEnabled ?: true
            }
            is Laterality.Bilateral, is Laterality.Bimodal -> binding.levelBilateralOrBimodal.apply {
                // Each side gets its own description, and the combined view also gets one unified
                // description.
                updateValues(values.toNotNullable())
                setContentDescription(
                    left = getContentDescription(Locus.LEFT),
                    right = getContentDescription(Locus.RIGHT)
                )
                setContentDescription(getUnifiedContentDescription())
                isUpdateEnabled = BiPair(
                    values.left?.isUpdateEnabled ?: true,
                    values.right?.isUpdateEnabled ?: true
                )
            }
        }
    }

    /**
     * Only sides that have a value in changeValues take the new flag; the other side keeps its
     * current flag. For any other laterality nothing changes.
     */
    fun setUpdateEnabled(isUpdateEnabled: Boolean, changeValues: BiPair.Nullable<LevelValue>) {
        when {
            laterality is Laterality.Unilateral -> {
                if (changeValues[unilateralLocus] != null) {
                    binding.levelUnilateral.isUpdateEnabled = isUpdateEnabled
                }
            }
            laterality is Laterality.Bilateral || laterality is Laterality.Bimodal -> {
                binding.levelBilateralOrBimodal.apply {
                    this.isUpdateEnabled = BiPair(
                        if (changeValues.left != null) isUpdateEnabled else this.isUpdateEnabled.left,
                        if (changeValues.right != null) isUpdateEnabled else this.isUpdateEnabled.right
                    )
                }
            }
        }
    }

    /**
     * Unblocked values are spoken as the number itself, for example 7 gives "7". Blocked values
     * are spoken as the matching string, and standby joins its title and body with ". ".
     */
    protected override fun getCurrentValueName(locus: Locus) = values[locus]!!.let { adjustable ->
        when (adjustable.blockingState) {
            null -> adjustable.value.toString()
            BlockingState.NOT_AVAILABLE -> resources.getString(SharedR.string.level_control_header_not_enabled_cd)
            BlockingState.SECOND_STREAM_OFF -> resources.getString(SharedR.string.second_stream_off_title)
            BlockingState.SECOND_STREAM_STANDBY -> "${resources.getString(SharedR.string.second_stream_standby_title)}. ${resources.getString(SharedR.string.second_stream_standby_body)}"
            BlockingState.NOT_AVAILABLE_FOR_HEARING_AID -> resources.getString(SharedR.string.not_available_for_hearing_aids)
        }
    }

    protected override fun getUpdatedValue(
        controlValue: LevelValue,
        newValue: Int
    ) = controlValue.copySubclass(newValue)

    /**
     * Returns the previous LevelValue and stores a copy carrying the new level. The listeners rely
     * on getting the old value to work out the increment direction.
     */
    private fun updateValue(locus: Locus, value: Int): LevelValue {
        val newValue = values[locus]!!
        values[locus] = newValue.copySubclass(value)
        return newValue
    }

    // Content Description
    private fun getUnilateralContentDescription() =
        if (values[unilateralLocus]!!.blockingState != null) {
            "${getControlName(null)} ${getCurrentValueName(unilateralLocus)} "
        } else {
            "${getControlName(null)} ${getCurrentValueName(unilateralLocus)}. ${
                resources.getString(SharedR.string.control_level_adjustable_directions_cd)
            }"
        }

    /**
     * A missing side reads as not enabled. A synced, unblocked side reads as not enabled when
     * isAvailable is false, or as the adjustment directions when it is clinically allowed.
     * Anything else gives an empty string.
     */
    private fun getAdjustableStateName(locus: Locus): String {
        val adjustable = values[locus]
            ?: return resources.getString(SharedR.string.level_control_header_not_enabled_cd)
        if (adjustable.isSynced && adjustable.blockingState == null) {
            if (adjustable.isAvailable == false) {
                return resources.getString(SharedR.string.level_control_header_not_enabled_cd)
            } else if (adjustable.isSynced && adjustable.isClinicallyAllowed) {
                return resources.getString(SharedR.string.control_level_adjustable_directions_cd)
            }
        }
        return ""
    }

    /**
     * Unilateral controls get an empty string. Other lateralities map each locus to its localized
     * side name.
     */
    private fun getLocusString(locus: Locus): String = when (laterality) {
        is Laterality.Unilateral -> ""
        else -> when (locus) {
            Locus.LEFT -> resources.getString(SharedR.string.locus_left)
            Locus.RIGHT -> resources.getString(SharedR.string.locus_right)
        }
    }

    private fun getControlName(locus: Locus?) = resources.getString(
        ResourceUtils.getLevelControlName(target, parentTarget, locus)
    )

    private fun getLockedName(locus: Locus) =
        if (isLocked(locus)) resources.getString(SharedR.string.control_level_locked_cd) else ""

    /**
     * A side is locked when it is available but not clinically allowed.
     */
    private fun isLocked(locus: Locus) =
        values[locus]!!.run { !isClinicallyAllowed && isAvailable }

    /**
     * Joins the name, the optional locked label, the current value and the adjustable state, in
     * that order.
     */
    private fun getContentDescription(locus: Locus): String =
        "${getControlName(locus)} ${getLockedName(locus)} ${getCurrentValueName(locus)}. ${
            getAdjustableStateName(locus)
        }"

    /**
     * Both sides must be non-null here, or !! throws.
     */
    private fun getUnifiedContentDescription(): CharSequence {
        // Same blocking state is when both sides have the same non-null state
        val sameBlocking = (values.left!!.blockingState != null &&
                values.left!!.blockingState == values.right!!.blockingState)

        // When both sides share a block but differ in sync, the title description is used. When
        // they share a block and agree in sync, the left value speaks for both.
        return when {
            (sameBlocking && values.left!!.isSynced != values.right!!.isSynced) ->
                titleContentDescription

            sameBlocking ->
                "${getControlName(null)}. ${getCurrentValueName(Locus.LEFT)}."

            else -> {
                // The locked labels are side-specific strings and are empty for sides that are not
                // locked.
                val leftLocked = if (isLocked(Locus.LEFT))
                    resources.getString(SharedR.string.control_level_locked_left_cd) else ""
                val rightLocked = if (isLocked(Locus.RIGHT))
                    resources.getString(SharedR.string.control_level_locked_right_cd) else ""
                val levelValues = resources.getString(
                    SharedR.string.control_level_unified_value_cd,
                    getCurrentValueName(Locus.LEFT),
                    getCurrentValueName(Locus.RIGHT)
                )

                // The directions are added once if at least one side is both clinically allowed
                // and synced.
                val hasSyncedControl = values.any { it.isClinicallyAllowed && it.isSynced }
                val adjustableState =
                    if (hasSyncedControl) resources.getString(SharedR.string.control_level_adjustable_directions_cd)
                    else ""

                "${getControlName(null)} $leftLocked $rightLocked $levelValues $adjustableState"
            }
        }
    }

    /**
     * Null entries in changedValue are dropped, so (null, a value of 4) gives a list holding just
     * 4.
     */
    private fun getControlChangedEvent(
        values: BiPair.Nullable<LevelValue>,
        modifiedSide: ControlModifiedSide,
        increment: Boolean,
        vararg changedValue: LevelValue?
    ): ControlValuesChangedEvent.Level = ControlValuesChangedEvent.Level(
        values,
        increment,
        target,
        parentTarget,
        modifiedSide,
        changedValue.mapNotNull { it?.value })

}
