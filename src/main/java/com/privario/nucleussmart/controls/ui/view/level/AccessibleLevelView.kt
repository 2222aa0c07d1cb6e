/*
 * Presents a touch-swallowing view to accessibility services as an integer seekbar whose value
 * changes only through scroll actions. Callers push the value, step interval and bounds in through
 * setLevel, and set the two direction flags. The node then offers only the scroll directions that
 * are enabled and still inside the bounds. A scroll action moves the value by a step derived from
 * the range size, clamps it to the bounds, and reports any real change through onValueChanged.
 */
package com.privario.nucleussmart.controls.ui.view.level

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.SeekBar

import androidx.compose.runtime.internal.StabilityInferred

import kotlin.math.roundToInt

@StabilityInferred(parameters = 0)
class AccessibleLevelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Current level value
     */
    private var progressValue: Int = 0

    /**
     * Level interval
     */
    private var intervalValue: Int = 0

    /**
     * Minimum allowed level value
     */
    private var minValue: Int = 0

    /**
     * Maximum allowed level value
     */
    private var maxValue: Int = 0

    /**
     * If it's possible to decrease the value
     */
    var isNegativeEnabled = false

    /**
     * If it's possible to increase the value
     */
    var isPositiveEnabled = false


    /**
     * Called when level value changed
     */
    var onValueChanged: ((Int) -> Unit)? = null

    /**
     * Stores the state shown to accessibility services without clamping and without invoking
     * onValueChanged; omitted arguments keep their current values.
     */
    fun setLevel(progress: Int, interval: Int = this.intervalValue, min: Int = this.minValue, max: Int = this.maxValue) {
        this.progressValue = progress
        this.intervalValue = interval
        this.minValue = min
        this.maxValue = max
    }

    override fun isAccessibilityFocused() = false // fake

    /**
     * Returning true without calling super means no touch reaches onTouchEvent or any touch
     * listener.
     */
    override fun dispatchTouchEvent(event: MotionEvent) = true // consume everything

    override fun getAccessibilityClassName(): CharSequence {
        // Report the view as a seekbar to accessibility services.
        return SeekBar::class.java.name
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        event.itemCount = maxValue - minValue
        event.currentItemIndex = progressValue
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        if (!isEnabled) {
            return
        }
        info.isScrollable = true
        info.isClickable = true
        // A direction is offered only while one more interval stays inside the bounds, e.g.
        // progress 2, interval 5 and min 0 give no backward action.
        if ((progressValue - intervalValue >= minValue) && isNegativeEnabled) {
            info.addAction(AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null))
        }
        if ((progressValue + intervalValue <= maxValue) && isPositiveEnabled) {
            info.addAction(AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null))
        }

        // When a direction is disabled, that end of the reported range collapses onto the current
        // value, so the range never suggests movement the view will not make.
        info.setRangeInfo(AccessibilityNodeInfo.RangeInfo.obtain(
                AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_INT,
                (if (isNegativeEnabled) minValue else progressValue).toFloat(),
                (if (isPositiveEnabled) maxValue else progressValue).toFloat(),
                progressValue.toFloat()
        ))
    }

    @Suppress("ReturnCount", "ComplexMethod")
    override fun performAccessibilityAction(action: Int, arguments: Bundle?): Boolean {
        if (!isEnabled) {
            return false
        }
        when (action) {
            AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD -> {
                // The step is about a twentieth of the range, at least 1, times the interval:
                // range 0..100 with interval 1 gives 5, range 0..10 rounds 0.5 up to 1, and range
                // 0..4 rounds 0.2 to 0, which is raised to 1.
                var delta = maxOf(1, ((maxValue - minValue).toFloat() / 20).roundToInt()) * intervalValue
                if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
                    delta = -delta
                }
                // if interaction in this direction is disabled - still report the action as handled.
                if ((!isNegativeEnabled && delta < 0) || (!isPositiveEnabled && delta > 0)) {
                    return true
                }
                // The sum may overshoot the bounds; setProgressInternal clamps it.
                val newValue = progressValue + delta
                return setProgressInternal(newValue)
            }
            else -> return super.performAccessibilityAction(action, arguments)
        }
    }

    /**
     * Clamps to min..max and returns whether the value moved, e.g. a forward step at max clamps
     * back to max and returns false without calling onValueChanged.
     */
    private fun setProgressInternal(toValue: Int): Boolean {
        val progress = maxOf(minValue, minOf(toValue, maxValue))
        if (progress != progressValue) {
            progressValue = progress
            onValueChanged?.invoke(progress)
            return true
        }
        return false
    }
}
