/*
 * Sends the prepared command packets to the notification characteristic of SpapiService and fails
 * with ProxySpapiTransportException when the returned result code is not zero. No response payload
 * is read or delivered, so callbackValue is never set here.
 */
package com.privario.spapi.transport.ble.proxy

import com.privario.spapi.transport.kble.SpapiService
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattCharacteristic

/**
 * Operation to toggle the notification switch on a [SpapiService] characteristic.
 */
internal open class ProxySpapiNotificationOperation(
    val data: List<ByteArray>,
    val spapiIds: List<Int>,
    val enable: Boolean,
    callback: (Any) -> Unit,
    errorHandler: (Throwable) -> Unit,
) : ProxyOperation(SpapiService.notification, callback, errorHandler) {

    override val safeLogDescription =
        "Proxy Notification Enable/Disable"

    override suspend fun suspendExecuteOnCharacteristic(characteristic: ClientBleGattCharacteristic): Int {
        val resultCode: Int = sendSpapiCommand(
            characteristic,
            data
        )
        // Any nonzero result code aborts the operation, so the caller's errorHandler path sees the
        // code.
        if (resultCode != 0) {
            throw ProxySpapiTransportException(resultCode)
        }

        return 4
    }
}
