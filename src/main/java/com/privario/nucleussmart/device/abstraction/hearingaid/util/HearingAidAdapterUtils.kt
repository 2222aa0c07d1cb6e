package com.privario.nucleussmart.device.abstraction.hearingaid.util

import com.privario.nucleussmart.device.abstraction.hearingaid.device.HearingAidDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

/**
 * Starts collecting at once in the device scope and runs until that scope is cancelled; with the
 * default replay of 1, late collectors get the latest value.
 */
internal fun <T: Any> Flow<T>.shareInDeviceScope(device: HearingAidDevice, replay: Int = 1): SharedFlow<T> {
    return shareIn(
        device.scope,
        SharingStarted.Eagerly,
        replay
    )
}

/**
 * Converts a [Flow] into a [StateFlow] by keeping track of the most recent value which becomes
 * immediately available to the collector and collects the [Flow] upon at the start of the [Flow] passed
 * to the function.
 */
internal fun <T: Any> Flow<T>.stateInDeviceScope(device: HearingAidDevice, initialValue: T): StateFlow<T> {
    // Collection also starts at once, so initialValue only shows until the first upstream value
    // arrives.
    return stateIn(
        device.scope,
        SharingStarted.Eagerly,
        initialValue
    )
}
