package com.privario.spapi.transport.ble.operation

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatBluetoothDevice
import com.privario.lego.compattooth.bluetooth.BluetoothCharacteristicReference
import com.privario.spapi.SpapiException
import com.privario.spapi.SpapiOperationStatistic
import com.privario.spapi.SpapiRequestType
import com.privario.spapi.SpapiStatistic
import com.privario.spapi.transport.ble.BleOperationWorker
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattCharacteristic
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattDescriptor
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattServices
import no.nordicsemi.android.kotlin.ble.core.data.BleGattConnectionPriority
import no.nordicsemi.android.kotlin.ble.core.data.BleWriteType
import no.nordicsemi.android.kotlin.ble.core.data.util.DataByteArray
import no.nordicsemi.android.kotlin.ble.core.errors.GattOperationException

/**
 * Abstract Bluetooth operation executed by the [com.privario.spapi.transport.ble.BleOperationWorker].
 */
internal abstract class BleOperation : Comparable<BleOperation> {

    companion object {

        /** A device capability specifying that a device needs to be connected. */
        const val CAPABILITY_CONNECTED = "connected"

        /** Device capability specifying that a device needs crypto session keys. */
        const val CAPABILITY_CRYPTO_SESSION = "crypto_session"

        /** Device capability specifying that a device needs crypto broadcast keys. */
        const val CAPABILITY_CRYPTO_BROADCAST = "crypto_broadcast"

        /** Disable additional capabilities - operation can execute with basic connection. */
        @JvmField
        val CAPABILITIES_NONE: Array<String> = emptyArray()

        /** Enable [CAPABILITY_CONNECTED] and disable additional capabilities. */
        @JvmField
        val CAPABILITIES_CONNECTED = arrayOf(CAPABILITY_CONNECTED)

        /** Enable [CAPABILITY_CRYPTO_SESSION]. */
        @JvmField
        val CAPABILITIES_CRYPTO_SESSION = arrayOf(CAPABILITY_CRYPTO_SESSION)

        /** Enable [CAPABILITY_CRYPTO_SESSION] and [CAPABILITY_CRYPTO_BROADCAST]. */
        val CAPABILITIES_CRYPTO_SESSION_AND_BROADCAST =
            arrayOf(CAPABILITY_CRYPTO_SESSION, CAPABILITY_CRYPTO_BROADCAST)

        /** Priority constant used for operations with normal priority when queued. */
        const val PRIORITY_NORMAL = 0

        /** Priority constant used for operations with high priority when queued. */
        const val PRIORITY_HIGH = 1

        /** Priority constant used for operations with exclusive priority when queued. */
        const val PRIORITY_EXCLUSIVE = 2

        /** State constant used for operations that have not yet been executed. */
        const val STATE_PENDING = 1

        /** State constant used for operations that have been fully executed. */
        const val STATE_EXECUTED = 2

        /** State constant used for operations that have been partially executed but pending further processing before being completed. */
        const val STATE_PARTIALLY_EXECUTED = 3

        /** State constant used for operations that have been fully executed and completed. */
        const val STATE_COMPLETED = 4

        /** State constant used for operations that have failed or timed out during execution and not been completed. */
        const val STATE_ERROR = 6

        /** State constant used for operations that need to be retried, despite a previous attempt at execution. */
        const val STATE_RETRY = 7

        /** State constant used for operations that should be ignored. */
        const val STATE_IGNORED = 8

        /**
         * ACTION constant used for operations what require a [SpapiException] to be raised when
         * the capabilities are not met when queueing or executing.
         */
        const val ACTION_RAISE_ERROR = 1

        /**
         * ACTION constant used when an operation is meant to be re-queued when the capabilities
         * are not met.
         */
        const val ACTION_ADD_TO_BACKLOG = 2

        /** ACTION constant used for operations that should be marked as complete when the capabilities are not met. */
        const val ACTION_COMPLETE = 3

        /** ACTION constant used for operations that should be ignored when the capabilities are not met. */
        const val ACTION_IGNORE = 4

        /** A counter used to sequence operations so that those of the same priority created first are ordered first. */
        private val sOperationSequence = AtomicInteger()

        /** The format used when constructing the assigned number UUID. */
        private const val ASSIGNED_NUMBER_UUID_FORMAT: String = "0000%04x-0000-1000-8000-00805f9b34fb"

        @JvmStatic
        fun createAssignedNumberUuid(id: Int): UUID {
            // Puts a 16-bit assigned number into the Bluetooth Base UUID. For example, 0x2A19
            // becomes "00002a19-0000-1000-8000-00805f9b34fb". The four-digit padding only fits ids
            // from 0 to 0xFFFF.
            val idFormatted: String = String.format(ASSIGNED_NUMBER_UUID_FORMAT, id)
            return UUID.fromString(idFormatted)
        }

        @JvmStatic
        fun stateToString(state: Int): String {
            // State 5 is not defined, so it, like any other unlisted value, maps to "Unknown".
            return when (state) {
                STATE_PENDING -> "Pending"
                STATE_EXECUTED -> "Executed"
                STATE_PARTIALLY_EXECUTED -> "Partially Executed"
                STATE_COMPLETED -> "Completed"
                STATE_ERROR -> "Error"
                STATE_RETRY -> "Retry"
                STATE_IGNORED -> "Ignored"
                else -> "Unknown"
            }
        }
    }

    /** Priority of this operation - higher values indicate greater priority. */
    open var priority: Int = PRIORITY_NORMAL

    /** State of the operation. */
    var state: Int = STATE_PENDING
        /**
         * Only this class and its subclasses can change the state. Outside code observes it but
         * never sets it.
         */
        protected set

    /** Timestamp for when this operation was queued. */
    var queuedAt: Long = 0

    /** Timestamp for when this operation started execution. */
    var startedAt: Long = 0

    /** Timestamp for when this operation completed execution. */
    var finishedAt: Long = 0

    /** Sequence number of this operation (used in relative ordering of operations with the same priority). */
    var sequence: Int
        protected set

    /** Error encountered while executing the operation. */
    var error: SpapiException? = null
        protected set

    /** Operation that this operation supersedes. */
    protected var supersedesOperation: BleOperation? = null

    /** Flag that is true when this operation is superseded. */
    var isSuperseded: Boolean = false
        protected set

    /**
     * Set of "capabilities" that are required for this operation to be executed.
     * If one or more capabilities are not met when the operation is dequeued, the
     * ACTION specified by [actionIfCapabilitiesNotMetWhenExecuting]
     * will be taken. If one or more capabilities are not met when queueing the operation,
     * the ACTION specified by [actionIfCapabilitiesNotMetWhenQueueing]
     * will be taken. */
    open val requiredCapabilities: Array<String> = CAPABILITIES_CONNECTED

    /** Action to take if one or more capabilities are not met when queuing the operation. */
    open val actionIfCapabilitiesNotMetWhenQueueing: Int = ACTION_ADD_TO_BACKLOG

    /** Action to take if one or more capabilities are not met when executing a dequeued operation. */
    open val actionIfCapabilitiesNotMetWhenExecuting: Int = ACTION_RAISE_ERROR

    /** Timeout for this operation in milliseconds. */
    open val timeout: Long = 30000L

    /** The number of times this operation has been retried. */
    protected var retryCount = 0

    init {
        // The counter is shared by all operations and incremented atomically, so concurrent
        // constructions never get the same sequence. The first operation created gets 1.
        sequence = sOperationSequence.incrementAndGet()
    }

    /**
     * Execute this operation (invoked by the worker thread so implementation can be blocking).
     *
     * @param bluetoothGatt Bluetooth GATT to use for executing this operation.
     * @param bleOperationWorker The BleOperationWorker that is executing this operation.
     * @return error Bluetooth Response Code resulting from the operation.
     */
    @Throws(InterruptedException::class)
    abstract fun execute(bluetoothGatt: ClientBleGatt?, bleOperationWorker: BleOperationWorker): Int

    /**
     * A safe description of this operation that can be logged.
     */
    abstract val safeLogDescription: String

    /**
     * Abort this operation with an error - also invoked when the GATT is disconnected while this operation is active.
     * Sets the state to [STATE_ERROR].
     */
    open fun abortWithError() {
        // Error and timeout aborts both end in STATE_ERROR and differ only in the log message.
        SLog.w("Operation aborted with error: %s", safeLogDescription)
        state = STATE_ERROR
    }

    /**
     * Abort this operation because it has timed out.
     * Sets the state to [STATE_ERROR].
     */
    open fun abortWithTimeout() {
        SLog.w("Operation timed out: %s", safeLogDescription)
        state = STATE_ERROR
    }

    /**
     * Abort this operation, marking it as completed.
     */
    open fun abortComplete() {
        // Marks the operation STATE_COMPLETED even though it never ran, so isComplete becomes
        // true.
        SLog.i("Operation aborted complete: %s", safeLogDescription)
        state = STATE_COMPLETED
    }

    /**
     * Abort this operation, marking it as ignored.
     */
    open fun abortIgnore() {
        // STATE_IGNORED also counts as complete in isComplete.
        SLog.d("Operation ignored: %s", safeLogDescription)
        state = STATE_IGNORED
    }

    /**
     * Get the delay (millis) to use between retries of this operation.
     */
    open fun getRetryDelay(): Long {
        // Default wait of 250 ms between retries.
        return 250
    }

    /**
     * Reset this operation to [STATE_PENDING] so that it can be retried.
     */
    open fun resetForRetry(): Boolean {
        // The base implementation always permits a retry by returning true.
        state = STATE_PENDING
        return true
    }

    /**
     * Is this operation actively waiting for a write to characteristic response?
     *
     * @return `true` if a write to characteristic is "in progress" and waiting for a response, `false` otherwise
     */
    open fun isWaitingForWriteResponse(): Boolean {
        // By default the operation never waits for a write response.
        return false
    }

    /**
     * Is this operation actively waiting for a characteristic value change?
     *
     * @return `true` if a characteristic value change is "in progress" and waiting for a response, `false` otherwise
     */
    open fun isWaitingForCharacteristicChange(): Boolean {
        // By default the operation never waits for a characteristic change.
        return false
    }

    /**
     * Increment the retry count and return previous value.
     *
     * @return the retry count
     */
    fun getAndIncrementRetryCount(): Int {
        // Post-increment, so the first call returns 0 and leaves the count at 1.
        return retryCount++
    }

    /**
     * Processing that can be added to the abstract type and applied before execution, for example logging.
     *
     * @param bluetoothGatt Bluetooth GATT to use when executing this operation
     */
    open fun preExecute(bluetoothGatt: ClientBleGatt?, bleOperationWorker: BleOperationWorker) {
        // do nothing by default
    }

    /**
     * Processing that can be added to the abstract type and applied after execution, for example logging.
     *
     * @param bluetoothGatt Bluetooth GATT to use when executing this operation
     */
    open fun postExecute(bluetoothGatt: ClientBleGatt?, bleOperationWorker: BleOperationWorker) {
        // do nothing by default
    }

    /**
     * Indicates whether this operation has been completed.
     *
     * @return `true` if the operation is complete, `false` if it is still in progress.
     */
    val isComplete: Boolean
        get() = state == STATE_COMPLETED || state == STATE_ERROR || state == STATE_IGNORED

    /**
     * @return a display-friendly String of the state
     */
    @JvmName("getStateAsString")
    fun getStateAsString(): String {
        return stateToString(state)
    }

    /**
     * Inform an operation that it should supersede the operation passed as a parameter.
     *
     * @param supersedes BleOperation to be superseded by this operation.
     */
    fun setSupersedes(supersedes: BleOperation) {
        // This only records the link. It does not change isSuperseded on either operation.
        supersedesOperation = supersedes
    }

    /**
     * Is this operation superseded by the one provided as a parameter?
     *
     * @param bleOperation BleOperation to check.
     * @return `true` if this operation is superseded by the one provided as a parameter, otherwise `false`.
     */
    open fun isSupersededBy(bleOperation: BleOperation): Boolean {
        // By default an operation is never superseded, so the worker will not drop it in favour of
        // another.
        return false
    }

    /**
     * This operation has been superseded by a more comprehensive operation that completed.
     *
     * @param value Result of the completing operation
     */
    open fun completeSuperseded(value: ByteArray?) {
        // Propagates down the supersede chain before marking this operation. Completing one
        // operation in turn completes everything it had superseded.
        supersedesOperation?.completeSuperseded(value)
        isSuperseded = true
        state = STATE_COMPLETED
    }

    /**
     * This operation has been superseded by a more comprehensive operation that failed.
     *
     * @param exception Error of the superseding operation
     */
    open fun errorSuperseded(exception: SpapiException?) {
        // Propagates first, so every operation in the chain ends with the same error.
        supersedesOperation?.errorSuperseded(exception)
        isSuperseded = true
        // The superseded operation takes the superseding error, wrapped as non-retriable, so it is
        // never retried on its own. The error is set before the state becomes STATE_ERROR.
        error = SpapiException.nonRetriable(exception)
        state = STATE_ERROR
    }

    /**
     * This operation has been superseded by a more comprehensive operation that was ignored.
     */
    open fun ignoreSuperseded() {
        // Propagates first, so the whole chain ends as STATE_IGNORED.
        supersedesOperation?.ignoreSuperseded()
        isSuperseded = true
        state = STATE_IGNORED
    }

    /**
     * Called after a characteristic change has been invoked with a characteristic with a specified uuid
     *
     * @param characteristicUuid the uuid of the characteristic
     * @param value the value of the change
     */
    open fun onCharacteristicChanged(characteristicUuid: UUID?, value: ByteArray?): Boolean {
        // Returning false reports that this operation did not handle the callback.
        return false
    }

    /**
     * Callback indicating the result of a characteristic write operation.
     *
     * @param characteristicUuid The characteristic that was written to.
     * @param status        The result of the write operation, one of [BluetoothGatt.GATT_SUCCESS] etc.
     * @param bleOperationWorker the operation worker
     */
    open fun onCharacteristicWrite(
        characteristicUuid: UUID?,
        status: Int,
        bleOperationWorker: BleOperationWorker,
    ): Boolean {
        // Returning false reports that this operation did not handle the write result.
        return false
    }

    /**
     * Callback indicating the result of a characteristic read operation.
     *
     * @param characteristicUuid The characteristic that was read, may be `null`.
     * @param status        The result of the read operation.
     * @param value         The response value, may be `null`
     * @param bleOperationWorker the operation worker
     *
     * @return true if the operation was handled, false otherwise
     */
    open fun onCharacteristicRead(
        characteristicUuid: UUID?,
        status: Int,
        value: ByteArray?,
        bleOperationWorker: BleOperationWorker,
    ): Boolean {
        // Returning false reports that this operation did not handle the read result.
        return false
    }

    /**
     * Callback indicating the Physical Layer (PHY) for a given device connection has been updated.
     *
     * @param txPhy physical transmitter state.
     * @param rxPhy physical receiver state.
     * @param status The result of the operation.
     * @return true if the operation was handled, false otherwise
     */
    fun onPhyUpdate(txPhy: CompatBluetoothDevice.Phy?, rxPhy: CompatBluetoothDevice.Phy?, status: Int): Boolean {
        // This function is not open, so a PHY update is always reported as unhandled.
        return false
    }

    /**
     * Callback indicating the result of reading the Physical Layer (PHY).
     *
     * @param txPhy physical transmitter state.
     * @param rxPhy physical receiver state.
     * @param status result of the operation, success/error.
     *
     * @return true if the operation was handled, false otherwise
     */
    open fun onPhyRead(txPhy: CompatBluetoothDevice.Phy?, rxPhy: CompatBluetoothDevice.Phy?, status: Int): Boolean {
        return false
    }

    /**
     * Callback indicating the result of a descriptor write operation.
     *
     * @param descriptor the [ClientBleGattDescriptor] being written to
     * @param characteristicUuid the uuid of the characteristic the descriptor belongs to
     * @param status    the status
     * @param bleOperationWorker the operation worker
     *
     * @return true if the operation was handled, false otherwise
     */
    open fun onDescriptorWrite(
        descriptor: ClientBleGattDescriptor,
        characteristicUuid: UUID,
        status: Int,
        bleOperationWorker: BleOperationWorker,
    ): Boolean {
        // Returning false reports that this operation did not handle the descriptor write.
        return false
    }

    /**
     * Callback indicating the result of the service discovery.
     *
     * @param bluetoothGatt  GATT client whose services were discovered
     * @param status the status of the discovery.
     *
     * @return true if the operation was handled, false otherwise
     */
    open fun onServicesDiscovered(bluetoothGatt: ClientBleGatt, status: Int): Boolean {
        // Returning false reports that this operation did not handle the discovery result.
        return false
    }

    /**
     * Invoked when the device disconnects. Aborts this operation with an error if it was
     * executed, partially executed or waiting for a retry.
     *
     * @return `true` if this operation was aborted, `false` otherwise
     */
    open fun onDisconnect(): Boolean {
        // Only operations that have started (executed, partially executed or awaiting retry) are
        // aborted. A pending operation is left to run after reconnection, and finished states are
        // left untouched.
        return when (state) {
            STATE_EXECUTED,
            STATE_PARTIALLY_EXECUTED,
            STATE_RETRY,
            -> {
                abortWithError()
                return true
            }
            else -> false
        }
    }

    open fun onBondStateChanged(
        previousState: CompatBluetoothDevice.BondState?,
        newState: CompatBluetoothDevice.BondState?,
    ): Boolean {
        // Returning false reports that this operation did not react to the bond change.
        return false
    }

    open fun toSpapiStatistic(loggingIdentifier: String): SpapiStatistic {
        // The duration is the queue wait, startedAt - queuedAt. For example, an operation queued
        // at 1000 and started at 1250 reports 250.
        return SpapiOperationStatistic(
            loggingIdentifier,
            SpapiRequestType.TRANSPORT,
            javaClass.simpleName,
            startedAt - queuedAt,
            startedAt,
            finishedAt,
            stateToString(state)
        )
    }

    /**
     * Sorts higher priority first and, within one priority, earlier-created operations first. For
     * example, a PRIORITY_HIGH (1) operation compared with a PRIORITY_NORMAL (0) one gives 0 - 1 =
     * -1, so the high one comes first.
     */
    override fun compareTo(bleOperation: BleOperation): Int {
        // order priority first, sequence second
        val priorityCompare = bleOperation.priority - priority
        // Equal priorities fall back to creation order. Sequence 5 against sequence 7 gives -2, so
        // the older operation is dequeued first.
        return if (priorityCompare == 0) sequence - bleOperation.sequence else priorityCompare
    }

    /**
     * Retrieve the [ClientBleGattCharacteristic] with the specified characteristicUuid and serviceUuid from the given gatt.
     *
     * @param bluetoothGatt The gatt from which to retrieve the characteristic.
     * @param serviceUUID The UUID of the service.
     * @param characteristicUuid The UUID of the characteristic.
     * @return [ClientBleGattCharacteristic] relating to the specified UUID, if found, otherwise null.
     */
    protected fun getCharacteristic(
        bluetoothGatt: ClientBleGatt,
        serviceUUID: UUID,
        characteristicUuid: UUID,
    ): ClientBleGattCharacteristic? {
        // Returns null if services have not been discovered yet, or if the service or
        // characteristic is absent.
        return bluetoothGatt.services.value?.findService(serviceUUID)?.findCharacteristic(characteristicUuid, null)
    }

    /**
     * Retrieve the [ClientBleGattCharacteristic] with the specified characteristicUuid and serviceUuid from the given gatt.
     *
     * @param bluetoothGatt The gatt from which to retrieve the characteristic.
     * @param reference The [BluetoothCharacteristicReference] specifying service uuid and characteristic uuid.
     * @return [ClientBleGattCharacteristic] relating to the specified service and characteristic UUID, if found, otherwise null.
     */
    protected fun getCharacteristic(
        bluetoothGatt: ClientBleGatt,
        reference: BluetoothCharacteristicReference,
    ): ClientBleGattCharacteristic? {
        // Delegates to the UUID overload, with the same null result when nothing matches.
        return getCharacteristic(bluetoothGatt, reference.serviceUuid, reference.characteristicUuid)
    }

    /**
     * Executes the specified [block] in a coroutine.
     *
     * @param timeout the duration in ms. to wait before timing out.
     * @param block function to execute in coroutine.
     *
     * @return The result of the specified [block].
     */
    @JvmOverloads
    protected fun <T> runCoroutine(timeout: Long = this.timeout, block: suspend () -> T): T =
        runBlocking(Dispatchers.IO) {
            // If the block runs longer than the timeout (30000 ms by default), withTimeout throws
            // a timeout cancellation. runBlocking holds the calling thread until the block
            // finishes, so this must run on the worker thread and not a UI thread.
            withTimeout(timeout) {
                block()
            }
        }

    /**
     * Class extension functions
     */

    /**
     * Read the value from the [ClientBleGattCharacteristic].
     *
     * @return [DataByteArray] containing the values read, or null if the read failed.
     */
    @SuppressLint("MissingPermission")
    protected fun ClientBleGattCharacteristic.readCharacteristic(): DataByteArray? {
        // Bounded by the operation's timeout.
        return runCoroutine {
            try {
                // Any read failure becomes null, so callers cannot tell a GATT error from a
                // missing value or other exceptions.
                read()
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Write the given [data] to the [ClientBleGattCharacteristic].
     *
     * @param data data to write to the characteristic.
     *
     * @return The status as an [Int], or 0 (BluetoothGatt.GATT_SUCCESS) if the operation was successful.
     */
    @SuppressLint("MissingPermission")
    protected fun ClientBleGattCharacteristic.writeCharacteristic(data: ByteArray): Int {
        return runCoroutine {
            try {
                // The default write type waits for the remote acknowledgement before returning.
                write(DataByteArray(data), BleWriteType.DEFAULT)

                BluetoothGatt.GATT_SUCCESS
            } catch (e: GattOperationException) {
                // Only GATT errors are turned into a status code. Other exceptions, including the
                // timeout from runCoroutine, propagate to the caller.
                e.status.value
            }
        }
    }

    /**
     * Write the given [data] to the [ClientBleGattDescriptor].
     *
     * @param data data to write to the descriptor.
     *
     * @return The status as an [Int], or 0 (BluetoothGatt.GATT_SUCCESS) if the operation was successful.
     */
    @SuppressLint("MissingPermission")
    protected fun ClientBleGattDescriptor.writeDescriptor(data: ByteArray): Int {
        return runCoroutine {
            try {
                write(DataByteArray(data))
                BluetoothGatt.GATT_SUCCESS
            } catch (e: GattOperationException) {
                // As with characteristic writes, only GATT errors become a status code. A timeout
                // still propagates.
                e.status.value
            }
        }
    }

    /**
     * Discover the GATT services on the [ClientBleGatt].
     *
     * @return [ClientBleGattServices] containing the discovered GATT services.
     */
    protected fun <T> ClientBleGatt.discoverGattServices(): ClientBleGattServices {
        // Service discovery is bounded by this operation's timeout like any other call here.
        return runCoroutine { discoverServices() }
    }

    /**
     * Request a connection priority of high.
     */
    protected fun <T> ClientBleGatt.requestConnectionHighPriority() {
        runCoroutine {
            // Requests the high connection priority. The result of the request is discarded.
            val gattConnectionPriority = BleGattConnectionPriority.HIGH
            requestConnectionPriority(gattConnectionPriority)
        }
    }
}
