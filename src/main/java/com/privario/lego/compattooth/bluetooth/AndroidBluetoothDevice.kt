/*
 * Wraps one Bluetooth LE device as an AbstractBluetoothDevice, driving connection through a
 * coroutine state machine and publishing its state as flows. connect, disconnect and reconnect run
 * on the main dispatcher under a shared mutex, which also queues every GATT operation. The first
 * connect creates or reuses a state machine and starts a set of listeners in deviceScope. These
 * listeners feed adapter state, auto-connect changes and disconnects back into the machine as
 * inputs, and copy its final states into deviceStateFlow. For devices with a random address and a
 * serial number, losing the GATT context can start a search of advertising and hearing-aid-profile
 * devices for a matching serial number, which replaces the address and reconnects.
 */
package com.privario.lego.compattooth.bluetooth

import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.annotation.RequiresPermission
import androidx.annotation.VisibleForTesting
import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatBluetoothDevice
import com.privario.lego.compattooth.android.BluetoothStateProvider
import com.privario.lego.compattooth.android.hasConnectPermission
import com.privario.lego.compattooth.android.hasScanPermission
import com.privario.lego.compattooth.android.suspendedCheckConnectPermission
import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattService
import no.nordicsemi.android.kotlin.ble.core.data.BleGattConnectOptions
import no.nordicsemi.android.kotlin.ble.core.data.BondState
import no.nordicsemi.android.kotlin.ble.core.data.GattConnectionState
import no.nordicsemi.android.kotlin.ble.core.data.util.DataByteArray

/**
 * All public operations go through the mutex, so connect, disconnect, reconnect and GATT calls on
 * one instance never overlap. deviceScope is recreated whenever the listeners start, and it is
 * cancelled when they are disposed.
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class AndroidBluetoothDevice(
    private val context: Context,
    address: String,
    private val isRandomAddress: Boolean,
    override val serialNumber: String?,
    override val name: String?,
    internal val deviceManager: AbstractBluetoothDeviceManager,
    private val bluetoothStateProvider: BluetoothStateProvider,
    private val applicationScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val bleGattClientFactory: suspend (
        Context,
        String,
        CoroutineScope,
        BleGattConnectOptions,
        String
    ) -> ClientBleGatt
) : AbstractBluetoothDevice {
    /**
     * Volatile because it is read from listener coroutines on the device dispatcher while it is
     * written under the mutex on the main dispatcher. It is null before the first connect and
     * after disconnect.
     */
    @Volatile
    @VisibleForTesting
    var fsm: CoroutinesFiniteStateMachine<Input, State>? = null
        private set
    /**
     * Guards initialiseWhenConnectCalledListeners so repeated connect calls on the same machine do
     * not start duplicate listeners. It is reset only by disposeWhenConnectCalledListeners.
     */
    private var isListenersInitialised: Boolean = false
    /**
     * A fresh random value per instance, used only to tell instances apart in log lines.
     */
    override var loggingIdentifier = UUID.randomUUID().toString()
    /**
     * Starts out already cancelled, so anything launched or shared in it before the first connect
     * (for example shareIn in getAutoConnectFlagStateFlow) does nothing until the listeners
     * replace it with a live scope.
     */
    @VisibleForTesting
    var deviceScope: CoroutineScope = CoroutineScope(dispatcher).also {
        it.cancel()
    }
        private set
    /**
     * Both permission flags are only ever set from false to true in connect. Once granted, they
     * are not re-checked.
     */
    private val hasScanPermissionGranted = MutableStateFlow(false)
    private val hasConnectPermissionGranted = MutableStateFlow(false)
    /**
     * Emits true only while both flags are true. getAdvertisingDevices uses it to gate scanning.
     */
    private val hasScanAndConnectPermissionGranted: Flow<Boolean> =
        combine(
            hasScanPermissionGranted,
            hasConnectPermissionGranted
        ) { hasScanPermission, hasConnectPermission ->
            hasScanPermission && hasConnectPermission
        }
    /**
     * null means no state is known yet. getConnectionState then reports STATE_DISCONNECTED and the
     * GATT context is absent.
     */
    private val deviceStateFlow = MutableStateFlow<BluetoothDeviceState?>(null)
    /**
     * Writable inside the module, so the serial-number search can replace the address when the
     * device reappears under a new random address.
     */
    internal val _address = MutableStateFlow(address)
    override var address: StateFlow<String> = _address.asStateFlow()
    /**
     * The default matches any device type and keeps serial-number search off, so no search runs
     * until parameters are set.
     */
    internal val reconnectionParametersFlow = MutableStateFlow(
        value = ReconnectionBySerialNumberParameters(
            deviceTypeMatcher = AnyDeviceTypeMatcher,
            isSearchBySerialNumberEnabledFlow = flowOf(false)
        )
    )
    /**
     * flatMapLatest switches to the enabled flow of the newest parameters each time
     * reconnectionParameters is assigned.
     */
    private val isSearchBySerialNumberEnabledFlow: Flow<Boolean> =
        reconnectionParametersFlow
            .flatMapLatest { it.isSearchBySerialNumberEnabledFlow }
    private val mutex = Mutex()

    init {
        SLog.i("Create a new device with instance id %s", loggingIdentifier)
    }

    /**
     * Bonding is attempted only over an existing connection. It returns true right away if the
     * device is already bonded, and false if there is no context, no client or no connection.
     */
    @RequiresPermission(BLUETOOTH_CONNECT)
    override suspend fun createBond(): Boolean {
        val gattContext = getGattClientContext() ?: return false
        val gatt = gattContext.getClient() ?: return false
        if (!gatt.isConnected) return false
        if (gatt.bondState.value == BondState.BONDED) {
            return true
        }

        // A second GattContext is opened to the same address. Bonding is requested on that
        // context's device, while the result is read from the original client's bond state.
        getAdapter()
            .getRemoteDevice(address.value)
            .let { initiatingDevice ->
                GattContext(context, initiatingDevice, false).use { oppositeDeviceContext ->
                    val isConnected = oppositeDeviceContext.isConnected
                        .filter { it }
                        .timeout(reconnectionParameters.searchBySerialNumberDelay)
                        .catch { emit(false) }
                        .first()
                    // createBond is called only after the extra context reports connected within
                    // searchBySerialNumberDelay. A timeout turns into false through catch, so no
                    // bond is requested.
                    if (isConnected && oppositeDeviceContext.device.createBond()) {
                        // This waits up to createBondResponseTimeout for BONDED. The empty catch
                        // swallows the timeout, so firstOrNull just returns null and the final
                        // check below decides the result.
                        gatt.bondState
                            .filter { it == BondState.BONDED }
                            .timeout(createBondResponseTimeout)
                            .catch { }
                            .firstOrNull()
                    }
                }
                // The result is read after the extra context has been closed by use, whether or
                // not the wait above succeeded.
                return gatt.bondState.value == BondState.BONDED
            }
    }

    override fun connect(parameters: ReconnectionBySerialNumberParameters) {
        applicationScope.launch(Dispatchers.Main) {
            // The permission checks run before the lock is taken, so the combined permission flow
            // is up to date before any listener that depends on it starts.
            if (!hasScanPermissionGranted.value) {
                hasScanPermissionGranted.value = context.hasScanPermission
            }
            if (!hasConnectPermissionGranted.value) {
                hasConnectPermissionGranted.value = context.hasConnectPermission
            }
            mutex.withLock {
                val previousFsm = this@AndroidBluetoothDevice.fsm
                // This returns the current machine unless it is missing or has terminated. In
                // either of those cases a new machine replaces it.
                val fsm = ensureFreshFsm()
                // Listeners bound to a machine that has been replaced are restarted for the new one.
                if (fsm !== previousFsm) disposeWhenConnectCalledListeners()
                fsm.initialiseWhenConnectCalledListeners()
                fsm.consume(
                    Input.Connect(
                        address = address.value,
                        parameters = parameters
                    )
                )
            }
        }
    }

    /**
     * Sends input to the machine and suspends until a later final state arrives. The first value
     * collected from finalStateFlow is used only as the trigger and is not returned.
     */
    private suspend fun CoroutinesFiniteStateMachine<Input, State>.awaitResponse(
        input: Input
    ): CoroutinesFiniteStateMachine.Response<State> {
        val consumedInput = AtomicReference<Input?>(null)
        // The input is consumed once collection has started; the next final state answers it.
        return finalStateFlow
            .transform { response ->
                if (consumedInput.compareAndSet(null, input)) {
                    // compareAndSet succeeds only on the first emission, so the input is consumed
                    // exactly once per call.
                    consume(input)
                } else {
                    // Every emission after the trigger is forwarded, and first() takes the
                    // earliest one as the answer.
                    emit(response)
                }
            }
            .first()
    }

    /**
     * The listeners start in a fixed order inside a brand-new deviceScope. Every one of them is
     * cancelled together by disposeWhenConnectCalledListeners.
     */
    private fun CoroutinesFiniteStateMachine<Input, State>.initialiseWhenConnectCalledListeners() {
        if (isListenersInitialised) return
        isListenersInitialised = true
        deviceScope = CoroutineScope(dispatcher)
        startObservingFsmState()
        startSchedulingReconnectionWithSerialNumber()
        startUpdatingAutoConnectFlag()
        startListeningForBluetoothState()
        startUpdatingGattContextWhenDisconnectsAndAutoConnectFlagIsFalse()
    }

    /**
     * Cancelling deviceScope stops every listener and any pending serial-number search or
     * reconnect launched in it.
     */
    private fun disposeWhenConnectCalledListeners() {
        SLog.i("[%s] device, listeners has been disposed", loggingIdentifier)
        deviceScope.cancel()
        isListenersInitialised = false
    }

    /**
     * Synchronized in addition to the mutex, because it reads and writes fsm as a single step.
     */
    @Synchronized
    private fun ensureFreshFsm(): CoroutinesFiniteStateMachine<Input, State> =
        fsm.let { currentInstance ->
            if (currentInstance != null && !currentInstance.hasTerminated) {
                return@let currentInstance
            }
            createFsm(
                context,
                dispatcher,
                address.value,
                isRandomAddress,
                bluetoothStateProvider,
                bleGattClientFactory
            ) { loggingIdentifier }.also {
                fsm = it
            }
        }

    /**
     * The search is launched in the receiver scope, so cancelling that scope stops it. Without a
     * serial number, it only logs and returns.
     */
    @RequiresPermission(allOf = [BLUETOOTH_SCAN, BLUETOOTH_CONNECT])
    internal fun CoroutineScope.scheduleConnectWithSerialNumber(
        matcher: DeviceTypeMatcher
    ) {
        if (serialNumber == null) return SLog.i(
            "[%s] device, Unable to connect with serial number. Serial number is missing.",
            loggingIdentifier
        )
        launch {
            // This suspends until a device with the same serial number is found, then replaces the
            // address. reconnect then restarts the connection with the new address.
            _address.value = merge(
                getAdvertisingDevices(matcher),
                getAttachedToHearingAidProfileDevices()
            ).findMacAddressFoundBySerialNumber()
            reconnect()
        }
    }

    /**
     * If no machine exists, this does nothing.
     */
    override fun disconnect() {
        applicationScope.launch(Dispatchers.Main) {
            mutex.withLock {
                val local = fsm ?: return@withLock
                // fsm is cleared before the listeners are disposed and before the Disconnect
                // answer arrives. The identity check in startObservingFsmState then ignores that
                // machine's remaining responses, and setDeviceState(null) is the last state
                // written.
                fsm = null
                disposeWhenConnectCalledListeners()
                local.awaitResponse(Input.Disconnect)
                setDeviceState(null)
            }
        }
    }

    /**
     * Every queued block runs under the same mutex as connect, disconnect and reconnect, so a GATT
     * operation waits behind any pending connection change.
     */
    private suspend fun <T> executeInAQueue(message: String = "", block: suspend () -> T): T {
        SLog.i("Android bluetooth %s: Queued: %s.", message, loggingIdentifier)
        return mutex.withLock {
            SLog.i("Android bluetooth %s: Started %s", message, loggingIdentifier)
            val result = block()
            SLog.i("Android bluetooth %s: Finished %s", message, loggingIdentifier)
            result
        }
    }

    /**
     * The timeout covers the time spent waiting in the queue as well as the block itself.
     * checkNotNull throws IllegalStateException when there is no connected client.
     */
    @RequiresPermission(BLUETOOTH_CONNECT)
    override suspend fun <T> executeGatt(
        timeout: Duration,
        block: suspend (ClientBleGatt) -> T
    ): T = withTimeout(timeout) {
        executeWithPermissionCheck("Execute GATT operation") {
            block(checkNotNull(getGattClientContext()?.getClient()))
        }
    }

    /**
     * Combines queuing with a connect-permission check. If the permission is missing,
     * SecurityException is thrown inside the lock.
     */
    private suspend fun <T> executeWithPermissionCheck(message: String, block: suspend () -> T): T =
        executeInAQueue(message) {
            suspendedCheckConnectPermission(context, block) {
                throw SecurityException("Bluetooth connect permission is not granted")
            }
        }

    /**
     * Each address is checked at most once. The first time an address is seen, add returns true
     * and the serial number is compared. A repeat of that address is skipped even if its serial
     * number did not match before. This suspends until a match is found.
     */
    @SuppressLint("MissingPermission")
    internal suspend fun Flow<AbstractBluetoothDevice>.findMacAddressFoundBySerialNumber(): String {
        val checkedAddresses = ConcurrentHashMap.newKeySet<String>()
        return mapNotNull { device ->
            val macAddress = device.address.value
            macAddress.takeIf { checkedAddresses.add(it) && device.serialNumber == serialNumber }
        }.first()
    }

    private fun getAdapter(): BluetoothAdapter =
        context.getSystemService(BluetoothManager::class.java).adapter

    /**
     * flatMapLatest cancels the scan whenever permission flips, and it emits nothing while either
     * permission is missing. The device itself is filtered out by identity.
     */
    internal fun getAdvertisingDevices(matcher: DeviceTypeMatcher): Flow<AbstractBluetoothDevice> =
        hasScanAndConnectPermissionGranted
            .flatMapLatest { isGranted ->
                if (isGranted) AdvertisingDeviceFlow(deviceManager.scan(), matcher, this) else emptyFlow()
            }
            .mapNotNull { device ->
                device.takeIf { it !== this }
            }

    /**
     * Each new list of connected devices cancels emission of the previous list and emits every
     * other device from the new one.
     */
    internal fun getAttachedToHearingAidProfileDevices(): Flow<AbstractBluetoothDevice> =
        deviceManager.hearingAidProfileConnectedDevices
            .map { devices -> devices.filter { it !== this } }
            .flatMapLatest { devices -> devices.asFlow() }

    /**
     * A public address always uses auto-connect. A random address uses it when bonded, and
     * otherwise only while serial-number search is off. For example, random, not bonded and search
     * enabled gives false.
     */
    private fun getAutoConnectFlagStateFlow(): SharedFlow<Boolean> {
        val autoConnectFlowFlagStateFlow: Flow<Boolean> = if (!isRandomAddress) {
            // If the device address is public, the connect call uses autoConnect = true.
            flowOf(true)
        } else {
            bondStateFlow
                .map { it == CompatBluetoothDevice.BondState.BONDED }
                .distinctUntilChanged()
                .flatMapLatest { isBonded ->
                    if (isBonded) flowOf(true) else isSearchBySerialNumberEnabledFlow.map { enabled -> !enabled }
                }
        }

        // Shared in deviceScope with replay 1, so the latest flag is kept while it has
        // subscribers. Before listeners start, the scope is cancelled and nothing is shared.
        return autoConnectFlowFlagStateFlow
            .shareIn(
                scope = deviceScope,
                started = SharingStarted.WhileSubscribed(),
                replay = 1
            )
    }

    internal fun getConnectionState(): GattConnectionState = getDeviceState()?.connectionState
        ?: GattConnectionState.STATE_DISCONNECTED

    private fun getDeviceState(): BluetoothDeviceState? = deviceStateFlow.value

    private fun getGattClientContext(): ClientBleGattContext? = getDeviceState()?.context

    /**
     * Assigning through this property also switches isSearchBySerialNumberEnabledFlow to the new
     * parameters.
     */
    internal var reconnectionParameters: ReconnectionBySerialNumberParameters
        get() = reconnectionParametersFlow.value
        set(newReconnectionBySerialNumberParameters) {
            reconnectionParametersFlow.update { newReconnectionBySerialNumberParameters }
        }

    @RequiresPermission(BLUETOOTH_CONNECT)
    override suspend fun getMtu(): Int? = getGattClientContext()?.getClient()?.let { client ->
        client.mtu?.value
    }

    /**
     * Returns an empty flow, instead of failing, when the context is disposed or there is no
     * client, no discovered services, or no such service or characteristic. The queue lock is
     * released once this block returns the flow.
     */
    @RequiresPermission(BLUETOOTH_CONNECT)
    override suspend fun getNotification(
        serviceId: UUID,
        characteristicId: UUID,
        bufferSize: Int,
        bufferOverflow: BufferOverflow
    ): Flow<DataByteArray> = executeWithPermissionCheck(
        "Subscribe to notifications, serviceId: $serviceId, " +
            "characteristicId: $characteristicId"
    ) {
        if (getGattClientContext()?.isDisposed() == true) {
            return@executeWithPermissionCheck emptyFlow()
        }
        val client = getGattClientContext()?.getClient()
            ?: return@executeWithPermissionCheck emptyFlow()
        val services = client.services.value
            ?: return@executeWithPermissionCheck emptyFlow()
        val characteristic = services
            .findService(serviceId)
            ?.findCharacteristic(characteristicId)
            ?: return@executeWithPermissionCheck emptyFlow()
        // A failure while notifications are delivered is only logged. The returned flow then
        // completes instead of throwing to the collector.
        characteristic.getNotifications(bufferSize, bufferOverflow)
            .catch { error ->
                SLog.i(
                    "[%s] device, notifications failed, serviceId: %s, characteristicId: %s, error: %s",
                    loggingIdentifier,
                    serviceId,
                    characteristicId,
                    error
                )
            }
    }

    /**
     * Read fresh on every access for the current address. It is not cached.
     */
    override val bondState: CompatBluetoothDevice.BondState
        get() = getBondState(context, address.value)

    /**
     * Recomputes the bond state whenever the address, the connect permission, a bond change or the
     * adapter state emits. The extra flowOf(Unit) lets combine produce a first value before any
     * bond change arrives.
     */
    override val bondStateFlow: Flow<CompatBluetoothDevice.BondState>
        get() = combine(
            _address,
            hasConnectPermissionGranted,
            merge(deviceManager.bondChanges, flowOf(Unit)),
            bluetoothStateProvider.state
        ) { _, _, _, _ ->
            bondState
        }.distinctUntilChanged()

    /**
     * Maps a null device state to STATE_DISCONNECTED.
     */
    override val connectionFlow: Flow<GattConnectionState>
        get() = deviceStateFlow
            .map { getConnectionState() }
            .distinctUntilChanged()

    @get:RequiresPermission(BLUETOOTH_CONNECT)
    override val gatt: Flow<ClientBleGatt?>
        get() = gattClientContextFlow
            .map { it?.getClient() }
            .distinctUntilChanged()

    @VisibleForTesting
    internal val gattClientContextFlow: Flow<ClientBleGattContext?>
        get() = deviceStateFlow
            .map { it?.context }
            .distinctUntilChanged()

    /**
     * Emits an empty list when there is no state, context, client or discovered services.
     */
    override val services: Flow<List<ClientBleGattService>>
        get() = deviceStateFlow
            .map { it?.context?.getClient()?.services?.value?.services.orEmpty() }
            .distinctUntilChanged()

    /**
     * Synchronized so that the state update and its log line stay in order across callers.
     */
    @Synchronized
    internal fun setDeviceState(newDeviceState: BluetoothDeviceState?) {
        deviceStateFlow.value = newDeviceState
        SLog.i(
            "[%s] device, device state: %s.",
            loggingIdentifier,
            newDeviceState
        )
    }

    /**
     * Each transition of the adapter to off sends DisconnectForReconnect to the current machine.
     * Transitions to on send nothing.
     */
    private fun startListeningForBluetoothState() {
        bluetoothStateProvider
            .isAdapterOn
            .distinctUntilChanged()
            .transform<Boolean, Unit> { adapterOn ->
                if (!adapterOn) {
                    fsm?.consume(Input.DisconnectForReconnect)
                }
            }
            .launchIn(deviceScope)
    }

    /**
     * Runs in deviceScope, so it stops when listeners are disposed.
     */
    private fun CoroutinesFiniteStateMachine<Input, State>.startObservingFsmState() {
        finalStateFlow
            .onEach { response ->
                // Only the currently active state machine updates the device state.
                if (this@AndroidBluetoothDevice.fsm === this) {
                    handleFsmResponse(response, this)
                }
            }
            .launchIn(deviceScope)
    }

    /**
     * Runs only for a random address with a known serial number, since only then can the address
     * change and be found again.
     */
    @SuppressLint("MissingPermission")
    private fun startSchedulingReconnectionWithSerialNumber() {
        if (isRandomAddress && serialNumber != null) {
            gattClientContextFlow
                .distinctUntilChanged()
                .flatMapLatest { gattContext ->
                    channelFlow<Unit> {
                        // When the context disappears, this waits until search is enabled and then
                        // starts the search inside this channelFlow. A new context arriving
                        // cancels the wait or the running search through flatMapLatest.
                        if (gattContext == null) {
                            isSearchBySerialNumberEnabledFlow.first { it }
                            scheduleConnectWithSerialNumber(reconnectionParameters.deviceTypeMatcher)
                        }
                    }
                }
                .launchIn(deviceScope)
        }
    }

    /**
     * While the adapter is off nothing is emitted. Because distinctUntilChanged spans adapter
     * restarts, a value that matches the one before the adapter went off does not send a new
     * input. Each change sends AutoConnectFlagChange, and the new value itself is not passed
     * along.
     */
    private fun startUpdatingAutoConnectFlag() {
        bluetoothStateProvider.isAdapterOn
            .flatMapLatest { adapterOn ->
                if (adapterOn) getAutoConnectFlagStateFlow() else emptyFlow()
            }
            .distinctUntilChanged()
            .transform<Boolean, Unit> { autoConnect ->
                fsm?.consume(Input.AutoConnectFlagChange)
            }
            .launchIn(deviceScope)
    }

    /**
     * Restarts only when the context object changes, not on every state update of the same
     * context. transformLatest drops the previous wait.
     */
    private fun startUpdatingGattContextWhenDisconnectsAndAutoConnectFlagIsFalse() {
        deviceStateFlow.distinctUntilChanged { old, new -> old?.context === new?.context }
            .transformLatest<BluetoothDeviceState?, Unit> { state ->
                val gattContext = state?.context
                // Contexts that use auto-connect are left to reconnect on their own.
                if (gattContext == null || gattContext.autoConnect) {
                    return@transformLatest
                }
                // A disconnect is counted only after the context has first been connected. A
                // disconnected state before the first connection is skipped by dropWhile.
                connectionFlow
                    .dropWhile { it != GattConnectionState.STATE_CONNECTED }
                    .first { it == GattConnectionState.STATE_DISCONNECTED }
                fsm?.consume(Input.DisconnectedWithAutoConnectFlagFalse(gattContext))
            }
            .launchIn(deviceScope)
    }

    private companion object {
        /**
         * How long createBond waits for the bond state to become BONDED after bonding is
         * requested.
         */
        private val createBondResponseTimeout = 20.seconds
    }

    /**
     * If there is no machine, this does nothing.
     */
    override fun reconnect() {
        applicationScope.launch(Dispatchers.Main) {
            mutex.withLock {
                val fsm = this@AndroidBluetoothDevice.fsm ?: return@withLock
                // The disconnect is consumed while the lock is held, and the connect is launched
                // in deviceScope. The lock is therefore released without waiting for the connect
                // answer, and disposing the listeners cancels the pending connect.
                fsm.consume(Input.DisconnectForReconnect)
                // The connect uses the address and reconnection parameters current at launch time,
                // which include any address just found by serial number.
                deviceScope.launch {
                    fsm.awaitResponse(
                        Input.Connect(
                            address = address.value,
                            parameters = reconnectionParameters
                        )
                    )
                }
            }
        }
    }
}
