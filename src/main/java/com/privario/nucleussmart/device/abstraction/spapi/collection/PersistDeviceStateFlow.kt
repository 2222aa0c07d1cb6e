package com.privario.nucleussmart.device.abstraction.spapi.collection

import com.privario.nucleussmart.device.abstraction.adapter.AbstractDeviceAdapter
import com.privario.nucleussmart.device.abstraction.model.Side
import com.privario.nucleussmart.device.abstraction.spapi.device.SpapiDevice
import com.privario.nucleussmart.device.abstraction.spapi.util.observeAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlin.reflect.KClass

/**
 * Observes the adapter of [adapterClass] on [device] and, for the latest adapter instance,
 * persists every state emitted by the flow that [provideStateFlow] selects from it.
 */
internal suspend fun <Adapter : AbstractDeviceAdapter, StateType> persistDeviceStateFlow(
    device: SpapiDevice,
    adapterClass: KClass<Adapter>,
    provideStateFlow: Adapter.() -> Flow<StateType>,
    persist: SpapiDeviceCollection.(Side, StateType) -> Unit,
    side: Side,
    persistedDeviceStateCollection: SpapiDeviceCollection
) {
    // Null adapters are dropped, so the last non-null adapter keeps being persisted. A new adapter
    // cancels the previous state flow. The empty collect only drives onEach and suspends while
    // upstream runs.
    device.observeAdapter(adapterClass)
        .filterNotNull()
        .flatMapLatest { adapter ->
            adapter.provideStateFlow().onEach { state -> persistedDeviceStateCollection.persist(side, state) }
        }
        .collect { }
}
