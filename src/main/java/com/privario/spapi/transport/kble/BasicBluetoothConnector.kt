/*
 * Manages a link to one remote Bluetooth LE device, identified by address, and carries out
 * characteristic and descriptor reads and writes and notifications through a BluetoothConnection
 * that setupConnection installs. The device is looked up on a dedicated connection thread, and the
 * same thread runs this object's coroutine scope. Every read and write holds one shared mutex, so
 * only one operation runs at a time. If no connection is installed, each operation returns a
 * response built with -1 instead of throwing. State changes reach the observer through the state
 * setter, and cleanupConnection tears everything back down.
 */
package com.privario.spapi.transport.kble

import android.content.Context
import com.privario.lego.compattooth.CompatBluetoothGatt
import com.privario.lego.compattooth.android.BluetoothStateProvider
import com.privario.lego.compattooth.android.DeviceBondChangesProvider
import com.privario.lego.compattooth.android.suspendedCheckConnectPermission
import com.privario.lego.compattooth.bluetooth.AndroidBluetoothDeviceManager
import com.privario.lego.compattooth.bluetooth.BluetoothCharacteristicReference
import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * BluetoothConnector implementation.
 */
@Suppress("TooManyFunctions")
internal open class BasicBluetoothConnector(
    /**
     * Context
     */
    protected val context: Context,
    bluetoothStateProvider: BluetoothStateProvider,
    deviceBondChangesProvider: DeviceBondChangesProvider,
    /**
     * Bluetooth Address of the remote device this connector connects to.
     */
    protected val address: String,
    private val applicationScope: CoroutineScope
) : BluetoothConnector, CoroutineScope {

    /** Remote device.  Set when connector is linked. */
    internal var device: AbstractBluetoothDevice? = null

    /** Observer for Bluetooth connection state changes. */
    var observer: BluetoothConnector.Observer? = null

    /** Parent job of this connector's coroutine scope. */
    private val job = Job()

    /** Single thread executor used for linking to the remote device. */
    private val connectionExecutor: ExecutorService =
        Executors.newSingleThreadExecutor { runnable -> Thread(runnable, "connections:$address") }
    private val dispatcher = connectionExecutor.asCoroutineDispatcher()

    /**
     * Coroutines launched on this connector run on the connection thread and are children of job.
     */
    override val coroutineContext = dispatcher + job

    /**
     * The device manager gets the application scope, not this connector's own job.
     */
    private val deviceManager = AndroidBluetoothDeviceManager(
        context,
        bluetoothStateProvider,
        deviceBondChangesProvider,
        applicationScope
    )

    /** Single thread executor for operations. */
    private val operationExecutor: ExecutorService =
        Executors.newSingleThreadExecutor { runnable -> Thread(runnable, "operations:$address") }
    private val operationDispatcher = operationExecutor.asCoroutineDispatcher()

    /** Notification thread processing received data notifications. */
    val notificationDispatcher: ExecutorCoroutineDispatcher =
        Executors.newSingleThreadExecutor { runnable -> Thread(runnable, "notification:$address") }.asCoroutineDispatcher()

    private val connectionMutex = Mutex()

    /** Current connection state; the observer is notified on every change. */
    var currentConnectionState: BluetoothConnector.ConnectionState = BluetoothConnector.ConnectionState.DISCONNECTED
        protected set(value) {
            field = value
            // Runs on every assignment, even one that repeats the current value, and on the
            // assigning thread.
            observer?.onConnectionStateChange(value)
        }

    /** MTU size for device as negotiated with remote device. */
    var currentMtu = DEFAULT_MTU
        /**
         * In this class only cleanupConnection assigns it, and only back to DEFAULT_MTU.
         */
        private set

    /** Cleans up at the end of a connection. */
    open suspend fun cleanupConnection() {
        // Order matters: the connection is cleaned up before the reference is dropped, and the
        // device is disconnected before it is set to null.
        bluetoothConnection?.cleanup()
        bluetoothConnection = null
        // The disconnect is passed as the action of the connect-permission check, with an empty
        // lambda as the other branch.
        suspendedCheckConnectPermission(context, { device?.disconnect() }, {})
        device = null
        currentMtu = DEFAULT_MTU
    }

    override fun link(context: Context, autoConnect: Boolean) {
        // Runs asynchronously, so device stays null until the submitted task has run on the
        // connection thread.
        connectionExecutor.submit {
            device = deviceManager.getRemoteDevice(
                address,
                null,
                null
            )
        }
    }

    override suspend fun readCharacteristic(characteristicReference: BluetoothCharacteristicReference): CharacteristicReadResponse {
        // Holding the mutex through the await keeps a second request from starting before the
        // first completes.
        return connectionMutex.withLock {
            bluetoothConnection?.run {
                // A null from the async call also falls through to the -1 response.
                readCharacteristicAsync(characteristicReference)?.await()
            } ?: run {
                CharacteristicReadResponse(characteristicReference, -1)
            }
        }
    }

    override suspend fun readDescriptor(descriptorReference: DescriptorReference): DescriptorReadResponse {
        // Follows the same locking and fallback pattern as readCharacteristic.
        return connectionMutex.withLock {
            bluetoothConnection?.run {
                readDescriptorAsync(descriptorReference)?.await()
            } ?: run {
                DescriptorReadResponse(descriptorReference, -1)
            }
        }
    }

    override fun relink(context: Context) {
    }

    /**
     * Sets up the internal connection object. Override this to use a custom connection.
     *
     * @param coroutineDispatcher Coroutine Dispatcher to run the connection on.
     * @param bluetoothGatt BluetoothGatt connection to use.
     */
    open fun setupConnection(coroutineDispatcher: CoroutineDispatcher, bluetoothGatt: CompatBluetoothGatt) {
        // Overwrites whatever connection is installed; reads, writes and notifications use the new
        // one from then on.
        bluetoothConnection = BluetoothConnection(context, coroutineDispatcher, bluetoothGatt)
    }

    override suspend fun unlink(context: Context) {
        // Only disconnects the device; the connection, the device reference and the MTU are reset
        // only by cleanupConnection.
        suspendedCheckConnectPermission(context, { device?.disconnect() }, {})
    }

    override suspend fun writeCharacteristic(characteristicReference: BluetoothCharacteristicReference, value: ByteArray): CharacteristicWriteResponse {
        // Writes share the mutex with reads, so a write waits until any read in progress has
        // finished.
        return connectionMutex.withLock {
            bluetoothConnection?.run {
                writeCharacteristicAsync(characteristicReference, value)?.await()
            } ?: run {
                CharacteristicWriteResponse(characteristicReference, -1)
            }
        }
    }

    override suspend fun writeDescriptor(descriptorReference: DescriptorReference, value: ByteArray): DescriptorWriteResponse {
        // Follows the same locking and fallback pattern as writeCharacteristic.
        return connectionMutex.withLock {
            bluetoothConnection?.run {
                writeDescriptorAsync(descriptorReference, value)?.await()
            } ?: run {
                DescriptorWriteResponse(descriptorReference, -1)
            }
        }
    }

    /**
     * Read fresh on each access, so it is null whenever no connection is installed and it changes
     * when setupConnection replaces the connection.
     */
    override val notifications: Channel<Notification>?
        get() = bluetoothConnection?.notifications

    /** Underlying Bluetooth connection implementation. */
    open var bluetoothConnection: BluetoothConnection? = null

    /**
     * DEFAULT_MTU is both the starting value of currentMtu and the value cleanupConnection
     * restores.
     */
    companion object {

        /** Default BLE packet size. */
        const val DEFAULT_MTU = 20
    }
}
