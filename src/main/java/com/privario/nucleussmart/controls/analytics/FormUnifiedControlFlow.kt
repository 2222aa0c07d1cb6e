/*
 * Merges two streams of audio-source change events into one collector: each stream becomes a
 * channel in the logger's scope, and a loop waits on whichever delivers first. The arriving result
 * and the other channel go to the logger, which may return a left/right pair that is then combined
 * into the collector.
 */
package com.privario.nucleussmart.controls.analytics

import com.privario.nucleussmart.controls.ui.view.control.ControlValuesChangedEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.selects.select

/**
 * Functional object which takes the left and right audio-source change flows and,
 * for values arriving within a time window of each other, forms a unified control event.
 */
internal class FormUnifiedControlFlow(
    private val leftControlFlow: Flow<ControlValuesChangedEvent.SpAudioSource>,
    private val logger: ControlsAudioSourceAnalyticsLogger,
    private val rightControlFlow: Flow<ControlValuesChangedEvent.SpAudioSource>
) {
    /**
     * Keeps looping until both channels are closed for receive, so one closed channel alone does
     * not end it.
     */
    suspend operator fun invoke(collector: FlowCollector<ControlValuesChangedEvent>) {
        val leftChannel = leftControlFlow.produceIn(logger.scope)
        val rightChannel = rightControlFlow.produceIn(logger.scope)
        try {
        while (
            leftChannel.isClosedForReceive.not() ||
            rightChannel.isClosedForReceive.not()
        ) {
            // select resumes with the first ready channel, and a just-closed channel also counts
            // as ready, so the result may carry a close instead of a value.
            select {
                leftChannel.onReceiveCatching { result ->
                    logger.getValuesWithinTimeWindow(
                        result = result,
                        secondChannel = rightChannel
                    )?.let { (left, right) ->
                        with(logger) { collector.combineValuesForUnifiedControl(left, right) }
                    }
                }
                rightChannel.onReceiveCatching { result ->
                    logger.getValuesWithinTimeWindow(
                        result = result,
                        secondChannel = leftChannel
                    )?.let { (left, right) ->
                        with(logger) { collector.combineValuesForUnifiedControl(left, right) }
                    }
                }
            }
        }
        } finally {
            // Cancelling here stops the producer coroutines from produceIn even when collection is
            // cancelled or throws.
            leftChannel.cancel()
            rightChannel.cancel()
        }
    }
}
