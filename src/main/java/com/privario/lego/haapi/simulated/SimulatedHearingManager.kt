/*
 * Simulates hearing-aid discovery, pairing and connection in memory, using a HaDao to store
 * pairing data. Operations push HaApiState.State values into eventSubject. A subscription on the
 * event scheduler pairs each value with the DAO's current pairing state and publishes the result
 * on apiStateSubject. The instrument and scanned-system observables are mapped from that stream.
 * Scan, connect and pair bodies run through completableOnScheduler on a single-threaded internal
 * scheduler, so the selected core and the scan list change on that thread. The init block
 * subscribes to eventSubject before firing the first Idle event, because a PublishSubject drops
 * values sent before anyone subscribes.
 */
package com.privario.lego.haapi.simulated

import com.privario.lego.haapi.HaAlarm
import com.privario.lego.haapi.HaApiState
import com.privario.lego.haapi.HaBatteryLevel
import com.privario.lego.haapi.HaBatteryState
import com.privario.lego.haapi.HaBatteryType
import com.privario.lego.haapi.HaDao
import com.privario.lego.haapi.HaInstrumentState
import com.privario.lego.haapi.HaManager
import com.privario.lego.haapi.HaPairingState
import com.privario.lego.haapi.HaProgram
import com.privario.lego.haapi.HaScannedSystem
import com.privario.lego.haapi.HaScannedSystems
import com.privario.lego.haapi.HaSide
import com.privario.lego.haapi.HaState
import com.privario.lego.haapi.simulated.util.asScannedSystem
import com.privario.lego.haapi.simulated.util.identifierPair
import com.privario.lego.haapi.simulated.util.takeIfMatches
import com.privario.lego.util.rx.createSingleThreadedScheduler

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.UUID
import java.util.logging.Level

/**
 * pairDevicesSucceedsImmediately chooses how pairDevices behaves: either it connects and completes
 * pairing at once, or it only marks the core Connecting and starts pairing.
 * connectToExistingDevice decides whether init subscribes to auto-connect to stored devices.
 */
class SimulatedHearingManager(
    haDao: HaDao,
    alternateInternalScheduler: Scheduler? = null,
    alternateEventScheduler: Scheduler? = null,
    var pairDevicesSucceedsImmediately: Boolean = true,
    connectToExistingDevice: Boolean = true,
    override var shouldIncludeAccessory: (HaProgram) -> Boolean = { _ -> true }
) : HaManager {

    private val dao: HaDao = haDao

    override var compatibleFirmwareVersionsOverride: Regex? = null

    override var logLevel: Level = Level.FINE

    var selectedHearingAidCore: SimulatedUnilateralCore? = null
        private set

    private val disposables = CompositeDisposable()

    private val simulatedThreadGroup = ThreadGroup("Simulated HA")

    // A scheduler passed in replaces the dedicated thread; the two default schedulers share one
    // thread group.
    private val internalScheduler = alternateInternalScheduler
        ?: simulatedThreadGroup.createSingleThreadedScheduler("Simulated HA Internal")

    private val eventScheduler: Scheduler = (alternateEventScheduler
        ?: simulatedThreadGroup.createSingleThreadedScheduler("Simulated HA Events"))

    private val apiStateSubject = BehaviorSubject.createDefault(
        HaApiState(HaApiState.State.Idle, HaPairingState.None)
    )

    // Subscribers receive every API state on the internal scheduler's thread.
    override val apiStateObservable: Observable<HaApiState> = apiStateSubject
        .subscribeOn(internalScheduler)
        .observeOn(internalScheduler)

    // The subject is created with a default value, so it holds a value from construction on.
    override val apiState: HaApiState
        get() = apiStateSubject.value!!

    // Ignores the emitted state and re-reads both sides on each API state change; each read builds
    // a new SimulatedHearingAid from the selected core.
    override val instrumentStateObservable: Observable<HaInstrumentState> =
        apiStateObservable.map { HaInstrumentState(leftHearingAid, rightHearingAid) }

    override val instrumentState: HaInstrumentState
        get() = HaInstrumentState(leftHearingAid, rightHearingAid)

    internal val eventSubject = PublishSubject.create<HaApiState.State>()

    override var compatibleFirmwareVersions = Regex(".*")

    private var latestScannedSystems: List<HaScannedSystem> = emptyList()

    // Re-emits whatever scan list is current each time the API state changes, so a new list
    // becomes visible only after the next triggerEvent.
    override val scannedSystemsObservable =
        apiStateObservable.map { HaScannedSystems(latestScannedSystems) }

    // At most one side is non-null, since only one core is selected; if its side is neither Left
    // nor Right, both are null.
    private val leftHearingAid: SimulatedHearingAid?
        get() = selectedHearingAidCore?.takeIf { core ->
            core.side == HaSide.Left
        }?.toSimulatedHearingAid(this, internalScheduler)

    private val rightHearingAid: SimulatedHearingAid?
        get() = selectedHearingAidCore?.takeIf { core ->
            core.side == HaSide.Right
        }?.toSimulatedHearingAid(this, internalScheduler)

    // The defaults are three unilateral cores, one of them marked incompatible, and a bilateral
    // core wrapping two more. findDevice and triggerPairingComplete only consider entries that are
    // SimulatedUnilateralCore instances.
    private var potentialHearingAidCores: List<SimulatedHearingAidCore> =
        SimulatedUnilateralCore(
            identifier = UUID.fromString("50820b0a-0ec9-4734-83f8-9feaf51d39d4"),
            name = "Alice's Hearing Aid",
            manager = this
        ).apply {
            serialNumber = "1230193098"
            side = HaSide.Left
        }.let { uniCore ->
            listOf(
                uniCore,
                SimulatedUnilateralCore(
                    identifier = UUID.fromString("50820b0a-0ec9-4734-83f8-9feaf51d39d5"),
                    name = "Bob's Hearing Aid",
                    manager = this
                ).apply {
                    serialNumber = "1230193099"
                    side = HaSide.Right
                },
                SimulatedUnilateralCore(
                    identifier = UUID.fromString("50820b0a-0ec9-4734-83f8-9feaf51d39d6"),
                    name = "Unsupported Hearing Aid",
                    manager = this
                ).apply {
                    serialNumber = "1230193100"
                    side = HaSide.Left
                    isCompatible = false
                },
                SimulatedBilateralCore(
                    SimulatedUnilateralCore(
                        identifier = UUID.fromString("50820b0a-0ec9-4734-83f8-9feaf51d39d7"),
                        name = "Bilateral Hearing Aid",
                        manager = this
                    ).apply {
                        serialNumber = "1230193101"
                    },
                    SimulatedUnilateralCore(
                        identifier = UUID.fromString("50820b0a-0ec9-4734-83f8-9feaf51d39d8"),
                        name = "Bilateral Hearing Aid",
                        manager = this
                    ).apply {
                        serialNumber = "1230193102"
                    }
                )
            )
        }

    init {
        // flatMapSingle waits for the DAO's pairing state for each event; if those Singles finish
        // out of order, the published states can arrive out of event order too.
        eventSubject.observeOn(eventScheduler)
            .flatMapSingle { newState -> dao.pairingState.map { Pair(newState, it) } }
            .subscribe { (newState, pairingState) ->
                apiStateSubject.onNext(HaApiState(newState, pairingState))
            }
            .apply { disposables += this }

        // Once the DAO reports paired devices, reconnects to them; false values are filtered out.
        if (connectToExistingDevice) {
            dao.hasPairedHearingDevices
                .observeOn(eventScheduler)
                .filter { it }
                .flatMapCompletable { connectExisting() }
                .subscribe()
                .apply { disposables += this }
        }

        // Sends the first state through the pipeline so the stored pairing state is joined into
        // it.
        triggerEvent(HaApiState.State.Idle)
    }

    // After clearing the DAO, publishes Idle/None directly, skipping eventSubject and the DAO
    // lookup.
    override fun forgetDevices(): Completable =
        dao.clear()
            .andThen(Completable.fromAction {
                apiStateSubject.onNext(HaApiState(HaApiState.State.Idle, HaPairingState.None))
            })

    override fun indicateBackground() {
    }

    override fun indicateForeground() {
    }

    override fun mutateAlarms(alarms: Set<HaAlarm>?) {
    }

    override fun mutateBattery(
        batteryType: HaBatteryType?,
        batteryState: HaBatteryState?,
        batteryLevel: HaBatteryLevel?
    ) {
    }

    override suspend fun welleDexVersion(): String = "Simulated"

    override fun hasExisting(): Single<Boolean> = dao.hasPairedHearingDevices

    override fun initializeIfRequired(): Completable {
        return Completable.complete()
    }

    override fun clearScannedSystems(): Completable = completableOnScheduler {
        latestScannedSystems = emptyList()
        triggerEvent(HaApiState.State.Idle)
    }

    override fun startScan(): Completable = completableOnScheduler {
        latestScannedSystems = potentialHearingAidCores.map { core -> core.asScannedSystem() }
        triggerEvent(HaApiState.State.Scanning)
    }

    override fun stopScan(): Completable = completableOnScheduler {
        triggerEvent(HaApiState.State.Idle)
    }

    // A stored identifier that matches no candidate makes findDevice's firstNotNullOf throw
    // NoSuchElementException, which errors the Completable. With no identifiers it completes
    // without changing anything.
    override fun connectExisting(): Completable {
        return dao.pairedIdentifiers.flatMapCompletable { identifierPair ->
            completableOnScheduler {
                if (identifierPair.hasAnyIdentifier()) {
                    connect(findDevice(identifierPair.identifier))
                    eventSubject.onNext(HaApiState.State.TrustedConnected)
                }
            }
        }
    }

    // The core is looked up when the method is called, on the caller's thread, so an unknown id
    // throws before any Completable is returned. The left id wins: pairDevices(null, "x") looks up
    // "x".
    override fun pairDevices(leftId: String?, rightId: String?): Completable {
        val core = findDevice(leftId ?: rightId)

        return if (pairDevicesSucceedsImmediately) {
            completableOnScheduler { connect(core) }
                .andThen(completePairing(core.identifierPair))
        } else {
            // Stops at Connecting with PairingStarted; completion is left to
            // triggerPairingComplete.
            completableOnScheduler {
                core.state = HaState.Connecting
                selectedHearingAidCore = core
            }.andThen(startPairing())
        }
    }

    override fun close() {
    }

    fun triggerEvent(state: HaApiState.State) {
        eventSubject.onNext(state)
    }

    // takeIf yields null for a list with no unilateral core, which triggers the exception. The
    // assignment runs on the caller's thread, not the internal scheduler.
    fun setPotentialSimulatedCores(list: List<SimulatedHearingAidCore>) {
        list.filterIsInstance<SimulatedUnilateralCore>()
            .takeIf { it.isNotEmpty() }
            ?: throw IllegalArgumentException("At least one SimulatedUnilateralCore is required")

        potentialHearingAidCores = list
    }

    fun triggerPairingComplete(): Completable {
        // Takes the first unilateral candidate, which setPotentialSimulatedCores guarantees
        // exists. It connects that core no matter which one pairDevices selected.
        val core = potentialHearingAidCores.filterIsInstance<SimulatedUnilateralCore>().first()

        return completableOnScheduler {
            connect(core)
        }.andThen(completePairing(core.identifierPair))
    }

    // Progress 1.0 marks the connection as finished; the core becomes the only selected one,
    // replacing any earlier selection.
    internal fun connect(core: SimulatedUnilateralCore) {
        core.also {
            it.state = HaState.Connected
            it.connectionProgress = 1.0
        }

        selectedHearingAidCore = core
    }

    // The pairing state is written before the Connecting event, so the event pipeline's DAO read
    // can see PairingStarted.
    private fun startPairing(): Completable {
        return dao.setPairingState(HaPairingState.PairingStarted)
            .andThen(Completable.fromAction { triggerEvent(HaApiState.State.Connecting) })
    }

    // The order matters: identifiers and PairingComplete are stored before TrustedConnected is
    // fired, so the pipeline joins that event with the completed state.
    private fun completePairing(identifierPair: HaDao.IdentifierPair<String>): Completable {
        return dao.setPairedIdentifiers(identifierPair)
            .andThen(dao.setPairingState(HaPairingState.PairingComplete))
            .andThen(Completable.fromAction { triggerEvent(HaApiState.State.TrustedConnected) })
    }

    // A null identifier is passed to takeIfMatches like any other value; if no candidate matches,
    // firstNotNullOf throws NoSuchElementException.
    internal fun findDevice(identifier: String?): SimulatedUnilateralCore =
        potentialHearingAidCores.filterIsInstance<SimulatedUnilateralCore>().firstNotNullOf { core ->
            core.takeIfMatches(identifier)
        }

    // The block is deferred until subscription and then runs on the internal scheduler. Nothing
    // happens unless the returned Completable is subscribed.
    private fun completableOnScheduler(block: () -> Unit): Completable = Completable.fromAction {
        block()
    }.subscribeOn(internalScheduler)
}
