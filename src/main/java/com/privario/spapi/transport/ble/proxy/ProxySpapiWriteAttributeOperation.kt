/*
 * Sends a write command on the single-attribute write characteristic and acts on the returned
 * status. On a delayed-write status, it waits within timeout for one characteristic change and
 * checks it as a one-element list. On status 0, it finishes with an empty list. Any other status
 * throws ProxySpapiTransportException.
 */
package com.privario.spapi.transport.ble.proxy

import com.privario.spapi.transport.ble.err.AttErr
import com.privario.spapi.transport.kble.SpapiService
import kotlinx.coroutines.withTimeout
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattCharacteristic

@Suppress("UNCHECKED_CAST")
internal open class ProxySpapiWriteAttributeOperation(
    val data: List<ByteArray>,
    val spapiId: Int,
    callback: (responses: List<ByteArray>) -> Unit,
    errorHandler: (Throwable) -> Unit
) : ProxyOperation(SpapiService.singleAttributeWrite, callback as (Any) -> Unit, errorHandler) {

    override val safeLogDescription: String = "Proxy Read Request"

    override suspend fun suspendExecuteOnCharacteristic(characteristic: ClientBleGattCharacteristic): Int {

        val status = sendSpapiCommand(characteristic, data)

        when (status) {
            AttErr.DELAYED_WRITE.value -> {
                val response = withTimeout(timeout) {
                    characteristicChanges.receive().value
                }
                callbackValue = listOf(response).checkAndThrowSpapiProtocolException()
            }
            // Success still stores a list, so the callback cast to List<ByteArray> holds.
            0 -> callbackValue = listOf<ByteArray>()
            else -> throw ProxySpapiTransportException(status)
        }

        return 4
    }

    private fun triggerReadAndNotification(spapiId: Int) {

    }

}
