/*
 * Implements SpapiClient entirely in memory on top of a SimulatedSpapiCore, with no real device
 * link. Connect, verify and disconnect calls are forwarded to the core's connection state model.
 * Its emissions are mirrored into currentConnectionState and republished to subscribers on the
 * notification scheduler. Capability queries are answered from the core's discovery collection.
 * Core notifications fan out to both spapiProvider and spapiProxy. Session, streaming,
 * backlink-audio, service-state and analytics calls complete at once without touching the core.
 */
package com.privario.spapi.transport.simulated

import com.privario.spapi.BadSpapiInterceptor
import com.privario.spapi.RootInterceptor
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiClientAnalyticsEvent
import com.privario.spapi.SpapiClientApplicationState
import com.privario.spapi.SpapiClientConnectionState
import com.privario.spapi.SpapiClientConnectionState.CONNECTING_CHECKING_FOR_ACCESS_TOKEN
import com.privario.spapi.SpapiClientConnectionState.CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED
import com.privario.spapi.SpapiClientConnectionState.DISCONNECTED
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.SpapiDeviceNumber
import com.privario.spapi.SpapiProvider
import com.privario.spapi.SpapiProxy
import com.privario.spapi.SpapiSecurityMask
import com.privario.spapi.SpapiServiceState
import com.privario.spapi.exceptions.CapabilitiesNotSupportedException
import com.privario.spapi.transport.simulated.model.SimulatedSpapiCore
import com.privario.spapi.transport.simulated.model.SpapiDiscoveryCollection
import com.privario.spapi.transport.simulated.model.asByteArray
import com.privario.spapi.`val`.SpapiId

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.flow.MutableStateFlow

open class SimulatedSpapiClient @JvmOverloads constructor(
    record: SpapiClientRecord,
    providedSpapiCore: SimulatedSpapiCore? = null,
    capabilities: SpapiDiscoveryCollection.Type? = null,
    private val notificationScheduler: Scheduler = Schedulers.io(),
    private val simulationScheduler: Scheduler = Schedulers.computation()
) : SpapiClient {

    /**
     * Read only once, on the first access of spapiProvider, so it must be set before then; later
     * assignments have no effect on the provider in use.
     */
    var providedSpapiProvider: SpapiProvider? = null

    override var remainConnected: Boolean = false
    override var allowAnonymousPpt: Boolean = false
    override var deviceNumber: SpapiDeviceNumber? = null
    override var cryptoEnabled: Boolean = false
    override var other: SpapiClient? = null
    /**
     * Seeded with the constructor record; the deprecated record getter reads its current value on
     * every access.
     */
    override val recordStateFlow: MutableStateFlow<SpapiClientRecord> = MutableStateFlow(record)

    /**
     * Precedence is providedSpapiCore, then a core built with the given capabilities, then a
     * default core; when a core is supplied, capabilities and simulationScheduler are not applied
     * to it.
     */
    val spapiCore: SimulatedSpapiCore by lazy {
        val core = providedSpapiCore ?: capabilities?.let {
            SimulatedSpapiCore(simulationScheduler = simulationScheduler, capabilities = it)
        } ?: SimulatedSpapiCore(simulationScheduler = simulationScheduler)
        // Each core notification reaches the provider as id plus raw value bytes, and reaches the
        // proxy as a single frame built from the id bytes followed by the value bytes.
        core.spapiNotifier = { notifiedValue ->
            val spapiId = SpapiId(notifiedValue.spapiId)
            spapiProvider.notify(spapiId, notifiedValue.value.asByteArray())
            spapiProxy.notify(
                ByteArrayOutputStream().use {
                    // The id must be written before the value so that the frame the proxy receives
                    // starts with the id.
                    spapiId.toByteArray(it)
                    notifiedValue.value.toByteArray(it)

                    it.toByteArray()
                }
            )
        }
        core
    }

    var spapiManager: SimulatedSpapiManager? = null

    /**
     * Property to coordinate the emulated (uni|bi)lateral state of the client.
     */
    var simulatedHearingSystemType: SpapiClient.HearingSystemType = if (record.isBilateral) {
        SpapiClient.HearingSystemType.BILATERAL
    } else {
        SpapiClient.HearingSystemType.UNILATERAL
    }

    @Deprecated(
        "Use recordStateFlow instead. This property has been left to avoid changing its use to reduce MR sizes.",
        ReplaceWith("recordStateFlow.value")
    )
    override val record: SpapiClientRecord
        get() = recordStateFlow.value

    /**
     * By default, requests pass through BadSpapiInterceptor and then RootInterceptor before
     * reaching the SimulatedSpapiProvider built from this client's core.
     */
    override val spapiProvider: SpapiProvider by lazy {
        providedSpapiProvider ?: BadSpapiInterceptor().apply {
            chain(RootInterceptor(createRootSpapiProvider()))
        }
    }

    /**
     * This eager initializer reads spapiCore, so the lazy core is created while the object is
     * being constructed rather than on first use.
     */
    override val spapiProxy: SpapiProxy = SimulatedSpapiProxy(spapiCore)

    /**
     * These delegated properties read and write the fields on the core's connection state model
     * directly, so this class keeps no copy of its own.
     */
    var powered: Boolean by spapiCore.connectionStateModel::powered

    var pptRequired: Boolean by spapiCore.connectionStateModel::simulatePhysicalPresenceTestRequired

    var waitForButtonPress: Boolean by spapiCore.connectionStateModel::simulateRequiredButtonPressesDuringPpt

    var dhkeCheck: Boolean by spapiCore.connectionStateModel::simulateDhkeCheck

    var dhkeRequired: Boolean by spapiCore.connectionStateModel::simulateDhkeRequired

    var deviceTokenCheck: Boolean by spapiCore.connectionStateModel::simulateCheckingDeviceToken

    var delayBetweenConnectionStates: Long = 250L

    /**
     * Emits only on an actual change, so repeated states are not forwarded. Because the field
     * starts as DISCONNECTED, an initial DISCONNECTED from the core is never published.
     */
    var currentConnectionState: SpapiClientConnectionState = DISCONNECTED
        set(value) {
            if (value != field) {
                field = value
                connectionStateSubject.onNext(value)
            }
        }

    /**
     * Starts empty, then replays the latest state to each new subscriber.
     */
    private val connectionStateSubject: BehaviorSubject<SpapiClientConnectionState> = BehaviorSubject.create()
    override val connectionStateObservable: Observable<SpapiClientConnectionState> =
        connectionStateSubject.observeOn(notificationScheduler)

    private val analyticsEventSubject: PublishSubject<SpapiClientAnalyticsEvent> = PublishSubject.create()
    override val analyticsEventObservable: Observable<SpapiClientAnalyticsEvent> =
        analyticsEventSubject.observeOn(notificationScheduler)

    private val connectionTypeSubject: BehaviorSubject<SpapiClient.ConnectionType> =
        BehaviorSubject.createDefault(SpapiClient.ConnectionType.SIMULATED)

    /**
     * Always reports SIMULATED, and is observed on the io scheduler rather than on
     * notificationScheduler.
     */
    override val connectionTypeObservable: Observable<SpapiClient.ConnectionType> =
        connectionTypeSubject.observeOn(Schedulers.io())

    /**
     * The set of ids is captured once at construction, so every subscriber receives the same
     * snapshot.
     */
    override val capabilities: Single<Set<Int>> = Single.just(spapiCore.discoveryModel.discoveryCollection.getAllIds())

    override val privacyBondState: Observable<SpapiClient.PrivacyBondState> =
        Observable.just(SpapiClient.PrivacyBondState.NOT_REQUIRED)

    override val bonded: Single<Boolean> = Single.just(false)

    override val supportsStreaming: Single<Boolean> = Single.just(true)

    override val streamingStateObservable: Observable<SpapiClient.StreamingState> =
        Observable.just(SpapiClient.StreamingState.STREAMING_STATE_UNKNOWN)

    val disposables = CompositeDisposable()

    /**
     * Runs after the property initializers above, so connectionStateSubject already exists when
     * the core's first state arrives.
     */
    init {
        disposables.add(spapiCore.connectionStateModel.connectionStateObservable.subscribe {
            currentConnectionState = it
        })
    }

    /**
     * Subscribing starts a connect and then waits for the first state that settles the question.
     * For example, CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED yields true, while
     * CONNECTING_CHECKING_FOR_ACCESS_TOKEN yields false.
     */
    override fun checkIfVerificationRequired(): Single<Boolean> {
        return connectionStateObservable.doOnSubscribe {
            spapiCore.connectionStateModel.connect()
        }.filter {
            it == CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED
                    || it == CONNECTING_CHECKING_FOR_ACCESS_TOKEN
        }.firstOrError().map {
            it == CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED
        }
    }

    override fun setServiceState(serviceState: SpapiServiceState): Completable {
        return Completable.complete()
    }

    override fun setApplicationState(applicationState: SpapiClientApplicationState) {
    }

    override val hearingSystemType: Single<SpapiClient.HearingSystemType>
        get() = Single.just(simulatedHearingSystemType)

    override fun enableStreaming(): Completable {
        return Completable.complete()
    }

    /**
     * Keeps the input order and any duplicates. For example, [4, 9, 4] with only 4 supported gives
     * [4, 4].
     */
    override fun filterByCapabilities(spapiIds: List<Int>): Single<List<Int>> {
        return Single.fromCallable {
            spapiIds.filter { spapiId -> spapiCore.discoveryModel.discoveryCollection.supportsId(spapiId) }
        }
    }

    /**
     * Returns the first supported id in list order. For example, [7, 3] with only 3 supported
     * yields 3. When no id is supported, including for an empty list, the thrown exception becomes
     * the Single's error.
     */
    override fun chooseCapability(spapiIds: List<Int>): Single<Int> {
        return Single.fromCallable {
            spapiIds.firstOrNull { spapiId -> spapiCore.discoveryModel.discoveryCollection.supportsId(spapiId) }
                ?: throw CapabilitiesNotSupportedException(spapiIds)
        }
    }

    override suspend fun error(exception: Throwable): Boolean {
        return false
    }

    override fun error() {
    }

    /**
     * The RSSI is read from the core when the Single is subscribed, not when this method is
     * called.
     */
    override fun readRemoteRssi(): Single<Int> {
        return Single.fromCallable { spapiCore.readRemoteRssi() }
    }

    override val combinedSecurityMaskObservable: Observable<SpapiSecurityMask>
        get() = Observable.just(SpapiSecurityMask(true))

    /**
     * Like connect and disconnect, this call is deferred until subscription, and it repeats on
     * every subscription.
     */
    override fun verify(): Completable {
        return Completable.fromAction { spapiCore.connectionStateModel.verify() }
    }

    override fun connect(): Completable {
        return Completable.fromAction { spapiCore.connectionStateModel.connect() }
    }

    override fun disconnect(): Completable {
        return Completable.fromAction { spapiCore.connectionStateModel.disconnect() }
    }

    override fun clearAvailableSessions(securityMask: SpapiSecurityMask): Completable {
        return Completable.complete()
    }

    override fun ensureAvailableSession(securityMask: SpapiSecurityMask): Completable {
        return Completable.complete()
    }

    override fun hasCapability(spapiId: Int): Single<Boolean> {
        return Single.fromCallable { spapiCore.discoveryModel.discoveryCollection.supportsId(spapiId) }
    }

    override fun prepareBacklinkAudio(): Completable {
        return Completable.complete()
    }

    override fun cleanupBacklinkAudio(): Completable {
        return Completable.complete()
    }

    override fun logAnalyticsEvent(analyticsEvent: SpapiClientAnalyticsEvent): Completable {
        return Completable.complete()
    }

    /**
     * The lambda reads currentConnectionState each time it is invoked, so the provider always sees
     * the latest state rather than the state at creation.
     */
    fun createRootSpapiProvider() = SimulatedSpapiProvider(spapiCore, notificationScheduler) { currentConnectionState }

    /**
     * Forwards a simulated hardware button press to the core, for example while the model waits
     * for button presses during a physical presence test.
     */
    fun activateProcessorButton() {
        spapiCore.buttonPress()
    }

}
