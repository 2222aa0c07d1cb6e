/*
 * Bridges Android's callback-driven GATT API to coroutines for one connected device. Each read or
 * write request stores a CompletableDeferred in a map keyed by the target's service,
 * characteristic and, for descriptors, descriptor UUID, then starts the GATT operation. The
 * matching GATT callback removes that deferred and completes it with the reported status. Changed
 * values are copied and sent into an unbounded channel from coroutines on the given dispatcher.
 * cleanup() completes all outstanding requests with status -1, cancels the scope and closes the
 * channel, so no caller stays suspended after the connection ends.
 */
package com.privario.spapi.transport.kble

import android.content.Context
import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatBluetoothGatt
import com.privario.lego.compattooth.CompatBluetoothGattCallback
import com.privario.lego.compattooth.CompatBluetoothGattCharacteristic
import com.privario.lego.compattooth.CompatBluetoothGattDescriptor
import com.privario.lego.compattooth.CompatBluetoothGattService
import com.privario.lego.compattooth.bluetooth.BluetoothCharacteristicReference
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * One GATT connection to a remote device, turning its callback-style requests into deferred
 * responses. It is the connection's GATT callback: results of reads and writes complete the
 * pending request for the same characteristic or descriptor, and changed characteristics arrive
 * as [notifications], in order, on [coroutineDispatcher].
 *
 * A request the GATT refuses (or one for a characteristic the device does not have) completes at
 * once with status -1.
 */
class BluetoothConnection(
    private val context: Context,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val bluetoothGatt: CompatBluetoothGatt
) : CompatBluetoothGattCallback() {

    /** Changed characteristic values, in the order the device sent them. */
    val notifications: Channel<Notification> = Channel(Channel.UNLIMITED)

    /**
     * SupervisorJob keeps one failed notification coroutine from cancelling the scope and stopping
     * delivery of later notifications; cleanup() cancels the whole scope.
     */
    private val scope = CoroutineScope(coroutineDispatcher + SupervisorJob())

    /**
     * The four maps hold at most one pending deferred per target, so a callback can find its
     * request from the characteristic or descriptor it reports alone.
     */
    private val pendingCharacteristicReads =
        ConcurrentHashMap<BluetoothCharacteristicReference, CompletableDeferred<CharacteristicReadResponse>>()
    private val pendingCharacteristicWrites =
        ConcurrentHashMap<BluetoothCharacteristicReference, CompletableDeferred<CharacteristicWriteResponse>>()
    private val pendingDescriptorReads =
        ConcurrentHashMap<DescriptorReference, CompletableDeferred<DescriptorReadResponse>>()
    private val pendingDescriptorWrites =
        ConcurrentHashMap<DescriptorReference, CompletableDeferred<DescriptorWriteResponse>>()

    /** The device's service with [uuid], or null when it has none (or services are unknown). */
    fun service(uuid: UUID): CompatBluetoothGattService? = bluetoothGatt.getService(uuid)

    /**
     * Null when services are unknown, the service is absent or it lacks the characteristic;
     * callers treat null like a refused request.
     */
    private fun characteristic(reference: BluetoothCharacteristicReference): CompatBluetoothGattCharacteristic? =
        service(reference.serviceUuid)?.getCharacteristic(reference.characteristicUuid)

    private fun descriptor(reference: DescriptorReference): CompatBluetoothGattDescriptor? =
        service(reference.serviceUuid)
            ?.getCharacteristic(reference.characteristicUuid)
            ?.getDescriptor(reference.descriptorUuid)

    fun readCharacteristicAsync(reference: BluetoothCharacteristicReference): Deferred<CharacteristicReadResponse> {
        val response = CompletableDeferred<CharacteristicReadResponse>()
        val characteristic = characteristic(reference)
        // When a read of the same characteristic is already pending, the caller gets that
        // request's deferred and no new GATT read starts. For example, two reads issued before the
        // first callback both resume from that one callback.
        pendingCharacteristicReads.putIfAbsent(reference, response)?.let { return it }
        // The pending entry is removed before completing with -1, so a stray later callback for
        // this target finds nothing to complete.
        if (characteristic == null || !bluetoothGatt.readCharacteristic(characteristic)) {
            pendingCharacteristicReads.remove(reference)
            response.complete(CharacteristicReadResponse(reference, -1))
        }
        return response
    }

    /** The characteristic's value, or null when it could not be read. */
    suspend fun readCharacteristicAsByteArray(reference: BluetoothCharacteristicReference): ByteArray? =
        readCharacteristicAsync(reference).await().takeIf { it.status == 0 }?.value

    /**
     * Unlike reads, writes are not merged: each call stores its own deferred, since the value
     * written may differ.
     */
    fun writeCharacteristicAsync(
        reference: BluetoothCharacteristicReference,
        value: ByteArray
    ): Deferred<CharacteristicWriteResponse> {
        val response = CompletableDeferred<CharacteristicWriteResponse>()
        val characteristic = characteristic(reference)
        // The deferred is stored before the GATT call so that a callback arriving immediately
        // after writeCharacteristic still finds it.
        pendingCharacteristicWrites[reference] = response
        if (characteristic == null || !characteristic.setValue(value) || !bluetoothGatt.writeCharacteristic(characteristic)) {
            pendingCharacteristicWrites.remove(reference)
            response.complete(CharacteristicWriteResponse(reference, -1))
        }
        return response
    }

    /**
     * Same sharing rule as characteristic reads: a second read of a descriptor still pending
     * returns the first deferred.
     */
    internal fun readDescriptorAsync(reference: DescriptorReference): Deferred<DescriptorReadResponse> {
        val response = CompletableDeferred<DescriptorReadResponse>()
        val descriptor = descriptor(reference)
        pendingDescriptorReads.putIfAbsent(reference, response)?.let { return it }
        if (descriptor == null || !bluetoothGatt.readDescriptor(descriptor)) {
            pendingDescriptorReads.remove(reference)
            response.complete(DescriptorReadResponse(reference, -1))
        }
        return response
    }

    /**
     * Follows the characteristic write path: store, set the value, start the write, and fall back
     * to status -1 if any step fails.
     */
    internal fun writeDescriptorAsync(reference: DescriptorReference, value: ByteArray): Deferred<DescriptorWriteResponse> {
        val response = CompletableDeferred<DescriptorWriteResponse>()
        val descriptor = descriptor(reference)
        pendingDescriptorWrites[reference] = response
        if (descriptor == null || !descriptor.setValue(value) || !bluetoothGatt.writeDescriptor(descriptor)) {
            pendingDescriptorWrites.remove(reference)
            response.complete(DescriptorWriteResponse(reference, -1))
        }
        return response
    }

    /**
     * Ends the connection's requests: pending ones complete with status -1 and no further
     * notification is delivered.
     */
    fun cleanup() {
        // complete returns true for a still-pending deferred, so each such entry is removed as it
        // is completed with -1.
        pendingCharacteristicReads.entries.removeAll { (reference, response) ->
            response.complete(CharacteristicReadResponse(reference, -1))
        }
        pendingCharacteristicWrites.entries.removeAll { (reference, response) ->
            response.complete(CharacteristicWriteResponse(reference, -1))
        }
        pendingDescriptorReads.entries.removeAll { (reference, response) ->
            response.complete(DescriptorReadResponse(reference, -1))
        }
        pendingDescriptorWrites.entries.removeAll { (reference, response) ->
            response.complete(DescriptorWriteResponse(reference, -1))
        }
        // Pending requests are completed first, then the scope is cancelled and the channel
        // closed, which lets a consumer reading notifications finish its loop.
        scope.cancel()
        notifications.close()
    }

    /**
     * Builds the same key shape callers pass in, which is what lets the callbacks below look up
     * the pending request.
     */
    private fun CompatBluetoothGattCharacteristic.reference() =
        BluetoothCharacteristicReference(service.uuid, uuid)

    private fun CompatBluetoothGattDescriptor.reference() =
        DescriptorReference(characteristic.service.uuid, characteristic.uuid, uuid)

    /**
     * Only a read that is still pending is completed; a callback without a pending entry, or with
     * a null characteristic, is ignored.
     */
    override fun onCharacteristicRead(
        gatt: CompatBluetoothGatt?,
        characteristic: CompatBluetoothGattCharacteristic?,
        status: Int
    ) {
        // The value is taken from the characteristic at callback time and travels with the status,
        // so a failed read can also carry a value.
        val reference = characteristic?.reference() ?: return
        pendingCharacteristicReads.remove(reference)
            ?.complete(CharacteristicReadResponse(reference, status, characteristic.value))
    }

    override fun onCharacteristicWrite(
        gatt: CompatBluetoothGatt?,
        characteristic: CompatBluetoothGattCharacteristic?,
        status: Int
    ) {
        val reference = characteristic?.reference() ?: return
        pendingCharacteristicWrites.remove(reference)?.complete(CharacteristicWriteResponse(reference, status))
    }

    /**
     * Mirrors onCharacteristicRead for descriptors: remove the pending request and complete it
     * with the status and the descriptor's value.
     */
    override fun onDescriptorRead(gatt: CompatBluetoothGatt?, descriptor: CompatBluetoothGattDescriptor?, status: Int) {
        val reference = descriptor?.reference() ?: return
        pendingDescriptorReads.remove(reference)?.complete(DescriptorReadResponse(reference, status, descriptor.value))
    }

    override fun onDescriptorWrite(gatt: CompatBluetoothGatt?, descriptor: CompatBluetoothGattDescriptor?, status: Int) {
        val reference = descriptor?.reference() ?: return
        pendingDescriptorWrites.remove(reference)?.complete(DescriptorWriteResponse(reference, status))
    }

    override fun onCharacteristicChanged(gatt: CompatBluetoothGatt?, characteristic: CompatBluetoothGattCharacteristic?) {
        val value = characteristic?.value ?: return
        // copyOf detaches the notification from the characteristic's value array, which a later
        // change could overwrite before the consumer reads it.
        val notification = Notification(characteristic.reference(), value.copyOf())
        // The callback does not block: sending happens in a coroutine on the connection's
        // dispatcher.
        scope.launch {
            // trySend on the unbounded channel fails only once cleanup() has closed it; the
            // dropped notification is logged instead of thrown.
            if (notifications.trySend(notification).isFailure) {
                SLog.w("Notification dropped after the connection ended: %s", notification.characteristicReference)
            }
        }
    }

    /**
     * Only the context's package name is shown, next to the GATT device.
     */
    override fun toString(): String = "BluetoothConnection[${bluetoothGatt.device}, context=${context.packageName}]"
}
