/*
 * Shows a BTE processor's status by turning a ProcessorState into per-part states on a
 * BteProcessorDrawable and by playing a one-off staggered intro. setState applies states directly
 * only when the intro is neither pending nor running. Otherwise the intro's completion callback
 * applies whatever state is current at that moment. The flags hasIntro and introRunning together
 * decide which of these paths runs.
 */
package com.privario.nucleussmart.controls.ui.view.status.processor

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import com.privario.nucleussmart.controls.model.HearingDevicePartState
import com.privario.nucleussmart.controls.model.ProcessorPart
import com.privario.nucleussmart.controls.model.ProcessorState

/**
 * Implementation of [ProcessorStatusView] to display status of a BTE Processor.
 */
internal class BteProcessorStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProcessorStatusView(context, attrs) {
    private var introRunning = false
    override var hasIntro = true

    override val processor = BteProcessorDrawable(context, this)

    init {
        assignDefaultValues()
    }

    /**
     * Updates all parts to reflect the current [state].
     */
    private fun updateAllParts(animated: Boolean) {
        processor.changePartState(ProcessorPart.COIL, state.coil, animated)
        processor.changePartState(ProcessorPart.CABLE, state.cable, animated)
        processor.changePartState(ProcessorPart.BATTERY, state.battery, animated)
        // ACOUSTIC shows ALERT whenever the processor is in ALERT, overriding the acoustic state
        // itself.
        processor.changePartState(
            ProcessorPart.ACOUSTIC,
            if (state.processor == HearingDevicePartState.ALERT)
                HearingDevicePartState.ALERT
            else
                state.acoustic,
            animated
        )
        processor.changePartState(ProcessorPart.PROCESSOR, state.processor, animated)
    }

    override fun onRestoreInstanceState(state: Parcelable) {

        @Suppress("NAME_SHADOWING")
        val state = state as SavedState

        super.onRestoreInstanceState(state.superState!!)

        this.state = state.state
        // The tick is expanded only for a normal state and snaps into place, since restoring
        // should not animate.
        this.processor.setTickExpanded(state.state.isNormal, false)

        updateAllParts(false) // without animation
    }

    override fun setState(state: ProcessorState, animated: Boolean) {
        super.setState(state, animated)

        // This latches false: any non-normal state cancels a pending intro, and nothing here sets
        // it back to true.
        this.hasIntro = this.hasIntro && state.isNormal

        // While the intro runs, only the stored state changes; the intro's end callback applies
        // it.
        if (!hasIntro && !introRunning) {
            updateAllParts(animated)
            processor.setTickExpanded(state.isNormal, animated)
        }
    }

    override fun startIntro() {
        if (!hasIntro) { // No animated intro required, just set the states
            updateAllParts(animated = true)
            processor.setTickExpanded(state.isNormal, animate = true)
            return
        }

        introRunning = true

        // This order matches the drawable's layering, so the parts light up from the bottom layer
        // upwards.
        val listOfParts = listOf(
            ProcessorPart.COIL,
            ProcessorPart.CABLE,
            ProcessorPart.PROCESSOR,
            ProcessorPart.ACOUSTIC,
            ProcessorPart.BATTERY
        )

        // Each part is delayed by 200 * (idx + 2) ms: COIL 400, CABLE 600, PROCESSOR 800, ACOUSTIC
        // 1000, BATTERY 1200.
        for ((idx, part) in listOfParts.withIndex()) {
            // Set to disabled immediately
            processor.changePartState(part, HearingDevicePartState.DISABLED, false)

            // After a delay, change the state to normal with an animation
            postDelayed({
                processor.changePartState(part, HearingDevicePartState.NORMAL, animated = true) {
                    // This matches ACOUSTIC at index 3, so the tick starts expanding while
                    // BATTERY's animation is still pending.
                    if (idx == listOfParts.size - 2) {
                        // Expand the tick, then assign the correct state to each part and assign false to hasIntro
                        processor.setTickExpanded(true, animate = true, 0L, onAnimationEnded = {
                            hasIntro = false
                            introRunning = false
                            updateAllParts(animated = true)
                            if (!state.isNormal) {
                                // Animate into the current state if necessary.
                                processor.setTickExpanded(false, animate = true)
                            }
                        })
                    }
                }
            }, (200 * (idx + 2)).toLong())
        }
    }
}
