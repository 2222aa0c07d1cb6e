package com.privario.nucleussmart.device.abstraction.spapi.util

import com.privario.nucleussmart.device.abstraction.adapter.AbstractDeviceAdapter
import com.privario.nucleussmart.device.abstraction.spapi.device.SpapiDevice
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

/**
 * Returns a [StateFlow] that always takes true as default and never changes.
 *
 * @param [scope] to use and will be able to force the observation before required ([scope]'s lifespan)
 */
internal fun alwaysSupported(scope: CoroutineScope) = flowOf<Boolean>().stateIn(scope, SharingStarted.Eagerly, true)

/**
 * Reactively observes whether a SPAPI Entity with the given [entityId] is supported by this
 * device.
 *
 * @param entityId The SPAPI entity ID that corresponds to the use case to be checked
 * @return a [StateFlow] that represents whether the SPAPI is supported or not depending of the [entityId]
 */
internal fun SpapiDevice.isSpapiCapabilitySupported(entityId: Int): StateFlow<Boolean> {
    // The current capabilities seed the initial value, so the flow answers correctly before the
    // mapped upstream first emits.
    val capabilities = spapiDeviceConfigurationAdapter.deviceCapabilitiesStateFlow
    return capabilities.map { it.contains(entityId) }
        .stateInDeviceScope(this, spapiDeviceConfigurationAdapter.deviceCapabilitiesStateFlow.value.contains(entityId))
}

/**
 * Observes the adapter of the given [clazz] on this device, looked up again whenever the
 * supported adapters change.
 *
 * @param [clazz] the class of the adapter [A]
 */
internal fun <A : AbstractDeviceAdapter> SpapiDevice.observeAdapter(clazz: KClass<A>): Flow<A?> =
    this.supportedAdaptersStateFlow
        .map { this.getAdapter(clazz) }
        .distinctUntilChanged()

/**
 * Eagerly starts collecting at once and keeps collecting until the device scope is cancelled. With
 * the default replay of 1, late subscribers receive the latest value.
 */
internal fun <T> Flow<T>.shareInDeviceScope(device: SpapiDevice, replay: Int = 1): SharedFlow<T> =
    shareIn(device.scope, SharingStarted.Eagerly, replay)

/**
 * The initial value is exposed until the upstream first emits. As with any StateFlow, repeated
 * equal values are not re-emitted.
 */
internal fun <T> Flow<T>.stateInDeviceScope(device: SpapiDevice, initialValue: T): StateFlow<T> =
    stateIn(device.scope, SharingStarted.Eagerly, initialValue)
