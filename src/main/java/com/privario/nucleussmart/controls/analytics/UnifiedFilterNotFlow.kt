package com.privario.nucleussmart.controls.analytics

import com.privario.nucleussmart.controls.ui.view.control.ControlValuesChangedEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Flow decorator which drops values while [isUnified] is true.
 */
internal class UnifiedFilterNotFlow(
    private val source: Flow<ControlValuesChangedEvent>,
    private val isUnified: StateFlow<Boolean>
) : Flow<ControlValuesChangedEvent> {

    /**
     * Each value is checked as it arrives, so the filter follows changes to isUnified during
     * collection.
     */
    override suspend fun collect(collector: FlowCollector<ControlValuesChangedEvent>) {
        source.collect(UnifiedFilterNotCollector(collector, isUnified))
    }
}

/**
 * Collector decorator which only emits values while [isUnified] is false.
 */
internal class UnifiedFilterNotCollector<T>(
    private val downstream: FlowCollector<T>,
    private val isUnified: StateFlow<Boolean>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values emitted while unified are dropped, not held back for later.
        if (!isUnified.value) downstream.emit(value)
    }
}
