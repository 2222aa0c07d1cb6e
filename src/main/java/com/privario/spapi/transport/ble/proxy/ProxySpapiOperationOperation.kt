/*
 * Sends command packets to the SpapiService operation characteristic and collects the response the
 * device signals through the returned result code. A long-read result is fetched by reading the
 * characteristic as a flow. A delayed write is answered by a single notification. A zero result is
 * answered by a notification that either holds the response or announces a long read. Each
 * collected response passes through checkAndThrowSpapiProtocolException before it lands in
 * callbackValue.
 */
package com.privario.spapi.transport.ble.proxy

import com.privario.spapi.transport.ble.err.AttErr
import com.privario.spapi.transport.ble.packet.PacketHeaderDecoder
import com.privario.spapi.transport.kble.SpapiService
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.toList
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattCharacteristic

/**
 * Lets the List-typed callback be handed to ProxyOperation, which takes (Any) -> Unit.
 */
@Suppress("UNCHECKED_CAST")
internal open class ProxySpapiOperationOperation(
    val data: List<ByteArray>,
    private val expectsResult: Boolean,
    callback: (List<ByteArray>) -> Unit,
    errorHandler: (Throwable) -> Unit,
) : ProxyOperation(SpapiService.operation, callback as (Any) -> Unit, errorHandler) {

    override val safeLogDescription = "Proxy Operation Request"

    override suspend fun suspendExecuteOnCharacteristic(characteristic: ClientBleGattCharacteristic): Int {
        // Bounds the send and every receive below, so the nested timeout cannot extend the total
        // wait.
        withTimeout(timeout) {
            val resultCode: Int = sendSpapiCommand(characteristic, data)

            when (resultCode) {
                AttErr.LONG_READ_RESULT.value -> {
                    val result = longReadAsFlow(characteristic).toList()
                    callbackValue = result.checkAndThrowSpapiProtocolException()
                }
                // With expectsResult false, no notification is awaited and an empty list is
                // delivered.
                AttErr.DELAYED_WRITE.value -> {
                    if (expectsResult) {
                        withTimeout(timeout) {
                            callbackValue =
                                listOf(characteristicChanges.receive().value).checkAndThrowSpapiProtocolException()
                        }
                    } else {
                        callbackValue = emptyList<ByteArray>()
                    }
                }
                0 -> {
                    if (expectsResult) {
                        val initialResult = characteristicChanges.receive().value
                        val result =
                            if (PacketHeaderDecoder.isError(initialResult) || initialResult.payloadSize() != 0) {
                                mutableListOf(initialResult)
                            } else {
                                longReadAsFlow(characteristic).toList()
                            }
                        callbackValue = result.checkAndThrowSpapiProtocolException()
                    } else {
                        callbackValue =
                            listOf(characteristicChanges.receive().value).checkAndThrowSpapiProtocolException()
                    }
                }
                else -> {
                    // Any code other than these three is reported as a transport failure.
                    throw ProxySpapiTransportException(resultCode)
                }
            }
        }

        return 4
    }

    // Encrypted packets carry a 12-byte trailer, plaintext ones a 4-byte trailer.
    private fun ByteArray.payloadSize() =
        size - PacketHeaderDecoder.paddingByteCount(this) - if (PacketHeaderDecoder.isEncrypted(
                this
            )
        ) 12 else 4
}
