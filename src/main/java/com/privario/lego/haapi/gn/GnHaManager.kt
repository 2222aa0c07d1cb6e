/*
 * Wraps one APILayer instance behind the HaManager interface and turns its hearing events into
 * reactive state streams. Setup runs at most once: initializeThreads registers the event
 * pipelines, initializes the API on the API scheduler, and watches the persisted pairing state so
 * that paired devices are connected. Each event runs through handleEvent, which maps a snapshot of
 * detection, discovery and trusted-bond state to an HaApiState. Two throttled pipelines rebuild
 * the instrument state, persisting changed per-side cached states, and the scanned-systems list.
 * Commands go through withApiSafely, which initializes first and then runs the call on the API
 * scheduler.
 */
package com.privario.lego.haapi.gn

import com.privario.common.util.SLog
import com.privario.lego.haapi.HaAccessoryType
import com.privario.lego.haapi.HaAlarm
import com.privario.lego.haapi.HaApiState
import com.privario.lego.haapi.HaApiState.State
import com.privario.lego.haapi.HaBatteryLevel
import com.privario.lego.haapi.HaBatteryState
import com.privario.lego.haapi.HaBatteryType
import com.privario.lego.haapi.HaCachedState
import com.privario.lego.haapi.HaDao
import com.privario.lego.haapi.HaDiscoverIdleStatus
import com.privario.lego.haapi.HaDiscoverState
import com.privario.lego.haapi.HaInstrumentState
import com.privario.lego.haapi.HaManager
import com.privario.lego.haapi.HaPairingState
import com.privario.lego.haapi.HaProgram
import com.privario.lego.haapi.HaProgramCategory
import com.privario.lego.haapi.HaScannedSystem
import com.privario.lego.haapi.HaScannedSystems
import com.privario.lego.haapi.HaSide
import com.privario.lego.haapi.HaState
import com.privario.lego.haapi.HaTrustedBondState
import com.privario.lego.haapi.toCachedState
import com.privario.lego.haapi.utils.toGnLogLevel
import com.privario.lego.haapi.utils.toHaDiscoverIdleStatus
import com.privario.lego.haapi.utils.toHaDiscoverState
import com.privario.lego.haapi.utils.toHaTrustedBondState
import com.privario.lego.util.rx.createSingleThreadedScheduler

import welledex.sdk.APILayer
import welledex.sdk.Instrument
import welledex.sdk.ScannedInstrument
import welledex.sdk.ScannedSystem

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.logging.Level
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.asCoroutineDispatcher
import kotlinx.coroutines.rx2.rxSingle

/**
 * The three throttle values set how often event bursts are sampled for API state snapshots, DAO
 * cache writes and scanned-system refreshes. The two alternate schedulers replace the default API
 * thread and the event scheduler passed to GnApiEvents when they are not null.
 */
class GnHaManager(
    internal val haDao: HaDao,
    private val cloudEnvironment: String = "tst",
    private val cloudUrl: String = "",
    private val cloudSubscriptionKeys: GnSubscriptionKeys = GnSubscriptionKeys(),
    private val stateSnapshotThrottleInMilliseconds: Long = 200,
    private val cacheUpdateThrottleInMilliseconds: Long = 1000,
    private val scannedSystemThrottleInMilliseconds: Long = 1000,
    private val stopScanOnSystemFound: Boolean = false,
    private val alternateApiScheduler: Scheduler? = null,
    private val alternateEventScheduler: Scheduler? = null,
    shouldIncludeAccessory: (HaProgram) -> Boolean = defaultAccessoryFilter
) : HaManager, AutoCloseable, GnEventStateReader {

    /**
     * Owns the default API thread, which is created only when no alternate API scheduler is given.
     */
    private val threadGroup = ThreadGroup("HA API Group")

    /**
     * Every APILayer call made by this class runs on this scheduler, through withApiSafely,
     * ifApiInitialized or readApi. With the default single-threaded scheduler those calls run one
     * at a time, in the order they were scheduled. Being lazy, no thread starts until the first
     * call needs one.
     */
    private val apiScheduler by lazy {
        alternateApiScheduler ?: threadGroup.createSingleThreadedScheduler("HA API Thread")
    }

    /**
     * Receives this manager as its GnEventStateReader, so it can request snapshots through
     * readEventStateSnapshot and the forgotten flag through readIsHearingAidForgotten.
     */
    private val events by lazy {
        GnApiEvents(this, alternateEventScheduler)
    }

    /**
     * Hold the last cached state that the DAO confirmed writing for each side. The cache pipeline
     * skips a write when the new state equals these, and getInstruments passes them into each
     * hearing aid it builds.
     */
    internal var currentLeftCachedState: HaCachedState? = null
    internal var currentRightCachedState: HaCachedState? = null

    /**
     * Set to true only at the end of initializeThreads, inside the mutex. It is read without the
     * lock by readApi, ifApiInitialized and readEventStateSnapshot, which return defaults or do
     * nothing while it is false.
     */
    @Volatile
    private var initialized = false

    /**
     * Set from the DAO after pairing completes, or directly by pairDevices and forgetDevices. A
     * null identifier on one side makes getInstruments return null for that side's hearing aid.
     */
    @Volatile internal var pairedIdentifiers: HaDao.IdentifierPair<String> = HaDao.IdentifierPair(null, null)

    /**
     * Declared before apiStateSubject so that its initial value None is already set when that
     * subject's default value is built. Each HaApiState emitted by handleEvent includes its
     * current value.
     */
    @Volatile private var currentPairingState: HaPairingState = HaPairingState.None

    /**
     * The four override fields stay null until a mutate call sets them. Each GnHaHearingAid built
     * afterwards receives their values at build time.
     */
    private var alarmsOverride: Set<HaAlarm>? = null

    private var batteryTypeOverride: HaBatteryType? = null

    private var batteryStateOverride: HaBatteryState? = null

    private var batteryLevelOverride: HaBatteryLevel? = null

    /**
     * Set by startScan and cleared when a DetectCancelled event is processed.
     */
    @Volatile private var isScanning = false

    /**
     * True after forgetDevices, and cleared by pairDevices or startScan.
     */
    @Volatile internal var isHearingAidForgotten = false

    /**
     * Assigned in the init block below, so it is the only definite assignment.
     */
    @Suppress("JoinDeclarationAndAssignment")
    private val disposables: CompositeDisposable

    /**
     * The single API instance shared by every command, read and event snapshot in this class.
     */
    internal val api = APILayer()

    /**
     * A BehaviorSubject replays the latest state to new subscribers, and the starting value is
     * Idle with pairing None.
     */
    private val apiStateSubject: BehaviorSubject<HaApiState> =
        BehaviorSubject.createDefault(HaApiState(State.Idle, currentPairingState))

    /**
     * The same mutable map instances are handed to every GnHaHearingAid, so all hearing aids share
     * one set of contents.
     */
    private val programIndexToAccessoryTypeMap = mutableMapOf<Int, HaAccessoryType>()

    private val programIndexToCategoryMap = mutableMapOf<Int, HaProgramCategory>()

    /**
     * Subscribers receive state changes on io threads, not on the thread that called onNext.
     */
    override val apiStateObservable: Observable<HaApiState> =
        apiStateSubject.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    /**
     * Never null, because the subject is created with a default value and only ever receives
     * non-null states.
     */
    override val apiState: HaApiState
        get() = apiStateSubject.value!!

    private val instrumentStateSubject: BehaviorSubject<HaInstrumentState> =
        BehaviorSubject.createDefault(HaInstrumentState(null, null))

    override val instrumentStateObservable: Observable<HaInstrumentState> =
        instrumentStateSubject.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    override val instrumentState: HaInstrumentState
        get() = instrumentStateSubject.value!!

    private val scannedSystemsSubject: BehaviorSubject<HaScannedSystems> =
        BehaviorSubject.createDefault(HaScannedSystems(emptyList()))

    override val scannedSystemsObservable: Observable<HaScannedSystems> =
        scannedSystemsSubject.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    /**
     * Guards initializeThreads so that two concurrent initialize calls cannot both register events
     * or initialize the API.
     */
    private val initializationMutex = Any()

    /**
     * Null firmware always counts as incompatible. When an override regex is set it replaces the
     * default entirely, and matches requires the whole string to match: with the default regex,
     * "D3x" passes while "D3" alone and "X3abc" fail.
     */
    private fun checkCompatibility(firmwareVersion: String?): Boolean {
        return firmwareVersion != null && (compatibleFirmwareVersionsOverride
            ?.matches(firmwareVersion)
            ?: compatibleFirmwareVersions.matches(firmwareVersion))
    }

    init {
        this.disposables = CompositeDisposable()
    }

    /**
     * Matches a version that starts with D2 or D3 and has at least one more character after it.
     */
    override var compatibleFirmwareVersions: Regex = Regex("^(D2|D3).+\$")

    /**
     * Values set before initialization are stored here and applied in initializeThreads after
     * api.initialize runs.
     */
    override var logLevel: Level = Level.INFO
        set(value) {
            field = value
            api.setLogLevel(value.toGnLogLevel())
        }

    /**
     * Calls emitLastState after changing, so that snapshots built from then on, including each
     * scanned system's compatibility flag, use the new regex.
     */
    override var compatibleFirmwareVersionsOverride: Regex? = null
        set(value) {
            field = value
            SLog.i("GnHaManager: mutate compatibleFirmwareVersions...")
            events.emitLastState()
        }

    /**
     * Starts as the constructor's filter. A change affects only hearing aids built by later
     * getInstruments calls.
     */
    override var shouldIncludeAccessory: (HaProgram) -> Boolean = shouldIncludeAccessory

    /**
     * Synchronized on the manager, so the override fields and maps are read together while another
     * thread may be calling a mutate method.
     */
    @Synchronized
    private fun factoryHaHearingAid(
        side: HaSide,
        instrument: Instrument,
        cachedState: HaCachedState?,
        trustedBondState: HaTrustedBondState
    ): GnHaHearingAid {
        return GnHaHearingAid(
            apiScheduler,
            api,
            side,
            batteryTypeOverride,
            batteryStateOverride,
            batteryLevelOverride,
            alarmsOverride,
            cachedState,
            instrument,
            trustedBondState,
            programIndexToAccessoryTypeMap,
            programIndexToCategoryMap,
            shouldIncludeAccessory
        )
    }

    /**
     * Returns an empty list before initialization, and also when the API reports no scanned
     * systems.
     */
    internal suspend fun getScannedSystems(): HaScannedSystems = readApi({ HaScannedSystems(emptyList()) }) {
        val scannedSystems = api.hearing.scannedSystems?.toScannedSystems() ?: emptyList()

        HaScannedSystems(scannedSystems)
    }

    /**
     * Only events flagged convertToApiState are mapped and published. The rest are logged with a
     * null state and leave apiStateSubject unchanged.
     */
    private fun handleEvent(e: GnEventState) {
        val newState = if (e.event.convertToApiState)
            processEvent(e)
        else
            null

        SLog.logWelleDex(
            Level.INFO,
            "SDK event: %s | States: %s %s %s | ApiState: %s\n\n",
            *arrayOf(e.event.name, e.trustedBondState.name, e.discoverState.name, e.discoverIdleStatus.name, newState?.name)
        )
        newState?.let {
            apiStateSubject.onNext(HaApiState(newState, currentPairingState))
        }
    }

    /**
     * Unlike withApiSafely, this never triggers initialization: before it, the returned
     * Completable completes without running the block.
     */
    private fun ifApiInitialized(block: APILayer.() -> Unit): Completable {
        return if (initialized) {
            Completable.fromAction { block(api) }.subscribeOn(apiScheduler)
        } else {
            Completable.complete()
        }
    }

    /**
     * Subscribes three times to the same event stream: once for API state, once for instrument and
     * cache updates, and once for scanned systems.
     */
    private fun initEvents() {
        events.register()

        // Runs handleEvent for every event, without throttling, so that processEvent side effects
        // such as the pairing promotion happen for each event.
        disposables += events
            .events
            .subscribe(::handleEvent, { error ->
                SLog.e("Event error: ${error.message}", error)
            })

        // Keeps at most one snapshot per window and drops older ones under backpressure. Each
        // instrument state is published first, and the DAO write stage sees an even sparser
        // sample. For example, with 200 and 1000 ms, about five published states lead to one
        // persistence attempt.
        disposables += events
            .events
            .throttleLatest(stateSnapshotThrottleInMilliseconds, TimeUnit.MILLISECONDS)
            .toFlowable(BackpressureStrategy.LATEST)
            .flatMapSingle { rxSingle { getInstruments() } }
            .doOnNext(instrumentStateSubject::onNext)
            .throttleLatest(cacheUpdateThrottleInMilliseconds, TimeUnit.MILLISECONDS)
            .concatMapCompletable { (left, right) ->
                Completable.concat(listOfNotNull(
                    if (left?.state == HaState.Connected) {
                        // Only a connected side is persisted, and only when its cached state
                        // differs from the last confirmed write.
                        left
                            .toCachedState()
                            .takeIf { it != currentLeftCachedState }
                            ?.let { cachedState ->
                                haDao
                                    .setCachedState(HaSide.Left, cachedState)
                                    .doOnComplete {
                                        // Updated only after the DAO write completes. If the write
                                        // fails, onErrorComplete swallows the error, the field
                                        // keeps its old value, and the next sample tries again.
                                        currentLeftCachedState = cachedState
                                    }
                            }
                    } else null,
                    if (right?.state == HaState.Connected) {
                        right
                            .toCachedState()
                            .takeIf { it != currentRightCachedState }
                            ?.let { cachedState ->
                                haDao
                                    .setCachedState(HaSide.Right, cachedState)
                                    .doOnComplete {
                                        currentRightCachedState = cachedState
                                    }
                            }
                    } else null
                )).subscribeOn(Schedulers.io()).onErrorComplete()
            }
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { error ->
                SLog.e("Update RoomDb error: ${error.message}", error)
            })

        // Refreshes the scanned-systems list at most once per window. It builds the list on the
        // API scheduler through readApi.
        disposables += events
            .events
            .throttleLatest(scannedSystemThrottleInMilliseconds, TimeUnit.MILLISECONDS)
            .toFlowable(BackpressureStrategy.LATEST)
            .flatMapSingle { rxSingle { getScannedSystems() } }
            .doOnNext { scannedSystemsSubject.onNext(it) }
            .subscribe({}, { error ->
                SLog.e("Update get scanned systems error: ${error.message}", error)
            })
    }

    /**
     * The work is deferred to subscription, and every subscription calls initializeThreads, which
     * returns at once after the first success.
     */
    private fun initialize(): Completable =
        Completable.fromAction {
            SLog.i("calling initializeThreads()...")
            initializeThreads()
        }

    /**
     * Starts the API only when the DAO reports paired devices. Otherwise it completes with nothing
     * started.
     */
    override fun initializeIfRequired(): Completable =
        haDao
            .hasPairedHearingDevices
            .flatMapCompletable { hasDevices -> if (hasDevices) initialize() else Completable.complete() }

    /**
     * The check and the set of initialized both happen inside the lock, so the body runs once even
     * under concurrent callers.
     */
    private fun initializeThreads() {
        synchronized(initializationMutex) {
            if (initialized)
                return

            SLog.i("initializeThreads() called...")

            // Runs on the API scheduler. initEvents runs before api.initialize, so the event
            // subscriptions exist before the API starts, and the stored log level is applied right
            // after.
            disposables += Completable.fromAction {
                val api = api
                initEvents()

                SLog.logWelleDex(Level.INFO, "APILayer.initialize() called...")
                SLog.logWelleDex(Level.FINE, """
                cloudUrl = $cloudUrl
                cloudEnvironment = $cloudEnvironment
                cloudSubscriptionKeys = $cloudSubscriptionKeys
                            """.trimIndent())
                api.initialize(cloudUrl, cloudEnvironment, cloudSubscriptionKeys.toSubscriptionKeys())
                api.setLogLevel(logLevel.toGnLogLevel())
            }.subscribeOn(apiScheduler).subscribe()

            // On each persisted pairing state it records the state locally. On PairingComplete it
            // loads the identifiers, connects both sides, and then creates the default Bluetooth
            // object only if at least one identifier exists. Errors are logged and turned into
            // completion.
            disposables += haDao.pairingState.flatMapCompletable { pairingState ->
                currentPairingState = pairingState
                when (pairingState) {
                    HaPairingState.PairingComplete -> haDao.pairedIdentifiers.doOnSuccess {
                        pairedIdentifiers = it
                    }.flatMapCompletable {
                        // withApiSafely calls initialize again here, which returns straight away
                        // once the initialized flag is set.
                        withApiSafely {
                            api.connect(it.leftIdentifier, it.rightIdentifier)
                        }.andThen(Completable.defer {
                            // Deferred so the identifiers are checked after the connect call has
                            // run, not when the chain is built.
                            if (pairedIdentifiers.hasAnyIdentifier())
                                events.createDefaultBluetoothObject()
                            else
                                Completable.complete()
                        })
                    }
                    else -> Completable.complete()
                }
            }.doOnError { SLog.w("Initialization failure: ${it.message}", it) }.onErrorComplete().subscribeOn(Schedulers.io()).subscribe()

            // Set once both subscriptions have been made, not after their work has run. On the
            // default single-threaded scheduler, later API work queues behind the initialize
            // action.
            initialized = true
        }
    }

    /**
     * Each HearingAttached event starts a new connectExisting, which connects only if pairing has
     * completed.
     */
    private fun onHearingInitialised() {
        disposables += connectExisting().subscribe()
    }

    /**
     * First runs the side effects for certain events, then picks a state from a chain of rules.
     * Example: with detecting false, discoverState Idle, an unlisted event, trust None and idle
     * status FailedTimeout, the first four rules give null and the fifth returns FailedTimeout.
     * With detecting true, the result is Scanning whatever the other fields are.
     */
    private fun processEvent(e: GnEventState): State? {
        when (e.event) {
            GnHearingApiEvent.HearingAttached -> onHearingInitialised()
            // Both event kinds stop detection only when the constructor flag asks for it.
            GnHearingApiEvent.FoundCompleteHearingAids, GnHearingApiEvent.ScannedSystems -> if (stopScanOnSystemFound) { disposables += stopScan().subscribe() }
            GnHearingApiEvent.DetectCancelled -> isScanning = false
            else -> { }
        }

        // The first rule that yields a state wins; the trusted bond state is the final fallback.
        return ((if (e.detecting) State.Scanning else null)
            ?: when (e.discoverState) {
                HaDiscoverState.DiscoverKnownHis -> State.Syncing
                else -> null
            }
            ?: when (e.event) {
                GnHearingApiEvent.HearingAttached -> State.Idle
                GnHearingApiEvent.ConnectionStarted, GnHearingApiEvent.ConnectionProgress -> State.Connecting
                GnHearingApiEvent.FoundIncompleteHearingAids, GnHearingApiEvent.FoundCompleteHearingAids, GnHearingApiEvent.Detecting, GnHearingApiEvent.ResolvingHearingAid -> State.Scanning
                else -> null
            }
            ?: when (e.trustedBondState) {
                HaTrustedBondState.StartingTrustedBond -> State.Connecting
                else -> null
            }
            ?: (if (e.discoverState == HaDiscoverState.Idle) {
                when (e.discoverIdleStatus) {
                    HaDiscoverIdleStatus.FailedBluetoothOff -> State.FailedBluetoothOff
                    HaDiscoverIdleStatus.FailedHIsDisconnected -> State.FailedHIsDisconnected
                    HaDiscoverIdleStatus.FailedTimeout -> State.FailedTimeout
                    HaDiscoverIdleStatus.FailedNoPairedHIs -> State.FailedNoPairedHIs
                    HaDiscoverIdleStatus.FailedUnexpectedError -> State.FailedUnexpectedError
                    HaDiscoverIdleStatus.FailedTrustedBondAuthBlocked -> State.FailedTrustedBondAuthBlocked
                    HaDiscoverIdleStatus.FailedTrustedBondAuthNotAccepted -> State.FailedTrustedBondAuthNotAccepted
                    HaDiscoverIdleStatus.FailedUnsupportedHIs -> State.FailedUnsupportedHIs
                    else -> null
                }
            } else
                null)
            ?: when (e.trustedBondState) {
                // This last rule always yields a state. None maps to Scanning while unknown
                // devices are being discovered, and to Idle otherwise.
                HaTrustedBondState.None ->
                    when (e.discoverState) {
                        HaDiscoverState.DiscoverUnknownHis -> State.Scanning
                        HaDiscoverState.Idle -> State.Idle
                        else -> State.Idle
                    }
                HaTrustedBondState.NotTrustedConnected -> State.NotTrustedConnected
                HaTrustedBondState.TrustedConnected -> State.TrustedConnected
                HaTrustedBondState.WaitingForBoot -> State.WaitingForBoot
                HaTrustedBondState.BootingDisconnected -> State.BootingNotTrustedDisconnected
                HaTrustedBondState.BootingNotTrustedConnected -> State.BootingNotTrustedConnected
                HaTrustedBondState.StartingTrustedBond -> State.StartingTrustedBond
                HaTrustedBondState.Connecting -> State.Connecting
                HaTrustedBondState.Unknown -> State.Idle
            })
            .also { s ->
                if (s == State.TrustedConnected && currentPairingState == HaPairingState.PairingStarted) {
                    disposables += setCurrentPairingState(HaPairingState.PairingComplete)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe()
                }
            }
    }

    /**
     * Before initialization it returns the default without touching the API. Afterwards it
     * suspends while the action runs on the API scheduler.
     */
    private suspend fun <T> readApi(default: () -> T, action: APILayer.() -> T): T {
        return if (initialized) {
            withContext(apiScheduler.asCoroutineDispatcher()) {
                action(api)
            }
        } else
            default()
    }

    /**
     * The in-memory identifiers are replaced before the DAO write, so readers see the new pair
     * even if persistence fails.
     */
    private fun setCurrentPairedIdentifiers(leftId: String? = null, rightId: String? = null) =
        Single.fromCallable {
            HaDao.IdentifierPair(leftId, rightId).also {
                pairedIdentifiers = it
            }
        }.flatMapCompletable { haDao.setPairedIdentifiers(it) }

    /**
     * The comparison and the field update happen when this is called, not when the result is
     * subscribed. A repeated state therefore writes nothing, and the field changes even if the
     * returned write is never run.
     */
    private fun setCurrentPairingState(pairingState: HaPairingState) =
        if (currentPairingState != pairingState) {
            currentPairingState = pairingState
            haDao.setPairingState(pairingState)
        } else {
            Completable.complete()
        }

    /**
     * Skips instruments with a missing or empty model, a null firmware revision, or a model
     * starting with "CP". The trust state comes from the API's current trusted-bond phase, not
     * from the instrument itself.
     */
    private fun ScannedInstrument.toHaScannedSystem(scannedSystem: ScannedSystem, locus: HaScannedSystem.Locus): HaScannedSystem.Unilateral? {
        return takeIf { (model?.isNotEmpty() ?: false) && firmwareRevision != null && !model.startsWith("CP") }
            ?.let {
                HaScannedSystem.Unilateral(
                    locus,
                    name ?: "",
                    deviceUUID ?: "",
                    model ?: "",
                    serialNumber ?: "",
                    firmwareRevision ?: "",
                    ownId ?: "",
                    otherId ?: "",
                    api.hearing?.trustedBondPhase?.toHaTrustedBondState() ?: HaTrustedBondState.Unknown,
                    rssi,
                    checkCompatibility(firmwareRevision),
                    scannedSystem.configuration,
                    isRechargeable,
                    isP4P5,
                    deviceName
                )
            }
    }

    /**
     * Each system yields a Bilateral entry when both sides pass the filter, a single Unilateral
     * entry when only one does, and nothing when neither does.
     */
    private fun Array<ScannedSystem>.toScannedSystems(): List<HaScannedSystem> {
        return flatMap {
            val left = it.leftInstrument?.toHaScannedSystem(it, HaScannedSystem.Locus.Left)
            val right = it.rightInstrument?.toHaScannedSystem(it, HaScannedSystem.Locus.Right)

            listOfNotNull(
                if (left != null && right != null)
                    HaScannedSystem.Bilateral(left, right)
                else
                    left ?: right
            )
        }
    }

    /**
     * Guarantees initialization before any API command, then runs the block on the API scheduler.
     * Errors thrown by the block surface through the returned Completable.
     */
    private fun withApiSafely(block: APILayer.() -> Unit): Completable {
        SLog.i("GnHaManager: withApiSafely called...")
        return initialize().andThen((Completable.fromAction {
            SLog.i("GnHaManager: withApiSafely running api call...")
            block(api)
        }).subscribeOn(apiScheduler))
    }

    /**
     * emitLastState runs on the API thread right after clearing, so listeners can pick up the
     * emptied list.
     */
    override fun clearScannedSystems(): Completable =
        withApiSafely {
            SLog.logWelleDex(Level.INFO, "GnHaManager: clearScannedSystems called... [WelleDex.hearing.clearDetectedSystems()]")
            hearing.clearDetectedSystems()
            events.emitLastState()
        }

    /**
     * Only closes the event source; it does not dispose the manager's subscriptions.
     */
    override fun close() {
        SLog.i("GnHaManager: close called...")
        events.close()
    }

    /**
     * The pairing state is checked when this is called. Inside, the current identifier pair is
     * captured once, and the connect call is scheduled again on the API scheduler.
     */
    override fun connectExisting(): Completable {
        return if (currentPairingState == HaPairingState.PairingComplete) {
            withApiSafely {
                SLog.logWelleDex(Level.INFO, "GnHaManager: connectExisting called...")

                val pair = pairedIdentifiers
                synchronized(pair) {
                    if (pair.hasAnyIdentifier()) {
                        SLog.logWelleDex(Level.INFO, "GnHaManager: devices to connect...")
                        apiScheduler.scheduleDirect {
                            SLog.logWelleDex(Level.INFO, "GnHaManager: connecting devices...")
                            SLog.logWelleDex(Level.FINE, "pairedConfiguration: WelleDex.connect(leftIdentifier: ${pair.leftIdentifier}, rightIdentifier: ${pair.rightIdentifier})")
                            api.connect(pair.leftIdentifier, pair.rightIdentifier)
                        }
                    }
                }
            }
        } else {
            Completable.complete()
        }
    }

    /**
     * Does nothing when the DAO reports no paired devices. Otherwise it forgets the system on the
     * API thread, then clears the cached states, then the identifiers, then the pairing state, in
     * that order. The in-memory pairing state becomes None as soon as the chain is built.
     */
    override fun forgetDevices(): Completable =
        hasExisting().flatMapCompletable { hasExisting ->
            if (hasExisting) {
                withApiSafely {
                    SLog.logWelleDex(Level.INFO, "GnHaManager: forgetDevices called...")
                    forgetSystem()
                    isHearingAidForgotten = true
                }
                    .andThen(haDao.clearCachedStates())
                    .andThen(setCurrentPairedIdentifiers(null, null))
                    .andThen(setCurrentPairingState(HaPairingState.None))
            } else {
                Completable.complete()
            }
        }

    /**
     * Runs on the API scheduler like every other API read, but does not check initialization
     * first.
     */
    override suspend fun welleDexVersion() = withContext(apiScheduler.asCoroutineDispatcher()) {
        api.sdkVersion
    }

    override fun hasExisting(): Single<Boolean> = haDao.hasPairedHearingDevices

    /**
     * Background and foreground notices are dropped before initialization, and any error from them
     * is ignored.
     */
    override fun indicateBackground() {
        ifApiInitialized { wentToBackground() }.onErrorComplete().subscribe()
    }

    override fun indicateForeground() {
        ifApiInitialized { wentToForeground() }.onErrorComplete().subscribe()
    }

    /**
     * A null set clears the override. emitLastState lets snapshots built afterwards use the new
     * alarms.
     */
    override fun mutateAlarms(alarms: Set<HaAlarm>?) {
        alarmsOverride = alarms
        SLog.i("GnHaManager: mutate alarms...")
        events.emitLastState()
    }

    /**
     * All three battery overrides are replaced together, so passing null for one clears that one.
     */
    override fun mutateBattery(batteryType: HaBatteryType?, batteryState: HaBatteryState?, batteryLevel: HaBatteryLevel?) {
        batteryTypeOverride = batteryType
        batteryStateOverride = batteryState
        batteryLevelOverride = batteryLevel
        SLog.i("GnHaManager: mutate battery...")
        events.emitLastState()
    }

    /**
     * Connects first, then stores the identifiers, then marks pairing as started. processEvent
     * completes the pairing later when it sees TrustedConnected. The in-memory pairing state
     * changes as soon as this is called.
     */
    override fun pairDevices(leftId: String?, rightId: String?): Completable =
        withApiSafely {
            isHearingAidForgotten = false
            SLog.logWelleDex(Level.INFO, "GnHaManager: pairDevices called... [WelleDex.connect()]")
            SLog.logWelleDex(Level.FINE, "GnHaManager: Connecting to %s / %s", *arrayOf(leftId, rightId))
            api.connect(leftId, rightId)
        }
            .andThen(setCurrentPairedIdentifiers(leftId, rightId))
            .andThen(setCurrentPairingState(HaPairingState.PairingStarted))

    /**
     * Before initialization it returns a neutral snapshot (not detecting, unknown trust, idle
     * discovery, not idle), so processEvent falls through to Idle.
     */
    override fun readEventStateSnapshot(event: GnHearingApiEvent): GnEventState =
        if (initialized) {
            GnEventState(
                event,
                detecting = api.hearing.detecting,
                trustedBondState = api.hearing.trustedBondPhase.toHaTrustedBondState(),
                discoverState = api.hearing.discoverState.toHaDiscoverState(),
                discoverIdleStatus = api.hearing.discoverIdleStatus.toHaDiscoverIdleStatus()
            )
        } else {
            GnEventState(
                event,
                detecting = false,
                HaTrustedBondState.Unknown,
                HaDiscoverState.Idle,
                HaDiscoverIdleStatus.NotIdle
            )
        }

    override fun readIsHearingAidForgotten(): Boolean = isHearingAidForgotten

    /**
     * Clears the forgotten flag and marks scanning only after detect returns without throwing.
     */
    override fun startScan(): Completable =
        withApiSafely {
            SLog.logWelleDex(Level.INFO, "GnHaManager: startScan called... [WelleDex.hearing.detect()]")
            hearing.detect()
            isHearingAidForgotten = false
            isScanning = true
        }

    override fun stopScan(): Completable =
        withApiSafely {
            SLog.logWelleDex(Level.INFO, "GnHaManager: stopScan called... [WelleDex.hearing.cancel()]")
            hearing.cancelDetect()
        }

    /**
     * Builds a hearing aid only for the sides that have a stored identifier. Both sides share one
     * trusted-bond state read at the start.
     */
    internal suspend fun getInstruments(): HaInstrumentState {
        return readApi({ HaInstrumentState(null, null) }) {
            val trustedBondState = api.hearing.trustedBondPhase.toHaTrustedBondState()

            HaInstrumentState(
                leftHearingAid =
                if (pairedIdentifiers.leftIdentifier != null) {
                    factoryHaHearingAid(
                        HaSide.Left,
                        api.hearing.left,
                        currentLeftCachedState,
                        trustedBondState
                    )
                } else null,
                rightHearingAid =
                if (pairedIdentifiers.rightIdentifier != null) {
                    factoryHaHearingAid(
                        HaSide.Right,
                        api.hearing.right,
                        currentRightCachedState,
                        trustedBondState
                    )
                } else null
            )
        }
    }

    companion object {
        /**
         * The program categories removed by the default accessory filter.
         */
        internal val defaultAccessoriesToExclude = arrayOf(
            HaProgramCategory.GNLEAudioSpouseMic,
            HaProgramCategory.GNLEAudioTVStreamer,
            HaProgramCategory.Auracast
        )

        /**
         * Keeps any program whose category is not in the exclusion list.
         */
        val defaultAccessoryFilter: (HaProgram) -> Boolean = { it.category !in defaultAccessoriesToExclude }

        /**
         * Keeps every program, for callers that want all accessories.
         */
        val noAccessoryFilter: (HaProgram) -> Boolean = { true }
    }
}
