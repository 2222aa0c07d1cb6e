/*
 * Implements a Bluetooth LE SPAPI client, plus two helpers: one that shows crypto progress as
 * connection states and one that classifies the hearing system from a pairing id. The client keeps
 * its state in a record StateFlow, a connection-state BehaviorSubject that suppresses repeats, and
 * a capability subject published after each discovery. It also holds a GATT client and a crypto
 * session, both created on first use and shared by every request. connect() subscribes to the link
 * and starts a bond watch in the client's coroutine scope. Each GATT state maps onto a client
 * state, and a CONNECTED link launches onDeviceConnectedOrBonded. disconnect() cancels the bond
 * watch, drops the link and its subscription, and resets the crypto session.
 */
package com.privario.spapi.transport.ble

import android.content.Context
import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatBluetoothAdapter
import com.privario.lego.compattooth.CompatBluetoothDevice
import com.privario.lego.compattooth.bluetooth.AbstractBluetoothDeviceManager
import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import com.privario.spapi.BadSpapiInterceptor
import com.privario.spapi.RootInterceptor
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiClientAnalyticsEvent
import com.privario.spapi.SpapiClientApplicationState
import com.privario.spapi.SpapiClientConnectionState
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.SpapiConfig
import com.privario.spapi.SpapiCryptoSession
import com.privario.spapi.SpapiDeviceNumber
import com.privario.spapi.SpapiException
import com.privario.spapi.SpapiProvider
import com.privario.spapi.SpapiProxy
import com.privario.spapi.SpapiSecurityMask
import com.privario.spapi.SpapiServiceState
import com.privario.spapi.attr.CoreTopLevelDiscoveryAttr
import com.privario.spapi.err.ErrorResolutionStrategy
import com.privario.spapi.exceptions.CapabilitiesNotSupportedException
import com.privario.spapi.op.CoreNextLevelDiscoveryOp
import com.privario.spapi.transport.ble.device.GattClient
import com.privario.spapi.transport.ble.operation.BleReadPhyOperation
import com.privario.spapi.transport.ble.operation.BleRssiOperation
import com.privario.spapi.transport.ble.scan.ScanParsingUtils
import com.privario.spapi.transport.ble.util.AtomicDisposable
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Collections
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import no.nordicsemi.android.kotlin.ble.core.data.PhyInfo

/**
 * A sound processor reached over Bluetooth LE: SPAPI requests go through a [GattClient] (the
 * link, its operation queue and notifications), encrypted with the crypto session the manager's
 * factory makes.
 *
 * Connecting runs the link up, then sets up the SPAPI notifications, discovers the capabilities
 * (top-level discovery, then next-level discovery of each top-level id) and, with crypto enabled,
 * lets the crypto session verify the processor before the client reports CONNECTED.
 */
class BleSpapiClient internal constructor(
    private val context: Context,
    internal val bluetoothManager: AbstractBluetoothDeviceManager,
    internal val bleSpapiManager: BleSpapiManager,
    record: SpapiClientRecord,
    internal val bluetoothAdapter: CompatBluetoothAdapter,
    dispatcher: CoroutineDispatcher,
) : SpapiClient, BluetoothSpapiClient {

    /**
     * Internal, so code in this module can replace the record, while outside callers only read it
     * through recordStateFlow.
     */
    @Suppress("PropertyName")
    internal val _recordStateFlow: MutableStateFlow<SpapiClientRecord> = MutableStateFlow(record)

    override val recordStateFlow: StateFlow<SpapiClientRecord> = _recordStateFlow

    @Deprecated(
        "Use recordStateFlow instead.",
        ReplaceWith("recordStateFlow.value")
    )
    /**
     * Reads the flow on each access, so it follows later record changes.
     */
    override val record: SpapiClientRecord
        get() = _recordStateFlow.value

    /**
     * The SupervisorJob keeps one failed child, such as a setup run or the bond watch, from
     * cancelling the scope and every later launch.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    /**
     * Named from the constructor's record, so later record changes don't rename the thread group.
     */
    private val threadGroup = ThreadGroup("BLE SPAPI client [${record.loggingIdentifier}]")

    /**
     * Created on first use, from the constructor's record rather than the current recordStateFlow
     * value.
     */
    internal val gattClient: GattClient by lazy {
        GattClient(context, threadGroup, bluetoothManager, bleSpapiManager, bluetoothAdapter, record)
    }

    internal val bluetoothDevice: AbstractBluetoothDevice
        get() = gattClient.device

    private val spapiConfig: SpapiConfig = SpapiConfig.Builder()
        .setSpapiCryptoSessionManager(bleSpapiManager.spapiCryptoSessionFactory)
        .build()

    /**
     * Made once, on first read. The lambda returns this client, and every later read of
     * spapiCryptoSession, whether from the provider, the mask observables or connection setup,
     * gets the same session.
     */
    internal val spapiCryptoSession: SpapiCryptoSession by lazy {
        spapiConfig.spapiCryptoSessionFactory.createSession(spapiConfig) { this }
    }

    /**
     * Set before [spapiProvider] is first read to put interceptors in front of the root provider.
     */
    private var providedSpapiProvider: SpapiProvider? = null

    /**
     * Has an effect only before spapiProvider is first read. After that, the lazy provider is
     * fixed and later calls change only this field.
     */
    fun setProvidedSpapiProvider(spapiProvider: SpapiProvider) {
        providedSpapiProvider = spapiProvider
    }

    /**
     * The provider that talks to the processor through the GATT client, with no interceptor.
     */
    fun createRootSpapiProvider(): SpapiProvider =
        GattClientSpapiProvider(recordStateFlow.value, { gattClient }, { spapiCryptoSession })

    /**
     * A provided provider replaces the whole chain. Otherwise BadSpapiInterceptor sits in front of
     * a RootInterceptor that wraps the GATT provider. The GATT client and session are passed to
     * that provider as lambdas, so building the chain does not itself create them.
     */
    override val spapiProvider: SpapiProvider by lazy {
        providedSpapiProvider ?: BadSpapiInterceptor().apply {
            chain(RootInterceptor(createRootSpapiProvider()))
        }
    }

    /**
     * SpapiProxyProvider is invoked once, with the record current at first read.
     */
    override val spapiProxy: SpapiProxy by lazy { SpapiProxyProvider(recordStateFlow.value, this)() }

    override var deviceNumber: SpapiDeviceNumber? = null

    /**
     * Read at each setup, so turning it off skips the crypto steps from the next GATT connection
     * on.
     */
    override var cryptoEnabled: Boolean = true

    /**
     * Pushed to the GATT client at once. connect() also reapplies it, and cleanupBacklinkAudio
     * restores it after prepareBacklinkAudio forced it to true.
     */
    override var remainConnected: Boolean = true
        set(value) {
            field = value
            gattClient.setRemainConnected(value)
        }

    override var other: SpapiClient? = null

    /**
     * Stored in the crypto session rather than here, so reading or writing it creates the session
     * if it doesn't exist yet.
     */
    override var allowAnonymousPpt: Boolean
        get() = spapiCryptoSession.allowAnonymousPpt
        set(value) {
            spapiCryptoSession.allowAnonymousPpt = value
        }

    /**
     * The SPAPI ids the processor reported in discovery; filled on every connection.
     */
    internal val supportedSpapiIds: MutableSet<Int> = Collections.synchronizedSet(LinkedHashSet())

    /**
     * Starts empty, so capabilities waits for the first discovery, while later subscribers get the
     * most recent set.
     */
    private val capabilitiesSubject: BehaviorSubject<Set<Int>> = BehaviorSubject.create()

    private val connectionStateSubject: BehaviorSubject<SpapiClientConnectionState> =
        BehaviorSubject.createDefault(SpapiClientConnectionState.DISCONNECTED)

    /**
     * Repeats are filtered here as well as in setSpapiClientConnectionState. Observers are called
     * on the io scheduler, not on the thread that set the state.
     */
    override val connectionStateObservable: Observable<SpapiClientConnectionState> =
        connectionStateSubject.distinctUntilChanged().observeOn(Schedulers.io())

    private val analyticsEventSubject: PublishSubject<SpapiClientAnalyticsEvent> = PublishSubject.create()

    override val analyticsEventObservable: Observable<SpapiClientAnalyticsEvent> =
        analyticsEventSubject.observeOn(Schedulers.io())

    override val connectionTypeObservable: Observable<SpapiClient.ConnectionType>
        get() = gattClient.connectionTypeObservable

    override val combinedSecurityMaskObservable: Observable<SpapiSecurityMask>
        get() = spapiCryptoSession.currentCombinedSecurityMaskObservable

    /**
     * Built once with firstOrError on a BehaviorSubject. Each subscription takes the latest
     * published set, or waits for the next discovery if none has been published yet.
     */
    override val capabilities: Single<Set<Int>> = capabilitiesSubject.firstOrError()

    /**
     * Evaluated per subscription, so the bond is checked when subscribed rather than when the
     * property is read.
     */
    override val bonded: Single<Boolean>
        get() = Single.fromCallable { BondStateProvider(this)() == CompatBluetoothDevice.BondState.BONDED }

    /**
     * If the record marks bonding as optional, the result is NOT_REQUIRED whatever the bond state.
     * Otherwise BONDED and BONDING map across and any other state gives NONE. The record is read
     * per emission, so a record change shows with the next bond state.
     */
    override val privacyBondState: Observable<SpapiClient.PrivacyBondState>
        get() = gattClient.bondStateFlow.asObservable().map { bondState ->
            when {
                recordStateFlow.value.isBondingOptional -> SpapiClient.PrivacyBondState.NOT_REQUIRED
                bondState == CompatBluetoothDevice.BondState.BONDED -> SpapiClient.PrivacyBondState.BONDED
                bondState == CompatBluetoothDevice.BondState.BONDING -> SpapiClient.PrivacyBondState.BONDING
                else -> SpapiClient.PrivacyBondState.NONE
            }
        }

    /**
     * Whether the processor's firmware streams to hearing aid profile (ASHA) hosts.
     */
    override val supportsStreaming: Single<Boolean>
        get() = Single.fromCallable { recordStateFlow.value.isSupportsAsha }

    /**
     * Only changes of the connected flag reach transformLatest, and a new value cancels the
     * transform still running for the old one. The record's ASHA flag is read again for each
     * value.
     */
    override val streamingStateObservable: Observable<SpapiClient.StreamingState>
        get() = InitialiseDeviceBondedMapFlow(gattClient.connectionStateObservable.asFlow())
            .distinctUntilChanged()
            .transformLatest { connected ->
                with(StreamingStateTransform(recordStateFlow.value.isSupportsAsha, this@BleSpapiClient)) {
                    transform(connected)
                }
            }
            .asObservable()

    /**
     * Read from the record's bilateral flag at subscription. This path yields only BILATERAL or
     * UNILATERAL, never the BIMODAL that getHearingSystem can return.
     */
    override val hearingSystemType: Single<SpapiClient.HearingSystemType>
        get() = Single.fromCallable {
            if (recordStateFlow.value.isBilateral) {
                SpapiClient.HearingSystemType.BILATERAL
            } else {
                SpapiClient.HearingSystemType.UNILATERAL
            }
        }

    /**
     * connect() stores the link subscription here, and disconnect() disposes and clears it.
     */
    private val connectionDisposable = AtomicDisposable()

    /**
     * The coroutine that turns connected-flag changes into bond setup. It is cancelled before each
     * new connect and on disconnect, so this field holds at most one.
     */
    private var bondWatch: Job? = null

    /**
     * Moves the client to [state]; repeated states are reported once.
     */
    fun setSpapiClientConnectionState(state: SpapiClientConnectionState) {
        // Compared with the subject's current value, so a repeated state is neither logged nor
        // emitted.
        if (connectionStateSubject.value != state) {
            SLog.i("[%s] SPAPI client connection state: %s", recordStateFlow.value.loggingIdentifier, state)
            connectionStateSubject.onNext(state)
        }
    }

    override fun connect(): Completable = Completable.fromAction {
        // The body runs on subscription. remainConnected is handed to the GATT client before
        // connecting so the link starts with the current setting.
        gattClient.setRemainConnected(remainConnected)
        setSpapiClientConnectionState(SpapiClientConnectionState.CONNECTING)
        // Link states go to onGattConnectionState, and an error from the link stream goes to
        // error(), which moves the client to ERROR.
        connectionDisposable.set(
            gattClient.connect().subscribe({ onGattConnectionState(it) }, { error() })
        )
        bondWatch?.cancel()
        // Watches the link as a connected flag. Each distinct value starts
        // InitialiseDeviceBondedFlatMapper in the client's scope and cancels the previous run.
        bondWatch = InitialiseDeviceBondedMapFlow(gattClient.connectionStateObservable.asFlow())
            .distinctUntilChanged()
            .transformLatest { connected -> InitialiseDeviceBondedFlatMapper(this@BleSpapiClient).invoke(this, connected) }
            .launchIn(scope)
    }

    override fun disconnect(): Completable = Completable.fromAction {
        // DISCONNECTING is reported before the link is asked to drop.
        setSpapiClientConnectionState(SpapiClientConnectionState.DISCONNECTING)
        bondWatch?.cancel()
        gattClient.disconnect()
        connectionDisposable.disposeAndClear()
        // The crypto session is reset here as well as on a GATT DISCONNECTED, because the
        // subscription disposed just above will no longer deliver that state.
        spapiCryptoSession.onDisconnect()
        setSpapiClientConnectionState(SpapiClientConnectionState.DISCONNECTED)
    }

    private fun onGattConnectionState(state: GattClient.ConnectionState) {
        when (state) {
            GattClient.ConnectionState.CONNECTING ->
                setSpapiClientConnectionState(SpapiClientConnectionState.CONNECTING)
            // Setup suspends, so it is launched in the scope instead of blocking the thread that
            // delivers GATT states. The client keeps its earlier state until setup reports a new
            // one.
            GattClient.ConnectionState.CONNECTED ->
                scope.launch { onDeviceConnectedOrBonded() }
            GattClient.ConnectionState.DISCONNECTING ->
                setSpapiClientConnectionState(SpapiClientConnectionState.DISCONNECTING)
            GattClient.ConnectionState.DISCONNECTED -> {
                // The crypto session and the proxy are both told before DISCONNECTED is emitted,
                // so observers of that state see them already notified.
                spapiCryptoSession.onDisconnect()
                spapiProxy.onDisconnected()
                setSpapiClientConnectionState(SpapiClientConnectionState.DISCONNECTED)
            }
            GattClient.ConnectionState.BLUETOOTH_DISABLED ->
                setSpapiClientConnectionState(SpapiClientConnectionState.ERROR_BLUETOOTH_DISABLED)
            GattClient.ConnectionState.ERROR_REQUIRES_BLUETOOTH_CONNECT_PERMISSION ->
                setSpapiClientConnectionState(SpapiClientConnectionState.ERROR_MISSING_BLUETOOTH_CONNECT_PERMISSION)
            GattClient.ConnectionState.ERROR ->
                setSpapiClientConnectionState(SpapiClientConnectionState.ERROR)
        }
    }

    /**
     * Brings a fresh link (or a link that has just bonded) up to a usable SPAPI connection.
     */
    internal suspend fun onDeviceConnectedOrBonded() {
        try {
            // Each stage is reported before it runs, so after a failure the last stage stays
            // visible until error(e) replaces it with ERROR.
            setSpapiClientConnectionState(SpapiClientConnectionState.SETTING_UP_NOTIFICATIONS)
            // Notifications are set up first, ahead of the proxy notice and the discovery
            // requests.
            gattClient.setupSpapiNotifications()
            spapiProxy.onConnected()

            setSpapiClientConnectionState(SpapiClientConnectionState.READING_CAPABILITIES)
            discoverCapabilities()

            // With crypto off, discovery is the last step before bonding or the connected state.
            if (cryptoEnabled) {
                spapiCryptoSession.onConnect()
                awaitCryptoSession()
            }

            // The flag is cleared before bonding starts, so the request is acted on once. When
            // bonding runs, ConnectedStateSetter is not called on this path.
            if (gattClient.createBondBeforeNextConnection == true) {
                gattClient.createBondBeforeNextConnection = false
                with(BondCreationRunner(true, this)) { scope.invoke() }
            } else {
                ConnectedStateSetter(this)()
            }
        } catch (e: Exception) {
            SLog.e("[%s] Could not set up the SPAPI connection", e, recordStateFlow.value.loggingIdentifier)
            // Any failure in the sequence, including the SpapiException thrown by
            // awaitCryptoSession, ends here. error(e) sets ERROR and passes the exception to the
            // GATT client.
            error(e)
        }
    }

    private suspend fun discoverCapabilities() {
        // Cleared first so that a reconnect doesn't keep ids reported on an earlier connection.
        supportedSpapiIds.clear()
        val collector = SupportedIdsCollector(this)
        // The top-level reply goes to the collector and also supplies the ids that each get a
        // next-level discovery.
        val topLevel = CoreTopLevelDiscoveryAttr(this).read().await()
        collector(topLevel)
        // Next-level requests run one at a time, each awaited before the next is sent. Any failure
        // aborts discovery before a set is published.
        DiscoveryIdsExtractor(topLevel).forEach { topLevelId ->
            collector(CoreNextLevelDiscoveryOp(this).execute(topLevelId).await())
        }
        // A copy is published, so the clear at the next discovery doesn't alter sets already
        // handed out.
        capabilitiesSubject.onNext(supportedSpapiIds.toSet())
    }

    /**
     * Follows the crypto session's progress in the connection state until it is done, or fails
     * with the error it reports.
     */
    private suspend fun awaitCryptoSession() {
        // Every status that maps to a connection state is shown as it arrives, and statuses with
        // no mapping are skipped. The first CRYPTO_DONE or error-mapped status ends the wait.
        spapiCryptoSession.statusObservable
            .doOnNext { status -> status.asConnectionState()?.let { setSpapiClientConnectionState(it) } }
            .filter { status ->
                status == SpapiCryptoSession.Status.CRYPTO_DONE || status.asConnectionState()?.isError == true
            }
            .firstOrError()
            .await()
            .let { status ->
                val state = status.asConnectionState()
                // CRYPTO_DONE maps to null and simply returns. An error status such as
                // CRYPTO_ERROR_PPT_TIMEOUT becomes ERROR_PPT_TIMEOUT, and that state's name
                // becomes the exception message.
                if (state != null && state.isError) {
                    throw SpapiException(state.name, ErrorResolutionStrategy.ACTION_REQUIRED)
                }
            }
    }

    override fun verify(): Completable = spapiCryptoSession.verify()

    /**
     * The consumer gets the current state first, replayed by the BehaviorSubject, then each
     * change. Disposing the Single unsubscribes it from the state stream.
     */
    override fun checkIfVerificationRequired(): Single<Boolean> =
        Single.create { emitter ->
            emitter.setDisposable(connectionStateObservable.subscribe(VerificationRequiredConsumer(emitter, this)))
        }

    /**
     * Resolves a verification check that ended in an error state.
     */
    internal fun handleErrors(state: SpapiClientConnectionState, emitter: SingleEmitter<Boolean>) {
        // tryOnError is used, so a call after the emitter has finished or been disposed is dropped
        // instead of being raised elsewhere.
        emitter.tryOnError(SpapiException(state.description, ErrorResolutionStrategy.NON_RETRIABLE))
    }

    override fun setServiceState(serviceState: SpapiServiceState): Completable = Completable.fromAction {
        gattClient.setServiceState(serviceState)
    }

    override fun setApplicationState(applicationState: SpapiClientApplicationState) {
        gattClient.setApplicationState(applicationState)
    }

    override fun error() {
        // This version passes a fixed IllegalStateException to the link and then sets ERROR.
        // error(exception) below sets ERROR first and returns the link's answer.
        gattClient.indicateError(IllegalStateException("SPAPI client error"))
        setSpapiClientConnectionState(SpapiClientConnectionState.ERROR)
    }

    override suspend fun error(exception: Throwable): Boolean {
        setSpapiClientConnectionState(SpapiClientConnectionState.ERROR)
        return gattClient.indicateError(exception)
    }

    /**
     * The mapper receives the record's ASHA flag, read at subscription.
     */
    override fun enableStreaming(): Completable =
        supportsStreaming.flatMapCompletable(StreamingSupportMapper(this))

    /**
     * Bonds with the processor so the OS's hearing aid profile can stream to it; completes once
     * the bond is made.
     */
    internal fun setupBondCreation(): Completable = rxCompletable {
        with(BondCreator(this@BleSpapiClient)) { invoke() }
    }

    /**
     * The read is queued on the GATT client behind other operations, and the listener is handed
     * the emitter that ends the Single.
     */
    override fun readRemoteRssi(): Single<Int> = Single.create { emitter ->
        gattClient.enqueue(BleRssiOperation(RssiReadListener(this, emitter)))
    }

    override fun readPhy(): Single<PhyInfo> = Single.create { emitter ->
        gattClient.enqueue(BleReadPhyOperation(PhyReadListener(this, emitter)))
    }

    override fun logAnalyticsEvent(analyticsEvent: SpapiClientAnalyticsEvent): Completable =
        Completable.fromAction { analyticsEventSubject.onNext(analyticsEvent) }

    /**
     * This method and the two below all wait on capabilities, so none of them emits before the
     * first discovery.
     */
    override fun hasCapability(spapiId: Int): Single<Boolean> = capabilities.map { spapiId in it }

    override fun filterByCapabilities(spapiIds: List<Int>): Single<List<Int>> =
        capabilities.map { supported -> spapiIds.filter { it in supported } }

    /**
     * The order of spapiIds decides the choice. For [5, 9] with both supported, 5 is returned. If
     * none is supported, the exception thrown in map reaches the subscriber as an error.
     */
    override fun chooseCapability(spapiIds: List<Int>): Single<Int> =
        capabilities.map { supported ->
            spapiIds.firstOrNull { it in supported } ?: throw CapabilitiesNotSupportedException(spapiIds)
        }

    /**
     * Only the current combined mask is taken, and the mapper compares it with the requested mask.
     */
    override fun ensureAvailableSession(securityMask: SpapiSecurityMask): Completable =
        spapiCryptoSession.currentCombinedSecurityMaskObservable
            .firstOrError()
            .flatMapCompletable(EnsureAvailableSessionMapper(securityMask, this))

    override fun clearAvailableSessions(securityMask: SpapiSecurityMask): Completable =
        spapiCryptoSession.currentCombinedSecurityMaskObservable
            .firstOrError()
            .flatMapCompletable(ClearAvailableSessionsMapper(securityMask, this))

    /**
     * Keeps the link up regardless of remainConnected until cleanupBacklinkAudio restores it.
     */
    override fun prepareBacklinkAudio(): Completable = rxCompletable {
        gattClient.setRemainConnected(true)
    }

    override fun cleanupBacklinkAudio(): Completable = Completable.create { emitter ->
        scope.launch {
            // Puts back the client's own remainConnected value before
            // BacklinkAudioCleanupCompleter finishes the emitter.
            gattClient.setRemainConnected(remainConnected)
            BacklinkAudioCleanupCompleter(emitter)()
        }
    }

    override fun toString(): String = "BleSpapiClient[${recordStateFlow.value.loggingIdentifier}]"
}

/**
 * Folds bond state changes; a change from BONDING to BONDED brings the connection up again.
 */
internal fun bondedStateScan(
    client: BleSpapiClient
): suspend (CompatBluetoothDevice.BondState, CompatBluetoothDevice.BondState) -> CompatBluetoothDevice.BondState {
    // The handler is made once and reused for every pair of bond states folded.
    val handler = BondStateChangeHandler(client)
    return { lastState, newState -> handler(lastState, newState) }
}

/**
 * The connection state a crypto session status shows as, or null for statuses that are not
 * shown (key bookkeeping).
 */
private fun SpapiCryptoSession.Status.asConnectionState(): SpapiClientConnectionState? = when (this) {
    // Progress statuses map to CONNECTING_* states and error statuses to ERROR states, which is
    // how awaitCryptoSession tells an error from a step. CRYPTO_DONE has no entry, so it changes
    // no state.
    SpapiCryptoSession.Status.CRYPTO_READING_SP_DEVICE_NUMBER -> SpapiClientConnectionState.CONNECTING_READING_SP_DEVICE_NUMBER
    SpapiCryptoSession.Status.CRYPTO_CHECKING_TKS_STATUS_WITH_ATLAS -> SpapiClientConnectionState.CONNECTING_CHECKING_TKS_STATUS_WITH_ATLAS
    SpapiCryptoSession.Status.CRYPTO_CHECKING_TKS_STATUS_WITH_SP -> SpapiClientConnectionState.CONNECTING_CHECKING_TKS_STATUS_WITH_SP
    SpapiCryptoSession.Status.CRYPTO_PERFORMING_DIFFIE_HELLMAN_KEY_EXCHANGE -> SpapiClientConnectionState.CONNECTING_PERFORMING_DIFFIE_HELLMAN_KEY_EXCHANGE
    SpapiCryptoSession.Status.CRYPTO_PHYSICAL_PRESENCE_TEST_REQUIRED -> SpapiClientConnectionState.CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED
    SpapiCryptoSession.Status.CRYPTO_CHECKING_FOR_ACCESS_TOKEN -> SpapiClientConnectionState.CONNECTING_CHECKING_FOR_ACCESS_TOKEN
    SpapiCryptoSession.Status.CRYPTO_PHYSICAL_PRESENCE_TEST_WAITING_FOR_COIL_DISCONNECT -> SpapiClientConnectionState.CONNECTING_PHYSICAL_PRESENCE_TEST_WAITING_FOR_COIL_DISCONNECT
    SpapiCryptoSession.Status.CRYPTO_PHYSICAL_PRESENCE_TEST_COIL_DISCONNECTED -> SpapiClientConnectionState.CONNECTING_PHYSICAL_PRESENCE_TEST_COIL_DISCONNECTED
    SpapiCryptoSession.Status.CRYPTO_PHYSICAL_PRESENCE_TEST_STARTED -> SpapiClientConnectionState.CONNECTING_PHYSICAL_PRESENCE_TEST_STARTED
    SpapiCryptoSession.Status.CRYPTO_PHYSICAL_PRESENCE_TEST_COMPLETE -> SpapiClientConnectionState.CONNECTING_PHYSICAL_PRESENCE_TEST_SUCCESSFUL
    SpapiCryptoSession.Status.CRYPTO_OBTAINING_DEVICE_CONTROL_TOKEN -> SpapiClientConnectionState.CONNECTING_OBTAINING_DEVICE_CONTROL_TOKEN
    SpapiCryptoSession.Status.CRYPTO_OBTAINING_SESSION_TOKEN -> SpapiClientConnectionState.CONNECTING_OBTAINING_SESSION_TOKEN
    SpapiCryptoSession.Status.CRYPTO_ERROR -> SpapiClientConnectionState.ERROR
    SpapiCryptoSession.Status.CRYPTO_ERROR_MISSING_OR_INVALID_PROCESSOR_KEY -> SpapiClientConnectionState.ERROR_MISSING_OR_INVALID_PROCESSOR_KEY
    SpapiCryptoSession.Status.CRYPTO_ERROR_NEW_ATLAS_OAUTH_TOKEN_REQUIRED -> SpapiClientConnectionState.ERROR_NEW_ATLAS_OAUTH_TOKEN_REQUIRED
    SpapiCryptoSession.Status.CRYPTO_ERROR_NETWORK -> SpapiClientConnectionState.ERROR_NETWORK_ERROR
    SpapiCryptoSession.Status.CRYPTO_ERROR_KEY_EXCHANGE -> SpapiClientConnectionState.ERROR_KEY_EXCHANGE_ERROR
    SpapiCryptoSession.Status.CRYPTO_ERROR_COULD_NOT_START_PPT -> SpapiClientConnectionState.ERROR_COULD_NOT_START_PPT
    SpapiCryptoSession.Status.CRYPTO_ERROR_PPT_TIMEOUT -> SpapiClientConnectionState.ERROR_PPT_TIMEOUT
    else -> null
}

/**
 * The hearing system a processor's other pairing id names: none (all zeros) is a unilateral
 * system, a hearing aid (the id starts with the hearing aid maker's company identifier,
 * little-endian, as in Bluetooth manufacturer data) a bimodal one, anything else a second sound
 * processor, so bilateral.
 */
internal fun ByteArray.getHearingSystem(): SpapiClient.HearingSystemType = when {
    // An empty or one-byte id counts as unilateral. Otherwise the first two bytes are read
    // little-endian: for 0x34, 0x12 the value is 0x34 or (0x12 shl 8) = 0x1234, which is compared
    // with the company id. Masking with 0xFF stops a byte such as 0x80 from sign-extending.
    size < 2 || all { it == 0.toByte() } -> SpapiClient.HearingSystemType.UNILATERAL
    ((this[0].toInt() and 0xFF) or ((this[1].toInt() and 0xFF) shl 8)) == ScanParsingUtils.gnCompanyId ->
        SpapiClient.HearingSystemType.BIMODAL
    else -> SpapiClient.HearingSystemType.BILATERAL
}
