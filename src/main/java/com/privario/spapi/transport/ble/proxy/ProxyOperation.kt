/*
 * Runs a single Bluetooth LE operation against one referenced characteristic and reports how it
 * ended. execute blocks the worker thread while it finds the characteristic on the GATT client and
 * hands it to the subclass body, which returns a state. State 4 sends callbackValue to callback,
 * and state 6 sends the stored or a generic error to errorHandler. Notifications for the same
 * characteristic go into a conflated channel that subclasses can read. Helpers read a multi-packet
 * value as a flow and write a list of chunks in order. Each abort variant runs the base handling
 * first and then reports an error.
 */
package com.privario.spapi.transport.ble.proxy

import android.annotation.SuppressLint
import com.privario.lego.compattooth.bluetooth.BluetoothCharacteristicReference
import com.privario.spapi.SpapiException
import com.privario.spapi.err.ErrorResolutionStrategy
import com.privario.spapi.transport.ble.BleOperationWorker
import com.privario.spapi.transport.ble.operation.BleOperation
import com.privario.spapi.transport.ble.packet.PacketHeaderDecoder
import com.privario.spapi.transport.kble.Notification
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattCharacteristic
import no.nordicsemi.android.kotlin.ble.core.data.BleWriteType
import no.nordicsemi.android.kotlin.ble.core.data.util.DataByteArray
import no.nordicsemi.android.kotlin.ble.core.errors.GattOperationException

internal abstract class ProxyOperation(
    val characteristicReference: BluetoothCharacteristicReference,
    val callback: (Any) -> Unit,
    val errorHandler: (Throwable) -> Unit
) : BleOperation() {

    /**
     * Set by the subclass before it returns state 4; if it is still null, callback receives a
     * fresh Any().
     */
    protected var callbackValue: Any? = null
    /**
     * Conflated, so only the latest notification is kept and an unread older one is replaced by a
     * newer one.
     */
    protected val characteristicChanges =
        Channel<Notification>(capacity = Channel.CONFLATED)

    // Returns the resulting operation state: 6 on error.
    private suspend fun suspendExecute(bluetoothGatt: ClientBleGatt): Int {
        // If the characteristic is not found, this falls through to return 6 without setting
        // error, so execute reports "Unexpected error state" unless error was already set.
        getCharacteristic(bluetoothGatt, characteristicReference)?.let { characteristic ->
            return try {
                suspendExecuteOnCharacteristic(characteristic)
            } catch (e: Exception) {
                // Exceptions that are not SpapiException are wrapped as non-retriable, keeping
                // their message or using a default one.
                error = when (e) {
                    is SpapiException -> e
                    else -> SpapiException(
                        e.message ?: "Exception during operation.",
                        ErrorResolutionStrategy.NON_RETRIABLE
                    )
                }
                6
            }
        }
        return 6
    }

    /**
     * Returns the operation state; any exception thrown here becomes state 6, with error set.
     */
    abstract suspend fun suspendExecuteOnCharacteristic(characteristic: ClientBleGattCharacteristic): Int

    /**
     * All four abort overrides prefer the stored error and fall back to an abort-specific
     * non-retriable exception.
     */
    override fun abortComplete() {
        super.abortComplete()
        errorHandler(
            error ?: SpapiException(
                "Operation aborted complete!",
                ErrorResolutionStrategy.NON_RETRIABLE
            )
        )
    }

    override fun abortIgnore() {
        super.abortIgnore()
        errorHandler(
            error ?: SpapiException(
                "Operation ignored!",
                ErrorResolutionStrategy.NON_RETRIABLE
            )
        )
    }

    override fun abortWithError() {
        super.abortWithError()
        errorHandler(
            error ?: SpapiException(
                "Operation aborted with error!",
                ErrorResolutionStrategy.NON_RETRIABLE
            )
        )
    }

    override fun abortWithTimeout() {
        super.abortWithTimeout()
        errorHandler(
            error ?: SpapiException(
                "Operation aborted with timeout!",
                ErrorResolutionStrategy.NON_RETRIABLE
            )
        )
    }

    @Throws(InterruptedException::class)
    override fun execute(
        bluetoothGatt: ClientBleGatt?,
        bleOperationWorker: BleOperationWorker
    ): Int = runBlocking {
        // runBlocking holds the calling thread until the suspend body finishes, and state is
        // stored before the outcome is dispatched.
        state = suspendExecute(bluetoothGatt!!)
        // State 4 reports the result through the callback, state 6 through the error handler.
        if (state == 4) {
            callback(callbackValue ?: Any())
        } else if (state == 6) {
            error?.let {
                errorHandler(it)
            } ?: errorHandler(SpapiException("Unexpected error state", ErrorResolutionStrategy.NON_RETRIABLE))
        }
        state
    }

    @SuppressLint("MissingPermission")
    protected fun longReadAsFlow(characteristic: ClientBleGattCharacteristic): Flow<ByteArray> = flow {
        // A failing read call and a failing value access both raise the same status exception.
        var readResult =
            try {
                characteristic.read()
            } catch (e: Exception) {
                throw SpapiException.fromBluetoothStatus(513)
            }
        var readValue = try {
            readResult.value
        } catch (e: Exception) {
            throw SpapiException.fromBluetoothStatus(513)
        }
        // An empty read ends the flow quietly. Each chunk is emitted before the last-packet check,
        // so if A is not last and B is last, the flow emits A and B with no third read.
        while (readValue.isNotEmpty()) {
            emit(readValue)
            if (PacketHeaderDecoder.isLastPacket(readValue)) {
                break
            }
            readResult =
                try {
                    characteristic.read()
                } catch (e: Exception) {
                    throw SpapiException.fromBluetoothStatus(513)
                }
            readValue = try {
                readResult.value
            } catch (e: Exception) {
                throw SpapiException.fromBluetoothStatus(513)
            }
        }
    }

    /**
     * Returns true only when the notification was queued, that is, when the UUID matches and the
     * value is non-null.
     */
    override fun onCharacteristicChanged(
        characteristicUuid: UUID?,
        value: ByteArray?
    ): Boolean =
        if (characteristicUuid == characteristicReference.characteristicUuid && value != null) {
            // The channel is conflated, so this does not wait for a reader, and the send result is
            // ignored.
            characteristicChanges.trySendBlocking(
                Notification(
                    characteristicReference,
                    value
                )
            )
            true
        } else {
            false
        }

    @SuppressLint("MissingPermission")
    suspend fun sendSpapiCommand(
        characteristic: ClientBleGattCharacteristic,
        data: List<ByteArray>
    ): Int {

        require(data.isEmpty().not()) { "Data should not be empty." }

        // A copy is drained so the caller's list is left unchanged. Chunks are written front to
        // back, and each write completes before the next one starts.
        val remainingData = data.toMutableList()
        while (remainingData.isNotEmpty()) {
            try {
                characteristic.write(
                    DataByteArray(remainingData.removeAt(0)),
                    BleWriteType.DEFAULT
                )
            } catch (e: GattOperationException) {
                // A GATT exception with status 0 counts as success and moves on to the next chunk.
                // A nonzero status is returned at once and the remaining chunks are not sent.
                if (e.status.value != 0) {
                    return e.status.value
                }
            } catch (e: Exception) {
                return 514
            }
        }
        // Reached only after every chunk is written.
        return 0
    }

}
