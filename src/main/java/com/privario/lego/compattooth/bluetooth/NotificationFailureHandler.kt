/*
 * Handles the error from a failed notification subscription by logging it at info level. The log
 * carries the throwable, the device's logging identifier and the service and characteristic UUIDs.
 * Nothing is emitted to the collector, so no value stands in for the lost notifications.
 */
package com.privario.lego.compattooth.bluetooth

import com.privario.common.util.SLog

import java.util.UUID

import kotlinx.coroutines.flow.FlowCollector

import no.nordicsemi.android.kotlin.ble.core.data.util.DataByteArray

/**
 * Logs a failed subscription to a characteristic's notifications.
 */
internal class NotificationFailureHandler(
    private val device: AndroidBluetoothDevice,
    private val serviceId: UUID,
    private val characteristicId: UUID
) {
    suspend operator fun invoke(
        collector: FlowCollector<DataByteArray>,
        e: Throwable
    ) {
        SLog.i(
            "[%s] device, Failed to subscribe to notifications service: %s, characteristic: %s",
            e,
            device.loggingIdentifier,
            serviceId,
            characteristicId
        )
    }
}
