/*
 * Emits the right side of each incoming Control when it is non-null and skips it otherwise; input
 * that is not a Control throws ClassCastException.
 */
package com.privario.nucleussmart.controls.analytics

import com.privario.nucleussmart.core.model.Control
import kotlinx.coroutines.flow.FlowCollector

class RightAudioSourceValueCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = (value as Control<*>).right?.let {
        collector.emit(it as T)
    } ?: Unit
}
