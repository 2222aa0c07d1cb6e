package com.privario.nucleussmart.features.soundcheck.presentation.ui.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.SeekBar
import java.util.concurrent.TimeUnit

/**
 * Announces itself to accessibility services as a SeekBar over an integer time range in timeUnit,
 * and moves in steps from optimalIncrement.
 */
class TimeSeekBarAccessibleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    companion object {
        // Define the max number of increments supported for any one time slot
        private const val MAXIMUM_INCREMENTS = 10

        // Define the shortest amount of time possible for a progress movement. Ideally this should
        // always be a human-level time unit as the UI is meant to be very generic based on those
        // units. If using a time unit of seconds, you may wish to reduce this number to
        // ensure the number of increments is not excessive.
        private const val MINIMUM_INCREMENT_MILLIS = 1000L
    }

    var onValueChanged: ((Int) -> Unit)? = null

    private var progressValue: Int = 0
    private var maxValue: Int = 0
    private var minValue: Int = 0
    private var timeUnit: TimeUnit = TimeUnit.MILLISECONDS

    /**
     * Stores the values without clamping and without calling onValueChanged; only accessibility
     * scrolling clamps and notifies.
     */
    fun setProgress(
        progress: Int,
        min: Int = minValue,
        max: Int = maxValue,
        unit: TimeUnit = timeUnit
    ) {
        this.progressValue = progress
        this.minValue = min
        this.maxValue = max
        this.timeUnit = unit
    }

    @get:JvmName("isTimeAccessibilityFocused")
    val isAccessibilityFocused: Boolean
        get() = false

    private fun setProgressInternal(toValue: Int): Boolean {
        // Keeps the result within minValue..maxValue, so a step past either end stops at that end.
        val clampedValue = Math.max(minValue, Math.min(toValue, maxValue))
        return when {
            // A step that leaves the value unchanged reports not handled and skips the callback.
            clampedValue == progressValue -> false
            else -> {
                progressValue = clampedValue
                this.onValueChanged?.invoke(progressValue)
                true
            }
        }
    }

    override fun getAccessibilityClassName(): CharSequence {
        // Specify the component as a SeekBar
        return SeekBar::class.java.name
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)

        // Add the remaining values to the number of increments for the current unit
        val itemSize = optimalIncrement
        val numberSteps = range / itemSize
        val extraStep = if ((range % itemSize) > 0) 1 else 0
        event.itemCount = numberSteps + extraStep + 1
        event.currentItemIndex = progressValue / itemSize
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)

        // Remove any unnecessary actions for the component
        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_SELECTION)
        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_NEXT_AT_MOVEMENT_GRANULARITY)
        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY)

        if (isEnabled) {
            // Mark this view as scrollable and clickable
            info.isScrollable = true
            info.isClickable = true

            // Add the correct scroll forward/backwards actions if the current value isn't at the minimum or maximum
            // respectively
            if (progressValue > minValue) {
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD)
            }
            if (progressValue < maxValue) {
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD)
            }

            // Used by accessibility services to display the user's position within the known range
            // of possible values.
            info.rangeInfo = AccessibilityNodeInfo.RangeInfo.obtain(
                AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_INT,
                minValue.toFloat(),
                maxValue.toFloat(),
                progressValue.toFloat()
            )
        }
    }

    override fun performAccessibilityAction(action: Int, arguments: Bundle?): Boolean {
        if (!isEnabled) return false
        // Forward and backward move by exactly one optimalIncrement; every other action goes to
        // the default handling.
        var handled = when (action) {
            AccessibilityNodeInfo.ACTION_SCROLL_FORWARD,
            AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD -> setProgressInternal(
                progressValue +
                        if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) optimalIncrement
                        else -optimalIncrement
            )
            else -> super.performAccessibilityAction(action, arguments)
        }
        if (handled) return true
        return false
    }

    /**
     * Example: SECONDS over 0..120 gives max(1, 12) = 12. MILLISECONDS over 0..3000 gives
     * max(1000, 300) = 1000, so no step is shorter than one second.
     */
    private val optimalIncrement: Int
        get() = Math.max(
            timeUnit.convert(MINIMUM_INCREMENT_MILLIS, TimeUnit.MILLISECONDS).toFloat(),
            Math.rint((range.toFloat() / MAXIMUM_INCREMENTS).toDouble()).toFloat()
        ).toInt().coerceAtLeast(1)

    private val range: Int
        get() = (maxValue - minValue)
}
