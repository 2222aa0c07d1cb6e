/*
 * Sends a read command on the single-attribute read characteristic and picks how to collect the
 * reply from the status that the send returns. On a long-read status, the long-read flow is
 * collected into a list, and checkAndThrowSpapiProtocolException checks that list. On status 0,
 * one value is taken from characteristicChanges. Any other status throws
 * ProxySpapiTransportException. The reply is stored in callbackValue.
 */
package com.privario.spapi.transport.ble.proxy

import com.privario.spapi.transport.ble.err.AttErr
import com.privario.spapi.transport.kble.SpapiService
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.toList
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattCharacteristic

@Suppress("UNCHECKED_CAST")
internal open class ProxySpapiReadAttributeOperation(
    val data: List<ByteArray>,
    callback: (responses: List<ByteArray>) -> Unit,
    errorCallback: (Throwable) -> Unit
) : ProxyOperation(SpapiService.singleAttributeRead, callback as (Any) -> Unit, errorCallback) {

    override val safeLogDescription: String = "Proxy Read Request"

    override suspend fun suspendExecuteOnCharacteristic(characteristic: ClientBleGattCharacteristic): Int {
        val status = sendSpapiCommand(characteristic, data)

        when (status) {
            // withTimeout covers the whole flow collection, so a long read that never completes
            // ends in TimeoutCancellationException instead of hanging.
            AttErr.LONG_READ_RESULT.value -> withTimeout(timeout) {
                val buffer = longReadAsFlow(characteristic).toList()
                callbackValue = buffer.checkAndThrowSpapiProtocolException()
            }
            0 ->  {
                withTimeout(timeout) {
                    callbackValue = listOf(characteristicChanges.receive().value)
                }
            }
            else -> throw ProxySpapiTransportException(status)
        }

        return 4
    }

}
