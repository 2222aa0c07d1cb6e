/*
 * Turns audio source control updates into analytics log calls. Each laterality emission selects
 * which control states count as initialized, and the left and right values of those states become
 * change events, each side deduplicated on its own. When the control is unified for the current
 * laterality, sound processor events from both sides are paired within a short window and merged
 * into one Both event if they match. Otherwise each side's events are logged separately. All
 * collection runs in a scope started at construction, and it stops only when onDestroy cancels
 * that scope.
 */
package com.privario.nucleussmart.controls.analytics

import com.privario.nucleussmart.controls.model.AudioSourceValue
import com.privario.nucleussmart.controls.ui.view.control.ControlModifiedSide
import com.privario.nucleussmart.controls.ui.view.control.ControlValuesChangedEvent
import com.privario.nucleussmart.core.model.Control
import com.privario.sabretooth.model.Laterality
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Time in milliseconds that the side arriving first waits for the other side's event before it is
 * emitted alone.
 */
private const val WAIT_FOR_SECOND_CONTROL_VALUES_MILLIS = 100L

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
internal class ControlsAudioSourceAnalyticsLogger(
    private val analyticsLogger: ControlsAnalyticsLogger,
    lateralityObservable: Observable<Laterality>,
    audioSourceControlFlow: StateFlow<Control<AudioSourceValue>>
) {
    /**
     * Owns the logging coroutine and the channels created by produceIn, so cancelling it in
     * onDestroy ends all of them.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * flatMapLatest drops the filter for the previous laterality, so only states initialized for
     * the latest laterality pass. Nothing is emitted until the observable emits a laterality.
     */
    private val initializedAudioSourceControlFlow: Flow<Control<AudioSourceValue>> = lateralityObservable
        .asFlow()
        .flatMapLatest { laterality ->
            audioSourceControlFlow.filter { control -> control.isInitialized(laterality) }
        }

    /**
     * combine emits only after both a laterality and an initialized control exist.
     * distinctUntilChanged lets only real switches between unified and split reach the stateIn
     * below.
     */
    private val isUnifiedFlow: Flow<Boolean> = lateralityObservable
        .asFlow()
        .combine(initializedAudioSourceControlFlow) { laterality, control -> control.isUnified(laterality) }
        .distinctUntilChanged()

    /**
     * Null or unknown sources are skipped, and so is any source whose toChangedEvent returns null.
     */
    private val rightAudioSourceChangesFlow: Flow<ControlValuesChangedEvent> = initializedAudioSourceControlFlow
        .mapNotNull { control -> control.right }
        .filterNot { audioSource -> audioSource.isUnknown }
        .mapToAudioSourceChangedEvent(ControlModifiedSide.SingleSide.Right)
        .distinctUntilChanged() // emit only distinct events

    private val leftAudioSourceChangesFlow: Flow<ControlValuesChangedEvent> = initializedAudioSourceControlFlow
        .mapNotNull { control -> control.left }
        .filterNot { audioSource -> audioSource.isUnknown }
        .mapToAudioSourceChangedEvent(ControlModifiedSide.SingleSide.Left)
        .distinctUntilChanged() // emit only distinct events

    // Left and right events that arrive close together are combined into a single event
    private val unifiedControlFlow = formUnifiedControlFlow(
        leftAudioSourceChangesFlow.filterIsInstance<ControlValuesChangedEvent.SpAudioSource>(),
        rightAudioSourceChangesFlow.filterIsInstance<ControlValuesChangedEvent.SpAudioSource>()
    )

    // Left and right events are reported separately when the sides are not unified
    private val notUnifiedControlFlow = merge(rightAudioSourceChangesFlow, leftAudioSourceChangesFlow)

    init {
        scope.launch {
            // stateIn suspends until the first unified value arrives, so no event is logged before
            // the mode is known. Each event later reads the mode current at that moment.
            val isUnified = isUnifiedFlow.stateIn(scope)

            // Both branches stay subscribed all the time, and the flag picks which one passes.
            // Because the unified branch carries only SpAudioSource, HaAudioSource events pass
            // only while the sides are not unified.
            merge(
                unifiedControlFlow.filter { isUnified.value },
                notUnifiedControlFlow.filterNot { isUnified.value }
            )
                .collect { event ->
                    when (event) {
                        is ControlValuesChangedEvent.SpAudioSource -> analyticsLogger.logSoundProcessorAudioSourceChange(event)
                        is ControlValuesChangedEvent.HaAudioSource -> analyticsLogger.logHearingAidAudioSourceChange(event)
                        else -> Unit
                    }
                }
        }
    }

    private fun formUnifiedControlFlow(
        leftControlFlow: Flow<ControlValuesChangedEvent.SpAudioSource>,
        rightControlFlow: Flow<ControlValuesChangedEvent.SpAudioSource>
    ): Flow<ControlValuesChangedEvent> = flow {
        // The channels are created only when the returned flow is collected. They live in the
        // class scope rather than in the collector's scope.
        val leftControlChannel = leftControlFlow.produceIn(scope)
        val rightControlChannel = rightControlFlow.produceIn(scope)

        while (true) {
            // Whichever side arrives first waits for the other side's event
            val values = select<Pair<ControlValuesChangedEvent.SpAudioSource, ControlValuesChangedEvent.SpAudioSource?>?> {
                leftControlChannel.onReceiveCatching { result ->
                    getValuesWithinTimeWindow(result, rightControlChannel)
                }
                rightControlChannel.onReceiveCatching { result ->
                    getValuesWithinTimeWindow(result, leftControlChannel)
                }
            } ?: break

            combineValuesForUnifiedControl(values.first, values.second)
        }
    }

    private suspend fun getValuesWithinTimeWindow(
        result: ChannelResult<ControlValuesChangedEvent.SpAudioSource>,
        secondChannel: ReceiveChannel<ControlValuesChangedEvent.SpAudioSource>
    ): Pair<ControlValuesChangedEvent.SpAudioSource, ControlValuesChangedEvent.SpAudioSource?>? {
        // A null return here makes the caller leave its loop.
        if (result.isClosed) return null

        val firstValue = result.getOrNull() ?: return null

        // Wait briefly for the matching event from the other side
        val secondValue = withTimeoutOrNull(WAIT_FOR_SECOND_CONTROL_VALUES_MILLIS) {
            // A closed second channel yields null, which is treated the same as a timeout.
            secondChannel.receiveCatching().getOrNull()
        }
        return firstValue to secondValue
    }

    private suspend fun FlowCollector<ControlValuesChangedEvent>.combineValuesForUnifiedControl(
        firstValue: ControlValuesChangedEvent.SpAudioSource,
        secondValue: ControlValuesChangedEvent.SpAudioSource?
    ) {
        // Example: both sides report the same audioInputType and deviceModel, so a single event is
        // emitted with its side replaced by Both.
        if (secondValue != null && haveSameContent(firstValue, secondValue)) {
            // Both values received, they are the same - sending event with "both" side
            emit(firstValue.copy(ControlModifiedSide.Both))
        } else if (secondValue == null) {
            // Only one value received - sending it
            emit(firstValue)
        } else {
            // Both values received, but they are different - sending both events (left, right)
            emit(firstValue)
            // The side that arrived first is always emitted first.
            emit(secondValue)
        }
    }

    /**
     * Only these two fields are compared, so differences in any other event field still count as
     * the same content.
     */
    private fun haveSameContent(
        firstEvent: ControlValuesChangedEvent.SpAudioSource,
        secondEvent: ControlValuesChangedEvent.SpAudioSource
    ) = firstEvent.audioInputType == secondEvent.audioInputType && firstEvent.deviceModel == secondEvent.deviceModel

    private fun Flow<AudioSourceValue>.mapToAudioSourceChangedEvent(
        modifiedSide: ControlModifiedSide
    ): Flow<ControlValuesChangedEvent> = mapNotNull { audioSource -> audioSource.toChangedEvent(modifiedSide) }

    /**
     * After this the logger stops for good, because a cancelled scope cannot launch the collection
     * again.
     */
    fun onDestroy() {
        scope.cancel()
    }
}
