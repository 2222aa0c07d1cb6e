/*
 * Adapts the processor status view to an OTE drawable, which shows one overall part state rather
 * than one per part. setState first lets the base record the state and refresh its content
 * description, then pushes the collapsed state and the tick expansion to the drawable. Restore
 * applies the same mapping without animation. No intro animation is played.
 */
package com.privario.nucleussmart.controls.ui.view.status.processor

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet

import androidx.compose.runtime.internal.StabilityInferred

import com.privario.nucleussmart.controls.model.HearingDevicePartState
import com.privario.nucleussmart.controls.model.ProcessorState

/**
 * View that displays the status of an OTE sound processor.
 */
@StabilityInferred(parameters = 0)
class OteProcessorStatusView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ProcessorStatusView(context, attrs) {

    override var hasIntro: Boolean = false
    override val processor = OteProcessorDrawable(context, this)

    init {
        assignDefaultValues()
    }

    /**
     * ALERT wins over disabled. For example, a battery in ALERT with isDisabled true maps to
     * ALERT. Only when no part alerts does isDisabled give DISABLED; otherwise the result is
     * NORMAL.
     */
    private fun ProcessorState.toOteState(): HearingDevicePartState {
        return when {
            items.values.any { it == HearingDevicePartState.ALERT } -> HearingDevicePartState.ALERT
            isDisabled -> HearingDevicePartState.DISABLED
            else -> HearingDevicePartState.NORMAL
        }
    }

    /**
     * Writes the state field directly instead of calling setState, so this path updates the
     * drawable (unanimated) but does not refresh the content description. The cast throws if a
     * different state type arrives.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        val ss = state as ProcessorStatusView.SavedState
        super.onRestoreInstanceState(ss.superState!!)
        this.state = ss.state
        processor.setTickExpanded(ss.state.isNormal, false)
        processor.changeState(ss.state.toOteState(), false)
    }

    /**
     * Calling super first stores the state before the drawable is updated.
     */
    override fun setState(state: ProcessorState, animated: Boolean) {
        super.setState(state, animated)
        processor.changeState(state.toOteState(), animated)
        processor.setTickExpanded(state.isNormal, animated)
    }

    override fun startIntro() {
        // No intro animation
    }
}
