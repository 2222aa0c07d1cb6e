/*
 * Manages one remote Bluetooth LE device described by a SpapiClientRecord: it keeps a GATT
 * connection to it, routes its notifications and feeds queued operations to a BleOperationWorker.
 * connect() starts the device connection. On the first call, or after disconnect(), it opens a
 * fresh coroutine scope running three pipelines. The first maps gatt and connection events into
 * connectionState and the worker's connected capability. The second retries the connection every
 * 20 seconds while the service is available and remain-connected is set. The third reconnects
 * kind-2 records whose SPAPI services vanish. disconnect() cancels that scope, so the next
 * connect() restarts the pipelines, while the application, service and remain-connected StateFlows
 * steer them in between.
 */
package com.privario.spapi.transport.ble.device

import android.content.Context
import android.os.Build
import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatBluetoothAdapter
import com.privario.lego.compattooth.CompatBluetoothDevice
import com.privario.lego.compattooth.CompatMissingPermissionException
import com.privario.lego.compattooth.bluetooth.AbstractBluetoothDeviceManager
import com.privario.lego.compattooth.bluetooth.ReconnectionBySerialNumberParameters
import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import com.privario.lego.compattooth.utils.findCallingMethod
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiClientApplicationState
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.SpapiServiceState
import com.privario.spapi.exceptions.ExceptionHandling
import com.privario.spapi.model.SoundProcessor
import com.privario.spapi.transport.ble.BleOperationWorker
import com.privario.spapi.transport.ble.BleSpapiManager
import com.privario.spapi.transport.ble.LePreferredPhy
import com.privario.spapi.transport.ble.SpapiDeviceTypeMatcher
import com.privario.spapi.transport.ble.SpapiOverBle
import com.privario.spapi.transport.ble.operation.BleCapabilityOperation
import com.privario.spapi.transport.ble.operation.BleOperation
import com.privario.spapi.transport.ble.proxy.ProxyOperation
import com.privario.spapi.transport.ble.proxy.ProxySpapiWhileDisconnectedException
import com.privario.spapi.util.ThreadSpecificNotifier
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattService
import no.nordicsemi.android.kotlin.ble.core.data.GattConnectionState
import no.nordicsemi.android.kotlin.ble.core.data.util.DataByteArray

@Suppress("TooManyFunctions")
internal class GattClient(
    val context: Context,
    threadGroup: ThreadGroup,
    bluetoothManager: AbstractBluetoothDeviceManager,
    private val manager: BleSpapiManager,
    internal val adapter: CompatBluetoothAdapter,
    val spapiClientRecord: SpapiClientRecord,
) {

    var createBondBeforeNextConnection: Boolean? = null

    /**
     * Backed by a BehaviorSubject, which holds the latest state rather than only future ones.
     */
    private val connectionStateNotifier = ThreadSpecificNotifier(threadGroup, "connection state [${spapiClientRecord.loggingIdentifier}]", BehaviorSubject.create<ConnectionState>())

    // This is the current connection state.
    var connectionState = ConnectionState.DISCONNECTED
        /**
         * Synchronized so that writes from the IO pipelines and from public callers assign and
         * notify one at a time; every assignment notifies, even when the value is unchanged, and
         * the bond-state pipeline relies on that.
         */
        @Synchronized
        private set(value) {
            SLog.i("Gatt client connection state: %s", value)

            field = value

            connectionStateNotifier.notify(value)
        }

    internal val characteristicChangeNotifier = ThreadSpecificNotifier(threadGroup, "characteristic change [${spapiClientRecord.loggingIdentifier}]", PublishSubject.create<ByteArray>())

    private val connectionTypeSubject = BehaviorSubject.createDefault(SpapiClient.ConnectionType.UNKNOWN)

    /**
     * Started at construction and never stopped here; connection changes only reach it through
     * onConnect and onDisconnect in setConnected.
     */
    private val bleOperationWorker: BleOperationWorker = BleOperationWorker(spapiClientRecord, threadGroup, manager).apply {
        start()
    }
    private var applicationStateStateFlow: MutableStateFlow<SpapiClientApplicationState> = MutableStateFlow(SpapiClientApplicationState(
        applicationInForeground = false,
        applicationAwakened = false
    ))

    // Whether the SPAPI service is available.
    private val serviceStateStateFlow: MutableStateFlow<SpapiServiceState> = MutableStateFlow(SpapiServiceState.UNAVAILABLE)

    /**
     * Defaults to true, so the reconnection loop starts connecting as soon as the service becomes
     * available unless setRemainConnected(false) was called first.
     */
    private val isRemainConnectedStateFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /**
     * Only the foreground flag is passed, with distinctUntilChanged, so changes to the awakened
     * flag alone do not reach the reconnection-by-serial logic.
     */
    private val reconnectionBySerialNumberParameters: ReconnectionBySerialNumberParameters = ReconnectionBySerialNumberParameters(
        SpapiDeviceTypeMatcher(),
        applicationStateStateFlow
            .map { it.applicationInForeground }
            .distinctUntilChanged()
    )

    val device: AbstractBluetoothDevice
    val bondStateFlow: Flow<CompatBluetoothDevice.BondState>

    /**
     * Created already cancelled so that the first whenConnectCalled sees an inactive scope and
     * starts the pipelines; an active scope marks that they are running.
     */
    private var scope = CoroutineScope(Dispatchers.IO + SupervisorJob()).also { it.cancel() }

    init {
        // Records of kind 2 get no serial number and always count as using a random address; other
        // records use a random address only when their model is known and not below the threshold
        // model in enum order, so an unknown model number makes find return null and gives a
        // non-random address.
        device = bluetoothManager.getRemoteDevice(
            address = spapiClientRecord.identifier,
            serialNumber = spapiClientRecord
                .deviceInformation
                ?.takeIf { spapiClientRecord.kind != 2 }
                ?.serialNumber,
            name = spapiClientRecord.name,
            isRandomAddress = spapiClientRecord.kind == 2 ||
                SoundProcessor
                    .Model
                    .find(spapiClientRecord.model)
                    ?.let { it >= SoundProcessor.Model.CP1110 } == true
        ).apply {
            loggingIdentifier = spapiClientRecord.loggingIdentifier
        }

        bondStateFlow = device.bondStateFlow
    }

    /**
     * Only kind-2 records watch for this. While connected, it follows the current gatt and its
     * service list and fires whenever no service exposes the single-attribute-read characteristic.
     * A drop to disconnected cancels the inner watch through flatMapLatest, so nothing fires while
     * the link is down.
     */
    private fun initiateReconnectWhenSpapiServicesDisappear() {
        if (spapiClientRecord.kind != 2) {
            return
        }

        fun containsCharacteristicReference(
            service: ClientBleGattService,
            reference: BleCharacteristicReference
        ): Boolean {
            // A match needs both the service UUID and that characteristic inside the same service.
            return service.uuid == reference.service &&
                service.findCharacteristic(reference.characteristic) != null
        }

        device.connectionFlow
            .map { it == GattConnectionState.STATE_CONNECTED }
            .distinctUntilChanged()
            .flatMapLatest { isConnected ->
                if (isConnected) {
                    // Emits when the connected device no longer exposes the SPAPI services.
                    device.gatt
                        .filterNotNull()
                        .flatMapLatest { gatt -> gatt.services }
                        .filterNotNull()
                        .map { services ->
                            services.services.none {
                                containsCharacteristicReference(it, SpapiOverBle.singleAttributeRead())
                            }
                        }
                        .filter { it }
                } else {
                    emptyFlow()
                }
            }
            .onEach {
                SLog.i("[%s] Reconnecting due to SPAPI services loss.", spapiClientRecord.loggingIdentifier)
                device.reconnect()
            }
            .launchIn(scope)
    }

    /**
     * Keeps the "connected" capability present only between onConnect and onDisconnect: it is
     * added after the worker learns of the connection and removed before the worker learns of the
     * loss.
     */
    private fun setConnected(connected: Boolean) {
        if (connected) {
            bleOperationWorker.onConnect()
            bleOperationWorker.addCapability("connected")
        } else {
            bleOperationWorker.removeCapability("connected")
            bleOperationWorker.onDisconnect()
        }
    }

    /**
     * transformLatest cancels the running strategy whenever the service state changes, so leaving
     * AVAILABLE stops retries and returning to it starts a fresh strategy.
     */
    private fun startReconnectionStrategy() {
        serviceStateStateFlow
            .transformLatest<SpapiServiceState, Unit> {
                if (it == SpapiServiceState.AVAILABLE) {
                    startReconnectionStrategyWhenServiceEnabled()
                }
            }
            .launchIn(scope)
    }

    /**
     * Suspends until cancelled. With remain-connected true it calls reconnect at once and then
     * every 20 seconds unless already connected or connecting. A switch to false cancels that loop
     * and disconnects after one second, and a switch back to true within that second cancels the
     * pending disconnect.
     */
    private suspend fun startReconnectionStrategyWhenServiceEnabled() {
        isRemainConnectedStateFlow
            .transformLatest<Boolean, Unit> { value ->
                coroutineScope {
                    if (value) {
                        while (isActive) {
                            if (connectionState != ConnectionState.CONNECTED &&
                                connectionState != ConnectionState.CONNECTING) {
                                device.reconnect()
                            }

                            delay(20_000L)
                        }
                    } else {
                        delay(1_000L)

                        device.disconnect()
                    }
                }
            }
            .collect()
    }

    private fun startUpdatingConnectionState() {
        // shareIn with a replay of 1 lets both pipelines below share one collection of
        // device.gatt, so the worker gets setBluetoothGatt once per gatt emission. Lazily starts
        // it with the first subscriber and keeps it until the scope is cancelled.
        val connectionFlow = device.gatt
            .onEach {
                bleOperationWorker.setBluetoothGatt(it)
            }
            .shareIn(scope, SharingStarted.Lazily, 1)

        connectionFlow
            .flatMapLatest {
                device.connectionFlow
            }
            .distinctUntilChanged()
            .onEach {
                // The worker callbacks run before the state is published, so on CONNECTED the
                // worker already holds the connected capability when subscribers hear of it.
                connectionState = when (it) {
                    GattConnectionState.STATE_DISCONNECTED -> {
                        setConnected(false)

                        ConnectionState.DISCONNECTED
                    }

                    GattConnectionState.STATE_CONNECTING -> ConnectionState.CONNECTING

                    GattConnectionState.STATE_CONNECTED -> {
                        setConnected(true)

                        ConnectionState.CONNECTED
                    }

                    GattConnectionState.STATE_DISCONNECTING -> ConnectionState.DISCONNECTING
                }
            }
            .onEach {
                // Runs after the assignment above, so connectionState here is the value just
                // mapped from the event.
                SLog.i("%s, %s", connectionState, it)
            }
            .launchIn(scope)

        connectionFlow
            .flatMapLatest {
                device.bondStateFlow
            }
            .distinctUntilChanged()
            .onEach {
                when (it) {
                    CompatBluetoothDevice.BondState.BONDED -> {
                        // Reassigning the same value re-runs the setter, which notifies again: a
                        // bond completing while connected emits CONNECTED a second time, while
                        // bonding that finishes while not connected changes nothing.
                        if (connectionState == ConnectionState.CONNECTED) {
                            connectionState = ConnectionState.CONNECTED
                        }
                    }

                    CompatBluetoothDevice.BondState.NONE,
                    CompatBluetoothDevice.BondState.BONDING,
                    CompatBluetoothDevice.BondState.UNKNOWN -> {
                        //No-op.
                    }
                }
            }
            .launchIn(scope)
    }

    private suspend fun subscribeToNotifications(
        reference: BleCharacteristicReference,
        onNotificationReceived: (DataByteArray) -> Unit
    ): Job {
        // With an unlimited buffer the SUSPEND overflow policy never applies and no notification
        // is dropped; the returned job lives in scope, so it ends on disconnect or when cancelled
        // alone.
        return device
            .getNotification(
                serviceId = reference.service,
                characteristicId = reference.characteristic,
                bufferSize = Channel.UNLIMITED,
                bufferOverflow = BufferOverflow.SUSPEND
            )
            .onEach(onNotificationReceived)
            .launchIn(scope)
    }

    private suspend fun subscribeToSpapiReadOrWriteOrOperationNotification(reference: BleCharacteristicReference): Job {
        return subscribeToNotifications(reference) {
            // Read, write and operation notifications all reach the same worker callback, keyed by
            // their characteristic UUID.
            bleOperationWorker.onCharacteristicChanged(reference.characteristic, it.value)
        }
    }

    private fun whenConnectCalled() {
        // Repeat calls while the pipelines run do nothing; a new scope is made only once
        // disconnect has cancelled the old one.
        if (scope.isActive) {
            return // We assume that we're already started.
        }

        scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        startUpdatingConnectionState()
        startReconnectionStrategy()
        initiateReconnectWhenSpapiServicesDisappear()
    }

    private fun whenDisconnectCalled() {
        // Cancelling ends every pipeline and notification job launched in the scope, so
        // reconnection and state mapping stop; the explicit DISCONNECTED then gives subscribers a
        // final state.
        scope.cancel()

        connectionState = ConnectionState.DISCONNECTED
    }

    fun connect(): Observable<ConnectionState> {
        try {
            // If this throws, whenConnectCalled is skipped, so no pipelines are started by this
            // call.
            device.connect(reconnectionBySerialNumberParameters)

            whenConnectCalled()
        } catch (e: Exception) {
            when (e) {
                is CompatMissingPermissionException -> {
                    // Clearing remain-connected makes a running reconnection loop stop retrying
                    // and disconnect, instead of failing again every 20 seconds.
                    setRemainConnected(false)

                    connectionState = ConnectionState.ERROR_REQUIRES_BLUETOOTH_CONNECT_PERMISSION
                }

                else -> {
                    // Other failures are reported along with whether the adapter is enabled and
                    // are otherwise swallowed; the caller still gets the state observable.
                    ExceptionHandling.raisePotentialIssue(
                        "Exception thrown in reconnectRunnable:",
                        "adapterIsEnabled == %s",
                        e,
                        adapter.isEnabled
                    )
                }
            }
        }

        return connectionStateNotifier.observable
    }

    suspend fun createBond(): Boolean = device.createBond()

    fun disconnect(): Observable<ConnectionState> {
        // runBlocking holds the calling thread until the device disconnect finishes, so the scope
        // is cancelled only afterwards.
        runBlocking(Dispatchers.IO) {
            device.disconnect()
        }

        whenDisconnectCalled()

        return connectionStateNotifier.observable
    }

    fun enqueue(vararg operations: BleOperation) {
        for (operation in operations) {
            SLog.d(
                "[%s] queued operation: %s",
                spapiClientRecord.loggingIdentifier,
                operation
            )

            bleOperationWorker.queue(operation)
        }
    }

    val applicationState: SpapiClientApplicationState
        get() = applicationStateStateFlow.value

    val bondState: CompatBluetoothDevice.BondState
        get() = device.bondState

    val characteristicChangeObservable: Observable<ByteArray>
        get() = characteristicChangeNotifier.observable

    val connectionStateObservable: Observable<ConnectionState>
        get() = connectionStateNotifier.observable

    /**
     * Delivers on the IO scheduler; the subject starts at UNKNOWN.
     */
    val connectionTypeObservable: Observable<SpapiClient.ConnectionType>
        get() = connectionTypeSubject.observeOn(Schedulers.io())

    suspend fun getMtu(): Int? = device.getMtu()

    val loggingIdentifier: String
        get() = spapiClientRecord.loggingIdentifier

    val preferredPhy: LePreferredPhy?
        get() = if (manager.preferredPhy != null && manager.preferredPhy != LePreferredPhy.SET_BY_DRIVER) {
                    if (manager.preferredPhy == LePreferredPhy.SET_BY_OS) {
                        SLog.i(
                            "No preferred PHY for specific devices because of SpapiManager setting."
                        )

                        null
                    } else {
                        SLog.i(
                            "Preferred PHY on connection strategy is %s because of SpapiManager setting.",
                            manager.preferredPhy
                        )

                        manager.preferredPhy
                    }
                } else {
                    if (spapiClientRecord.model == SoundProcessor.Model.CP1150.modelNumber &&
                        Build.MANUFACTURER.lowercase() == "samsung" &&
                        manager.hearingAidProfileAvailable &&
                        adapter.isLe2MPhySupported &&
                        spapiClientRecord.isSupportsAsha
                    ) {
                        LePreferredPhy.LE_2M.also {
                            SLog.i(
                                "Preferred PHY on connection strategy is %s as per BOWIE-1541.",
                                it
                            )
                        }
                    } else {
                        null
                    }
                }

    val serviceState: SpapiServiceState
        get() = serviceStateStateFlow.value

    /**
     * Logs the calling method and disconnects, then returns true in every case.
     */
    fun indicateError(reason: Throwable): Boolean {
        SLog.e("indicate error called... %s", findCallingMethod())

        disconnect()

        return true
    }

    val isRemainConnected: Boolean
        get() = isRemainConnectedStateFlow.value

    fun queueIfCapabilitiesMet(operation: BleOperation): Boolean = bleOperationWorker.queueIfCapabilitiesMet(operation)

    fun queueProxyOperation(operation: ProxyOperation) {
        // Unlike queueIfCapabilitiesMet, a refused proxy operation shows up as an exception rather
        // than a false result.
        if (!bleOperationWorker.queueIfCapabilitiesMet(operation)) {
            throw ProxySpapiWhileDisconnectedException()
        }
    }

    fun reconnect(): Observable<ConnectionState> {
        SLog.v(
            "[%s] reconnect called...",
            spapiClientRecord.loggingIdentifier
        )

        // Unlike connect, this does not start the pipelines, so after disconnect the state
        // observable gets no updates driven by the device until connect is called.
        device.reconnect()

        return connectionStateNotifier.observable
    }

    fun setApplicationState(value: SpapiClientApplicationState) {
        applicationStateStateFlow.value = value
    }

    fun setCryptoBroadcastKeyEstablished(isEstablished: Boolean) {
        // Passes the inverse of isEstablished to the crypto_broadcast capability operation; the
        // queueing result is ignored, so a refused operation is simply not queued.
        bleOperationWorker.queueIfCapabilitiesMet(BleCapabilityOperation("crypto_broadcast", !isEstablished))
    }

    fun setCryptoSessionKeyEstablished(isEstablished: Boolean) {
        // Same as the broadcast variant, for the crypto_session capability.
        bleOperationWorker.queueIfCapabilitiesMet(BleCapabilityOperation("crypto_session", !isEstablished))
    }

    fun setRemainConnected(value: Boolean) {
        isRemainConnectedStateFlow.value = value
    }

    fun setServiceState(value: SpapiServiceState) {
        serviceStateStateFlow.value = value
    }

    /**
     * The read, write and operation characteristics feed the worker, and the notification
     * characteristic feeds characteristicChangeObservable. The four jobs come back in that order
     * so a caller can cancel them, and all of them also end when the scope is cancelled.
     */
    suspend fun setupSpapiNotifications(): List<Job> = buildList {
        add(subscribeToSpapiReadOrWriteOrOperationNotification(SpapiOverBle.singleAttributeRead()))
        add(subscribeToSpapiReadOrWriteOrOperationNotification(SpapiOverBle.singleAttributeWrite()))
        add(subscribeToSpapiReadOrWriteOrOperationNotification(SpapiOverBle.operation()))
        add(subscribeToNotifications(SpapiOverBle.notification()) {
            characteristicChangeNotifier.notify(it.value)
        })
    }

    /**
     * Sleeps for the given duration using the adapter.
     *
     * @param duration the duration
     */
    @Throws(InterruptedException::class)
    fun sleep(duration: Long) {
        adapter.sleep(duration)
    }

    /**
     * DISCONNECTED, CONNECTING, CONNECTED and DISCONNECTING mirror GATT events, while connect sets
     * ERROR_REQUIRES_BLUETOOTH_CONNECT_PERMISSION when the permission is missing.
     */
    enum class ConnectionState(val description: String) {

        DISCONNECTED("Disconnected"),
        CONNECTING("Connecting"),
        CONNECTED("Connected"),
        DISCONNECTING("Disconnecting"),
        BLUETOOTH_DISABLED("Bluetooth Disabled"),
        ERROR_REQUIRES_BLUETOOTH_CONNECT_PERMISSION("Error: Requires bluetooth connect permission"),
        ERROR("Error");
    }
}
