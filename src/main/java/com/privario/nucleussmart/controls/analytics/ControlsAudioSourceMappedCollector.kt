package com.privario.nucleussmart.controls.analytics

import com.privario.nucleussmart.core.model.Control
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] of [Control] that emits each non-null left value to the downstream [FlowCollector].
 */
class ControlsAudioSourceMappedCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<Control<*>> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Control<*>) {
        // The cast to T is unchecked, so a left value of the wrong type fails only where
        // downstream uses it. The trailing let makes the result Unit.
        return value.left?.let { source -> downstream.emit(source as T) }.let { }
    }
}
