/*
 * Coordinates two SpapiConnector instances, one per Locus, held as a BiPair and built from the
 * same dependencies. Streams derived from both sides feed bimodal onboarding prompts, the privacy
 * bond state, the hearing system type and the device configuration. The init block subscribes to
 * each side's sync, pairing, usability and streaming streams to drive the laterality,
 * pairedLaterality and syncState subjects and to force reconnects. A mutable set of verified loci
 * is shared by the verification methods, and nextVerificationRequiredProcessor uses it to pick the
 * next side to test. dispose clears the subscriptions made in init.
 */
package com.privario.sabretooth.connection

import androidx.annotation.VisibleForTesting
import com.privario.atlas.Atlas
import com.privario.common.util.SLog
import com.privario.lego.haapi.HaManager
import com.privario.nucleussmart.device.abstraction.devicemanager.AbstractDeviceManager
import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort
import com.privario.nucleussmart.shared.domain.featureavailability.isBimodalAvailable
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.sabretooth.alarms.analytics.AlertsAnalyticsLogger
import com.privario.sabretooth.analytics.SpapiConnectorAnalyticsLogger
import com.privario.sabretooth.data.HearingAidStateDao
import com.privario.sabretooth.data.NotificationStateDao
import com.privario.sabretooth.data.PairingDao
import com.privario.sabretooth.data.ProcessorDao
import com.privario.sabretooth.manager.AtlasConfigurationManager
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.ImplantInformationRepository
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.SplitStateListener
import com.privario.sabretooth.model.SyncState
import com.privario.sabretooth.observable.AcknowledgeableAlarmsObservable
import com.privario.sabretooth.observable.StatusAlarmsObservable
import com.privario.sabretooth.rx.combineLatest
import com.privario.sabretooth.rx.mergeTransaction
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.util.DispatcherProvider
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.PairHearingAidDelayProvider
import com.privario.sabretooth.util.hearingaid.isPairingCompleted
import com.privario.sabretooth.util.toOption
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiManager
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.concatAll
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxObservable

/**
 * Both connectors receive the same deviceManager instance, which is also exposed for tests.
 */
class SpapiConnectors
constructor(
    private val splitStateListener: SplitStateListener,
    private val atlas: Atlas,
    spapiManager: SpapiManager,
    pairingDao: PairingDao,
    processorDao: ProcessorDao,
    analyticsLogger: SpapiConnectorAnalyticsLogger,
    atlasConfigurationManager: AtlasConfigurationManager,
    hearingManager: HaManager,
    hearingAidStateDao: HearingAidStateDao,
    implantInformationRepository: ImplantInformationRepository,
    dispatcherProvider: DispatcherProvider = DispatcherProvider(),
    featureAvailabilityStatePort: FeatureAvailabilityStatePort,
    alertsAnalyticsLogger: AlertsAnalyticsLogger,
    @get:VisibleForTesting
    val deviceManager: AbstractDeviceManager,
    notificationStateDao: NotificationStateDao,
    frameworkDependency: FrameworkDependency,
    pairHearingAidDelayProvider: PairHearingAidDelayProvider
) : BiPair<SpapiConnector>(
    SpapiConnector(
        Locus.LEFT,
        spapiManager,
        pairingDao,
        processorDao,
        analyticsLogger,
        atlasConfigurationManager,
        implantInformationRepository,
        deviceManager
    ),
    SpapiConnector(
        Locus.RIGHT,
        spapiManager,
        pairingDao,
        processorDao,
        analyticsLogger,
        atlasConfigurationManager,
        implantInformationRepository,
        deviceManager
    )
) {

    // A plain mutable set that is read and written from Rx callbacks. It is changed by
    // addVerifiedLoci, clear, checkIfVerificationRequired and clearVerifiedLoci.
    private val verifiedLoci = mutableSetOf<Locus>()

    // Emits the locus where bimodal hearing aid onboarding should be offered, or Empty. Each new
    // pairing snapshot restarts the chain through switchMap, and so does each newly usable side,
    // so only the latest side's stream is followed.
    val bimodalOnboardingAvailableLocus: Observable<Option<Locus>> = mapToPair { it.pairingState }
        .combineLatest()
        .switchMap { isPaired ->
            if (isPaired.all { paired -> paired }) {
                // When both sides report paired, no onboarding locus is offered.
                Observable.just(Option.Empty)
            } else {
                // The usable sides are merged. If left becomes usable and then right does, right's
                // isBimodal check replaces left's.
                Observable.merge(
                    left.toUsable(),
                    right.toUsable()
                ).switchMap { connector ->
                    connector.isBimodal().flatMapObservable { isBimodal ->
                        if (isBimodal) {
                            observeOnboardingAvailableLocus(
                                connector,
                                hearingManager,
                                featureAvailabilityStatePort
                            )
                        } else {
                            // A connector that is not bimodal never offers onboarding.
                            Observable.just(Option.Empty)
                        }
                    }
                }
            }
        }

    // Passes the bimodal locus through only while the DAO reports null dismissed data. Any
    // non-null value turns it into Empty. Collection runs on the IO dispatcher and is cancelled
    // whenever a new upstream locus arrives.
    val remindHearingAidOnboardingLocus: Observable<Option<Locus>> =
        bimodalOnboardingAvailableLocus
            .switchMap { bimodalAvailableLocus ->
                rxObservable(dispatcherProvider.IO) {
                    hearingAidStateDao.getPairHearingAidAlarmDismissedData().collect {
                        send(
                            if (it == null) bimodalAvailableLocus else Option.Empty
                        )
                    }
                }
            }
    // Target laterality, pushed by LateralityChangeObservable in init; it starts as Unilateral
    // until the first computed value.
    val laterality = BehaviorSubject.createDefault<Laterality>(Laterality.Unilateral())
    // Laterality derived from pairing state; it is never Bimodal because no bimodal flag is passed
    // for it.
    val pairedLaterality = BehaviorSubject.createDefault<Laterality>(Laterality.Unilateral())
    // Starts OUT_OF_SYNC and is replaced only when updateSynchronizationState computes a different
    // value.
    val syncState = BehaviorSubject.createDefault(SyncState.OUT_OF_SYNC)
    // Receives this instance, so the alarms can read the connectors and subjects declared above.
    val alarms = StatusAlarmsObservable(this, spapiManager, hearingManager, alertsAnalyticsLogger)
    val acknowledgeableAlarms = AcknowledgeableAlarmsObservable(
        this,
        alertsAnalyticsLogger,
        hearingManager,
        notificationStateDao,
        pairHearingAidDelayProvider,
        featureAvailabilityStatePort,
        frameworkDependency,
        dispatcherProvider
    )
    // A value that repeats the last one from either side is dropped. Left then right with the same
    // type yields a single emission.
    val hearingSystemType: Observable<SpapiClient.HearingSystemType> =
        Observable.merge(
            left.hearingSystemType,
            right.hearingSystemType
        ).distinctUntilChanged()
    /**
     * The device configuration of either side, each time one is read or changes.
     */
    val deviceConfiguration: Observable<DeviceConfigurationContainer> =
        Observable.merge(left.deviceConfiguration, right.deviceConfiguration)

    // Each side gives Empty while unpaired, and the privacy bond state of its client while paired.
    // combineLatest emits only after both sides have produced a value.
    val privacyBondStateWithLocus: Observable<BiPair<Option<SpapiClient.PrivacyBondState>>> =
        mapToPair { connector ->
            connector.pairingState.switchMap { isPaired ->
                if (isPaired) {
                    connector.client.flatMapObservable { it.privacyBondState.map { state -> state.toOption() } }
                } else {
                    Observable.just(Option.Empty)
                }
            }
        }.combineLatest().distinctUntilChanged()

    private val disposables = CompositeDisposable()

    init {
        // Any change in one side's sync state recomputes the combined syncState.
        forEach { connector ->
            disposables += connector.syncState.subscribe { updateSynchronizationState() }
        }
        // Track split laterality based on target split state and bimodal availability.
        val isBilateralObservable =
            isBilateralObservable(map { it.usabilityState })

        // Hearing aid pairing completion acts as the bimodal flag here, so a completed pairing
        // yields Bimodal even when both sides are usable.
        disposables += LateralityChangeObservable(
            laterality,
            isBilateralObservable,
            hearingManager.isPairingCompleted,
        ).subscribe()

        // Update synchronization state when paired laterality changes.
        val isPairedLateralityBilateralObservable =
            isBilateralObservable(map { it.pairingState })

        // Only the bilateral flag is passed, so this stream switches between Unilateral and
        // Bilateral only.
        disposables += LateralityChangeObservable(
            pairedLaterality,
            isPairedLateralityBilateralObservable
        )
            .subscribe { updateSynchronizationState() }

        // Force a reconnect of the opposite processor when streaming is inactive on a side
        // and the opposite processor is usable but not synced.
        val streamingState = mapToPair { it.isStreamingActive() }.combineLatest()

        // concatMapCompletable handles each streaming snapshot only after the previous snapshot's
        // reconnects complete. Errors are swallowed, so this subscription keeps running after a
        // failed reconnect.
        disposables += streamingState
            .concatMapCompletable { isStreaming ->
                Locus.values
                    .map { locus ->
                        val connector = get(locus.opposite)
                        when {
                            // Example: left is not streaming and the right connector is usable but
                            // unsynced. Right is then disconnected and reconnected after a
                            // one-second delay.
                            !isStreaming[locus] && connector.isUsable && connector.isSynced.not() -> {
                                SLog.i("Streaming state has changed, forcing to reconnect %s locus", locus)
                                connector.disconnect()
                                    .concatWith(connector.connect())
                                    .onErrorComplete()
                                    .delaySubscription(1, TimeUnit.SECONDS)
                            }
                            else -> Completable.complete()
                        }
                    }
                    .concatAll()
            }.subscribe()
    }

    // True only when both booleans are true. For example, [true, false] gives a count of 1, which
    // yields false.
    private fun isBilateralObservable(states: Iterable<Observable<Boolean>>): Observable<Boolean> {
        return Observable.combineLatest(states) { usabilityState ->
            usabilityState.count { it as Boolean } == 2
        }.distinctUntilChanged()
    }

    // Maps the flags to a laterality, with bimodal taking priority over bilateral and bilateral
    // over unilateral. Each distinct result is pushed into the subject as a side effect, so
    // nothing happens until the caller subscribes. The default isBimodal is a single false.
    private fun LateralityChangeObservable(
        subject: Subject<Laterality>,
        isBilateral: Observable<Boolean>,
        isBimodal: Observable<Boolean> = Observable.just(false)
    ): Observable<Laterality> {

        // Deduplicating the pair restarts switchMap only when a flag actually changes, which keeps
        // the bilateralSplit subscription alive between unchanged updates.
        val isBilateralAndBimodal = Observable.combineLatest(
            isBilateral,
            isBimodal,
        ) { isBilateral: Boolean, isBimodal: Boolean ->
            Pair(isBilateral, isBimodal)
        }.distinctUntilChanged()

        return isBilateralAndBimodal.switchMap { (isBilateral, isBimodal) ->
            when {
                isBimodal -> Observable.just(Laterality.Bimodal())
                // The bilateral case keeps following split changes and emits a new Bilateral for
                // each one.
                isBilateral -> splitStateListener.bilateralSplit.map { split -> Laterality.Bilateral(split) }
                else -> Observable.just(Laterality.Unilateral())
            }
        }
            .distinctUntilChanged()
            .doOnNext { laterality ->
                SLog.i("Setting target laterality variable to be %s", laterality)
                // The subject is fed only after distinctUntilChanged, so it sees no repeated
                // laterality.
                subject.onNext(laterality)
            }
    }

    // While hearing aid pairing is not completed, offers the side opposite the bimodal connector;
    // for example, a bimodal LEFT connector offers RIGHT. That offer is then gated by bimodal
    // feature availability. Once pairing is completed, the result is Empty.
    private fun observeOnboardingAvailableLocus(
        connector: SpapiConnector,
        hearingManager: HaManager,
        featureAvailabilityStatePort: FeatureAvailabilityStatePort
    ): Observable<Option<Locus>> {
        return hearingManager.isPairingCompleted
            .map { isPaired ->
                if (!isPaired) {
                    Option.create(connector.locus.opposite)
                } else {
                    Option.Empty
                }
            }
            .switchMap { locusOption: Option<Locus> ->
                if (locusOption is Option.Empty) {
                    Observable.just(locusOption)
                } else {
                    return@switchMap featureAvailabilityStatePort.isBimodalAvailable()
                        .asObservable()
                        .distinctUntilChanged()
                        .map { isSupported ->
                            SLog.i(
                                "Bimodal feature flag: in SpapiConnectors, bimodal is supported: %s",
                                isSupported
                            )
                            // If the feature becomes unavailable, the offer is withdrawn even
                            // while pairing is still incomplete.
                            if (isSupported) {
                                locusOption
                            } else {
                                Option.Empty
                            }
                        }
                }
            }
    }

    private fun SpapiConnector.toUsable(): Observable<SpapiConnector> {
        // Emits this connector each time its usabilityState emits true; false values are dropped.
        return usabilityState.filter { it }.map { this }
    }

    private fun updateSynchronizationState() {
        // Only paired, non-bad connectors count, and the result is the one with the lowest level.
        // When no connector qualifies, the result is SYNCED.
        val syncState = filter { it.isPaired && !it.isBad }.map { it.syncStateValue }

        val minLevel = syncState.minByOrNull { it.level } ?: SyncState.SYNCED
        // The subject emits only on an actual change, which keeps duplicate values from reaching
        // subscribers.
        if (minLevel != this.syncState.value) {
            this.syncState.onNext(minLevel)
        }
    }

    /**
     * The connector of [locus], set up for [mode].
     */
    fun connector(mode: SpapiMode, locus: Locus): SpapiConnector = get(locus).apply {
        // The mode is stored on the shared connector instance, so later callers of get(locus) see
        // it too.
        this.mode = mode
        remainConnectedEvenWhenUnverified = mode.remainConnectedEvenWhenUnverified
    }

    /**
     * Forgets what the connector of [locus] holds in memory, and its verification.
     */
    fun clear(locus: Locus) {
        // Removing the locus makes nextVerificationRequiredProcessor offer this side again,
        // provided it is still paired and not bad.
        verifiedLoci.remove(locus)
        get(locus).clear()
    }

    // Nothing is recorded until the Completable is subscribed. The locus is added first, then the
    // connector is marked verified.
    fun addVerifiedLoci(locus: Locus): Completable = Completable.fromAction {
        verifiedLoci.add(locus)
    }.andThen(get(locus).setVerified(true))

    fun allLociAreBad(): Boolean {
        // True when no side is both paired and not bad and no locus is verified. With no paired
        // sides and an empty set, it returns true.
        return none { it.isPaired && !it.isBad } && verifiedLoci.isEmpty()
    }

    // Queries each paired, non-bad side in parallel. A side that needs verification leaves
    // verifiedLoci; any other side joins it and is marked verified. Errors count as false. The
    // result is true if any side needs verification, and false when no side is queried.
    fun checkIfVerificationRequired(): Single<Boolean> {
        return filter { it.isPaired && !it.isBad }
            .map { connector ->
                connector.checkIfVerificationRequired().doOnSuccess {
                    if (it) {
                        verifiedLoci.remove(connector.locus)
                    } else {
                        verifiedLoci.add(connector.locus)
                    }
                }.flatMap { if (it) Single.just(it) else connector.setVerified(true).toSingleDefault(it) }
                    .onErrorReturnItem(false)
            }
            .let { Single.merge(it) }
            .reduce { acc, next -> acc || next }
            .toSingle(false)
    }

    fun clearBadLoci(): Completable = Completable.fromAction {
        // Runs at subscription time and makes both connectors eligible again for verification and
        // sync state.
        forEach { it.isBad = false }
    }

    fun clearVerifiedLoci(): Completable = Completable.fromAction {
        verifiedLoci.clear()
    }

    fun dispose() {
        // clear keeps the composite usable, so later additions are still tracked and not disposed
        // immediately.
        disposables.clear()
    }

    fun hasVerifiedLoci(): Single<Boolean> {
        // The set is read when the Single is subscribed, not when it is created.
        return Single.fromCallable {
            verifiedLoci.isNotEmpty()
        }
    }

    /**
     * Connects the next side that still needs its physical presence test, starting the test;
     * completes empty when no side needs one.
     */
    fun verifyConnector(): Maybe<SpapiConnector> =
        nextVerificationRequiredProcessor().flatMap { connector ->
            connector.connect().onErrorComplete().andThen(Maybe.just(connector))
        }

    /**
     * Records that [locus] passed its test and gives the next side that still needs one, if any.
     */
    fun connectedConnector(locus: Locus): Maybe<SpapiConnector> =
        addVerifiedLoci(locus).andThen(nextVerificationRequiredProcessor())

    /**
     * The next side that still needs its test, if any (the user chose to go on).
     */
    fun continueConnector(): Maybe<SpapiConnector> = nextVerificationRequiredProcessor()

    fun nextVerificationRequiredProcessor(): Maybe<SpapiConnector> {
        // The filters run at subscription time, so the result reflects the current verifiedLoci
        // and isBad flags. The first matching connector in iteration order wins.
        return Observable.fromIterable(this)
            .filter { it.isPaired }
            .filter { !verifiedLoci.contains(it.locus) }
            .filter { !it.isBad }
            .firstElement()
    }

    // Each connector's reset result is ignored. Those resets and the clearing of all Atlas values
    // are then combined by mergeTransaction.
    fun reset(): Completable = map { it.reset().ignoreElement() }
        .plus(atlas.clearAllValuesForAllSps())
        .mergeTransaction()
}
