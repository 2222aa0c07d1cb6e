package com.privario.nucleussmart.controls.ui.view.level

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.privario.nucleussmart.controls.databinding.ViewLevelBilateralBinding
import com.privario.nucleussmart.controls.model.LevelValue
import com.privario.nucleussmart.controls.model.canUnifyBilateralLevelValues
import com.privario.nucleussmart.controls.model.canUpdateLevelValueIndependently
import com.privario.nucleussmart.controls.model.getAdjustableLoci
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.addOnTalkBackStateChanged
import com.privario.sabretooth.util.getAccessibilityManager
import com.privario.sabretooth.util.isGone
import com.privario.sabretooth.util.setGone

/*
 * Shows the left and right level views. When the bilateral level values can be unified, a unified rocker
 * button (or, with TalkBack, an accessible unified level layer) adjusts both levels together.
 */
class BilateralOrBimodalLevelView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = ViewLevelBilateralBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Refresh the state first, so the accessibility layer sees the new canUnify.
     */
    var laterality: Laterality = Laterality.Bilateral(false)
        set(value) {
            field = value
            onStateChanged()
            updateAccessibilityLayerVisibility()
        }

    private val bilateralViews: BiPair<UnilateralLevelView> = BiPair(binding.levelLeft, binding.levelRight)

    var onLevelValueChangeListener: ((Locus, LevelValue, Boolean) -> Unit)? = null

    var onUnifiedValuesChangeListener: ((Boolean, LevelValue?, LevelValue?) -> Unit)? = null

    var isUpdateEnabled: BiPair<Boolean> = BiPair(true, true)
        set(value) {
            field = value
            bilateralViews.left.isUpdateEnabled = field.left
            bilateralViews.right.isUpdateEnabled = field.right
        }

    /**
     * The unified control is a -1..1 stepper around 0. A direction's limit collapses to 0 while
     * that direction is disabled.
     */
    private val unifiedInterval = 1
    private val unifiedMinValue: Int
        get() = if (binding.btnLevelUnified.isNegativeEnabled) -1 else 0
    private val unifiedMaxValue: Int
        get() = if (binding.btnLevelUnified.isPositiveEnabled) 1 else 0
    private var unifiedValue: Int = 0

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.BilateralOrBimodalLevelView).run {
                val leftValuePositiveColor = getColor(R.styleable.BilateralOrBimodalLevelView_positiveBackgroundColorLeft, 0)
                val leftValueNegativeColor = getColor(R.styleable.BilateralOrBimodalLevelView_negativeBackgroundColorLeft, 0)
                // A color of 0 means unset, so a side keeps its default colors unless at least one
                // nonzero color is given.
                if (leftValuePositiveColor != 0 || leftValueNegativeColor != 0) {
                    bilateralViews.left.setColors(leftValuePositiveColor, leftValueNegativeColor)
                }

                val rightValuePositiveColor = getColor(R.styleable.BilateralOrBimodalLevelView_positiveBackgroundColorRight, 0)
                val rightValueNegativeColor = getColor(R.styleable.BilateralOrBimodalLevelView_negativeBackgroundColorRight, 0)
                if (rightValuePositiveColor != 0 || rightValueNegativeColor != 0) {
                    bilateralViews.right.setColors(rightValuePositiveColor, rightValueNegativeColor)
                }
                // Typed arrays must be recycled after use.
                recycle()
            }
        }

        binding.btnLevelUnified.onClickListener = { _, change ->
            when (change) {
                -1 -> decrement()
                1 -> increment()
            }
        }

        // Setup unified accessible layer level view. Description will be set in setContentDescription(CharSequence?)
        binding.accessibleLayerUnifiedLevelView.onValueChanged = { adjustment ->
            when (adjustment) {
                // Only an adjustment equal to the current unified maximum counts as an increment;
                // every other value decrements. When increment is disabled the maximum is 0, but
                // increment() then does nothing.
                unifiedMaxValue -> increment()
                else -> decrement()
            }

            // Announce unified level changes via interrupting accessibility event.
            val announcement = resources.getString(
                R.string.control_level_unified_value_cd,
                values!!.left.value.toString(),
                values!!.right.value.toString()
            )
            // Cut off any speech still queued so that rapid adjustments announce only the latest
            // values.
            context.getAccessibilityManager()?.interrupt()
            announceForAccessibility(announcement)

            // unifiedValue is never changed, so the layer is reset to the centre 0 after every
            // step with limits taken from the rocker.
            updateUnifiedAccessibleLayer()
        }

        // Forward button state, blocking state and level changes of each unilateral level view through this view.
        Locus.values.forEach { locus ->
            bilateralViews.get(locus).run {
                // Each side's callback recomputes the unified state from both sides, not only from
                // the side that fired.
                onButtonStateUpdate = ::updateButtonState
                onBlockingStateUpdate = ::updateBlockingState
                // canUnify is read when the change happens, not when the listener is set up.
                onLevelChangeListener = { level ->
                    onLevelValueChangeListener?.let { onValueChanged -> onValueChanged(locus, level, canUnify) }
                }
            }
        }

        // When the TalkBack state changes, update the visibility of the accessibility components.
        addOnTalkBackStateChanged {
            updateAccessibilityLayerVisibility()
        }

        // Add half the width of the rocker to each blocking view, so they align well.
        binding.btnLevelUnified.addOnLayoutChangeListener { _, left, _, right, _, _, _, _, _ ->
            val padding = (right - left) / 2
            // Half the rocker width on each side, so the two blocking covers meet under the
            // rocker's centre.
            binding.levelLeft.blockingViewContentPaddingRight = padding + binding.levelLeft.defaultBlockingCoverPadding
            binding.levelRight.blockingViewContentPaddingLeft = padding + binding.levelRight.defaultBlockingCoverPadding
        }
    }

    /**
     * Null until updateValues is called. The unified step paths dereference it with !!, so they
     * need values to be set first.
     */
    private var values: BiPair<LevelValue>? = null

    /**
     * Is the current bilateral level adjustable as a unified level?
     */
    private val canUnify: Boolean
        get() = canUnifyBilateralLevelValues(values?.left, values?.right, laterality)

    /**
     * Which level values are able to be independently adjusted?
     */
    private val adjustableLoci: List<Locus>
        get() = getAdjustableLoci(values?.left, values?.right)

    // The max scale value for both levels.
    private val maxScaleValue: Int
        get() = values!!.maxByOrNull { level -> level.scale.maxValue }!!.scale.maxValue

    // The min scale value for both levels.
    private val minScaleValue: Int
        get() = values!!.minByOrNull { level -> level.scale.minValue }!!.scale.minValue

    private val rockerVisible: Boolean get() = binding.btnLevelUnified.visibility == View.VISIBLE

    override fun setContentDescription(contentDescription: CharSequence?) {
        // Applies to the unified accessible layer and the unified blocking cover.
        binding.accessibleLayerUnifiedLevelView.setContentDescription(contentDescription)
        binding.blockingCoverUnified.setContentDescription(contentDescription)
    }

    /**
     * Set the content description for each applicable unilateral level view.
     */
    fun setContentDescription(left: String, right: String) {
        // Set accessibility label for each side. Unified accessibility layer labels are set in
        // setContentDescription(CharSequence)
        bilateralViews.left.setContentDescription(left)
        bilateralViews.right.setContentDescription(right)
    }

    private fun onRockerVisibleChanged() {
        if (!rockerVisible) {
            // While the rocker is hidden, reset the blocking cover paddings to default.
            binding.levelLeft.resetBlockingCoverHorizontalPaddings()
            binding.levelRight.resetBlockingCoverHorizontalPaddings()
        }
    }

    private fun setRockerVisible(value: Boolean) {
        if (binding.btnLevelUnified.isGone != value) {
            // This runs before setGone below, so rockerVisible still reflects the old visibility.
            onRockerVisibleChanged()
        }
        binding.btnLevelUnified.setGone(!value)
    }

    private fun onStateChanged() {
        // If the current level is able to be unified, show decrement/increment button.
        setRockerVisible(canUnify && adjustableLoci.any())

        // Update the state of each individual bilateral level view
        values?.let { values ->
            Locus.values.forEach { locus ->
                bilateralViews.get(locus).setValue(values.get(locus), canUnify)
            }
        }

        // Below is only used for container separation.
        binding.separator.setGone(canUnify)
    }

    private fun updateUnifiedAccessibleLayer() {
        // Using unified layer min and max in this case for -1/0/1 editing.
        binding.accessibleLayerUnifiedLevelView.setLevel(unifiedValue, unifiedInterval, unifiedMinValue, unifiedMaxValue)
        updateAccessibilityLayerVisibility()
    }

    private fun updateAccessibilityLayerVisibility() {
        // The bilateral level container is hidden while the unified blocking cover is shown.
        //
        // If TalkBack is enabled, the values can be unified and the unified blocking cover is hidden:
        //
        //   * Show the accessible layer for the unified level
        //   * Disable accessibility of the unilateral level views
        //
        // Otherwise the accessible layer is hidden and the unilateral level views stay accessible.
        binding.containerLevelsBilateralLevel.setGone(!binding.blockingCoverUnified.isGone)
        // A missing accessibility manager counts as TalkBack off.
        val isAccessibility = canUnify && binding.blockingCoverUnified.isGone && context.getAccessibilityManager()
            ?.let {
                it.isEnabled && it.isTouchExplorationEnabled
            } ?: false

        // Accessibility layer surfaces and manages the unified level value.
        binding.accessibleLayerUnifiedLevelView.setGone(!isAccessibility)
        // Switch off the unilateral views while the unified layer is active, so TalkBack does not
        // offer both.
        bilateralViews.forEach { it.isAccessibilityEnabled = !isAccessibility }
    }

    private fun setValues(value: BiPair<LevelValue>) {
        values = value
        onStateChanged()
    }

    private fun updateBlockingState() {
        // The unified view takes the blocking state only if both views share the same blocking state.
        binding.blockingCoverUnified.state =
            if (bilateralViews.left.blockingState == bilateralViews.right.blockingState)
                bilateralViews.left.blockingState else null
        updateAccessibilityLayerVisibility()
    }

    /**
     * Enables the unified increment/decrement buttons if all adjustable levels allow it.
     */
    private fun updateButtonState() {
        binding.btnLevelUnified.run {
            // Both checks run over adjustableLoci only. With an empty list, all() is true and both
            // directions are enabled.
            isPositiveEnabled = adjustableLoci.all { bilateralViews.get(it).isPositiveEnabled }
            isNegativeEnabled = adjustableLoci.all { bilateralViews.get(it).isNegativeEnabled }
        }

        // Set up accessible layer of unified level. Range of sliding is same as rocker up/down.
        binding.accessibleLayerUnifiedLevelView.run {
            isNegativeEnabled = binding.btnLevelUnified.isNegativeEnabled
            isPositiveEnabled = binding.btnLevelUnified.isPositiveEnabled
        }
    }

    private fun increment() {
        if (binding.btnLevelUnified.isPositiveEnabled) {
            updateValue(true)
        }
    }

    private fun decrement() {
        if (binding.btnLevelUnified.isNegativeEnabled) {
            updateValue(false)
        }
    }

    /**
     * Updates the level value(s) either by dependent or independent increment
     */
    private fun updateValue(increment: Boolean) {
        // If the level values can be updated independently, do so.
        if (canUpdateLevelValueIndependently(values?.left, values?.right)) {
            updateIndependently(increment)
        } else {
            updateBasedOnMinimum(increment)
        }

        // Read the values back from the child views after they step, so the stored pair matches
        // what they accepted. Both views must already hold a value.
        setValues(
            BiPair(
                bilateralViews.left.value!!,
                bilateralViews.right.value!!
            )
        )

        // Sides that are not adjustable are reported as null.
        onUnifiedValuesChangeListener?.invoke(
            increment,
            bilateralViews.left.value.takeIf { adjustableLoci.contains(Locus.LEFT) },
            bilateralViews.right.value.takeIf { adjustableLoci.contains(Locus.RIGHT) }
        )
    }

    /**
     * Update level values independently, one step each.
     */
    private fun updateIndependently(increment: Boolean) {
        // Don't update if any adjustable level can't be updated in that direction.
        if (increment && adjustableLoci.all { bilateralViews.get(it).isPositiveEnabled }.not()) return
        if (increment.not() && adjustableLoci.all { bilateralViews.get(it).isNegativeEnabled }.not()) return

        // One step per side, ignoring each side's interval. Sides that are not adjustable stay
        // unchanged.
        adjustableLoci.forEach { locus ->
            when (increment) {
                true -> bilateralViews.get(locus).increment(1)
                false -> bilateralViews.get(locus).decrement(1)
            }
        }
    }

    /**
     * Update the level values to synchronised values.
     */
    private fun updateBasedOnMinimum(increment: Boolean) {
        // Calculate the level synchronisation values.
        // Use the scale interval of the first adjustable value.
        val desiredValues = calculateSynchronizedValues(
            values!!.get(adjustableLoci.first()).scale.interval * (if (increment) 1 else -1)
        )

        // Increment or decrement the scale
        adjustableLoci.forEach { locus ->
            val levelValue = values!!.get(locus)
            // Only adjustable sides move. The other side keeps its value even when its
            // synchronised target differs.
            val desiredVal = desiredValues.get(locus)
            // Integer division drops any remainder, so a target that is not a whole number of
            // intervals away stops short. Example: value 4, target 7, interval 2 gives 1 step.
            val numSteps = (desiredVal - levelValue.value) / levelValue.scale.interval

            if (numSteps > 0) {
                bilateralViews.get(locus).increment(numSteps)
            } else if (numSteps < 0) {
                bilateralViews.get(locus).decrement(-numSteps)
            }
        }
    }

    private fun calculateSynchronizedValues(desiredDelta: Int): BiPair<Int> {
        val leftLevel = values!!.left.clinicalLevel ?: 0
        val rightLevel = values!!.right.clinicalLevel ?: 0
        val diff = BiPair(leftLevel, rightLevel)

        // Starting values (right, left), offset by the difference of the clinical levels.
        val (dominant, starter) = if (diff.left - values!!.left.value > diff.right - values!!.right.value) {
            // Anchor on one side and offset the other so that left minus right equals the
            // clinical-level difference; a missing clinical level counts as 0. Example: left 5
            // (clinical 2), right 3 (clinical 4): 2-5 is not greater than 4-3, so right stays 3
            // and left becomes 3+(2-4)=1.
            values!!.left.value + (diff.right - diff.left) to values!!.left.value
        } else {
            values!!.right.value to values!!.right.value + (diff.left - diff.right)
        }

        // The first element of the pair goes to the right side and the second to the left. With a
        // delta of +1 the example above gives left 2, right 4.
        var synchronisedLeft = starter + desiredDelta
        var synchronisedRight = dominant + desiredDelta

        // Keep within min and max range:
        if (synchronisedLeft.coerceAtMost(synchronisedRight) < minScaleValue) {
            // Both sides shift by the same offset, so the clinical-level gap survives clamping.
            // Example: min 0, left -1, right 1 gives offset 1, so left 0, right 2.
            val offset = minScaleValue - synchronisedLeft.coerceAtMost(synchronisedRight)
            synchronisedLeft += offset
            synchronisedRight += offset
        } else if (synchronisedLeft.coerceAtLeast(synchronisedRight) > maxScaleValue) {
            val offset = maxScaleValue - synchronisedLeft.coerceAtLeast(synchronisedRight)
            synchronisedLeft += offset
            synchronisedRight += offset
        }

        return BiPair(synchronisedLeft, synchronisedRight)
    }

    /**
     * Updates the level values with the new values.
     */
    fun updateValues(values: BiPair<LevelValue>) {
        setValues(values)
        // Values are stored first, so the layer's visibility is based on the new canUnify.
        updateUnifiedAccessibleLayer()
    }
}
