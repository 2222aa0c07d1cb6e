/*
 * Runs the pairing screen that lists nearby sound processors and starts pairing with the one the
 * user picks. Once started, the Presenter combines batched advertising scan events with a feature
 * flag, converts each batch on a computation thread into sorted unilateral and bilateral device
 * items, and passes them to the View on the main thread. Selecting a device first checks whether
 * it is outdated, not connectible or unsupported, and the View is told which case applies.
 * Otherwise hearing devices are forgotten, connector loci are cleared, pairing connectors are
 * prepared and a reconnect is triggered before the View hears onReadyToPair. Two disposable groups
 * separate list work from connector work, and stop clears both so start can run again.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatMissingPermissionException
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter
import com.privario.nucleussmart.onboarding.model.DeviceItem.SpapiDeviceItem
import com.privario.nucleussmart.onboarding.model.isExcluded
import com.privario.nucleussmart.onboarding.model.isOutdated
import com.privario.nucleussmart.pairing.analytics.PairingAnalyticsLogger
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort
import com.privario.nucleussmart.shared.domain.featureavailability.IsFeatureAvailableUseCase
import com.privario.nucleussmart.shared.domain.featureavailability.isBimodalAvailable
import com.privario.nucleussmart.shared.domain.featureavailability.isKanso3Supported
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.connection.SpapiMode
import com.privario.sabretooth.data.PairingDao
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.util.CompareChain
import com.privario.sabretooth.util.locusValue
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.SpapiManager
import com.privario.spapi.SpapiScanEvent
import com.privario.spapi.model.SoundProcessor.Model
import com.privario.spapi.transport.ble.scan.BleSpapiScanEvent
import com.privario.spapi.transport.simulated.SimulatedScanEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.rx2.asObservable

object PairingList {

    abstract class Error : Screen.Error()

    /**
     * All callbacks reach the view through ifViewAttached, either run directly or posted to the
     * handler's looper thread.
     */
    interface View : Screen.View<Error> {

        fun onHasSelectableDevices(hasSelectable: Boolean)

        fun onHearingAidSupportChanged(isHearingAidSupportAvailable: Boolean)

        fun onUpdateDevices(devices: List<SpapiDeviceItem>)

        fun onDeviceNotConnectibleSelected(device: SpapiDeviceItem)

        fun onUnsupportedDeviceSelected(device: SpapiDeviceItem)

        fun onOutdatedDeviceSelected()

        fun onReadyToPair()
    }

    /**
     * Logs the processors-detected analytics event once per Presenter instance, at construction
     * time.
     */
    class Presenter @Inject constructor(
        val appConfiguration: ApplicationConfiguration,
        override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
        private val spapiManager: SpapiManager,
        private val dataCleanerAdapter: DataCleanerAdapter,
        private val featureAvailabilityStatePort: FeatureAvailabilityStatePort,
        private val pairingDao: PairingDao,
        private val isFeatureAvailableUseCase: IsFeatureAvailableUseCase,
        analyticsLogger: PairingAnalyticsLogger,
    ) : Screen.Presenter<View>(),
        BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

        init {
            analyticsLogger.logProcessorsDetectedScreen()
        }

        /**
         * Holds the scan list, feature flag and unable-to-connect timestamp subscriptions.
         */
        private val disposables = CompositeDisposable()

        /**
         * Holds connector work only, so a new selection can cancel the previous one without
         * stopping the device list.
         */
        private val selectionDisposables = CompositeDisposable()

        /**
         * Returns the item it just appended, so ensureBilateral and ensureUnilateral can return a
         * new item with its exact type.
         */
        private fun <T : SpapiDeviceItem> MutableList<SpapiDeviceItem>.addTo(item: T): T = item.also { add(it) }

        /**
         * Iterates through [SpapiScanEvent]s and assorts them into [SpapiDeviceItem.Unilateral]s and
         * [SpapiDeviceItem.Bilateral]s. [SpapiClientRecord]s of different loci are put into the same
         * bilateral item if [findBilateral] matches them.
         *
         * [SpapiDeviceItem]s are then sorted by their kinds, names and identifiers.
         */
        private fun convertScanEventsToDevices(
            events: List<SpapiScanEvent>,
            unsupportedModels: List<Model>,
        ): List<SpapiDeviceItem> =
            mutableListOf<SpapiDeviceItem>().apply {
                // Example: a record with locus 0 that is not outdated is dropped, but one with
                // locus 0 that is outdated is kept, and an excluded record is dropped whatever its
                // locus.
                events
                    // Skip excluded records and records without a locus that are not outdated
                    .filterNot {
                        (it.spapiClientRecord.locus == 0 &&
                            !it.spapiClientRecord.isOutdated()) || it.spapiClientRecord.isExcluded()
                    }
                    .forEach {
                        val record = it.spapiClientRecord
                        // A record counts as unsupported if its model is in the passed list or its
                        // kind is 5; it is still listed, only flagged.
                        val isUnsupported = unsupportedModels.contains(Model.find(record.model)) ||
                            record.kind == 5
                        // The when yields the touched item so the rssi step below can update it.
                        when (record.isBilateral) {
                            false -> {
                                // Repeated events for an equal record reuse one item, so the last
                                // event in the batch sets its record, timestamp and connectible
                                // flag.
                                ensureUnilateral(record).apply {
                                    only = record
                                    timestamp = it.timestamp
                                    // Example: a connectible event seen 10 s ago gives true, one
                                    // seen 20 s ago gives false because the limit is 15 s, and a
                                    // generated event with timestamp -1 counts as current whatever
                                    // its age.
                                    connectible = it.isConnectible &&
                                        (it.timestamp == GENERATED_SCAN_EVENT_TIMESTAMP ||
                                            ((System.currentTimeMillis() - it.timestamp) <
                                                ADVERTISING_STILL_CONNECTIBLE_IF_NOT_SEEN_FOR))
                                    this.isUnsupported = isUnsupported
                                }

                            }
                            true -> {
                                // The locus value indexes the left and right slots of the
                                // bilateral item's pair maps.
                                val locus = record.locusValue
                                ensureBilateral(record, locus).apply {
                                    // Fills this side of an existing pair found by findBilateral,
                                    // or a fresh Bilateral; a second event for the same side
                                    // overwrites it.
                                    pair[locus] = record
                                    timestampPair[locus] = it.timestamp
                                    connectiblePair[locus] = it.isConnectible &&
                                        (it.timestamp == GENERATED_SCAN_EVENT_TIMESTAMP ||
                                            ((System.currentTimeMillis() - it.timestamp) <
                                                ADVERTISING_STILL_CONNECTIBLE_IF_NOT_SEEN_FOR))
                                    isUnsupportedPair[locus] = isUnsupported
                                }

                            }
                        }.also { spapiItem ->
                            when (it) {
                                is BleSpapiScanEvent -> {
                                    // Keeps the strongest signal seen for the item, shared across
                                    // both sides of a bilateral. Example: -70 then -60 gives -60,
                                    // and -60 then -80 stays -60. Other event types leave rssi
                                    // unchanged.
                                    spapiItem.rssi = it.rssi.coerceAtLeast(spapiItem.rssi)
                                }
                                is SimulatedScanEvent -> {
                                    spapiItem.rssi = it.rssi.coerceAtLeast(spapiItem.rssi)
                                }
                            }

                        }
                    }
            }.sortedWith { item, other ->
                CompareChain()
                    .compare(item, other) { it?.first()?.kind }
                    .compare(item, other) { it?.first()?.name?.lowercase(Locale.ROOT) }
                    .compare(item, other) { it?.first()?.identifier?.lowercase(Locale.ROOT) }
                    .result
            }

        /**
         * When no existing pair matches, an empty Bilateral is appended and the caller fills the
         * record's locus slot.
         */
        private fun MutableList<SpapiDeviceItem>.ensureBilateral(
            record: SpapiClientRecord,
            locus: Locus,
        ): SpapiDeviceItem.Bilateral =
            findBilateral(this, record, locus) ?: addTo(SpapiDeviceItem.Bilateral())

        private fun MutableList<SpapiDeviceItem>.ensureUnilateral(
            record: SpapiClientRecord,
        ): SpapiDeviceItem.Unilateral =
            findUnilateral(this, record) ?: addTo(SpapiDeviceItem.Unilateral(record))

        /**
         * Returns the first bilateral item in list order that matches the record. A match is the
         * same record already in its locus slot, cross-referenced own and other ids with the
         * opposite side, or equal hiSyncIds when both sides support ASHA.
         */
        private fun findBilateral(
            list: List<SpapiDeviceItem>,
            record: SpapiClientRecord,
            locus: Locus,
        ): SpapiDeviceItem.Bilateral? {
            @Suppress("LoopWithTooManyJumpStatements")
            for (device in list) {
                if (device !is SpapiDeviceItem.Bilateral) {
                    continue
                }
                val pairFirst = device.pair[locus]
                val pairSecond = device.pair[locus.opposite]
                // Example: a record with ownId A and otherId B pairs with an opposite side whose
                // ownId is B and otherId is A.
                val isPaired = when {
                    record == pairFirst -> true
                    pairSecond != null && record.otherId == pairSecond.ownId &&
                        record.ownId == pairSecond.otherId -> true
                    record.isSupportsAsha && pairSecond != null && pairSecond.isSupportsAsha -> {
                        val ashaId = record.hiSyncId
                        val otherAshaId = pairSecond.hiSyncId
                        // A null hiSyncId on the opposite side never matches, even when the
                        // record's hiSyncId is also null.
                        otherAshaId != null && ashaId == otherAshaId
                    }
                    else -> false
                }
                if (isPaired) {
                    return device
                }
            }
            return null
        }

        /**
         * Returns the first unilateral item whose record equals the given one, or null so the
         * caller creates a new item.
         */
        private fun findUnilateral(
            list: List<SpapiDeviceItem>,
            record: SpapiClientRecord,
        ): SpapiDeviceItem.Unilateral? {
            @Suppress("LoopWithTooManyJumpStatements")
            for (device in list) {
                if (device !is SpapiDeviceItem.Unilateral) {
                    continue
                }
                // The when branch compares record and device.only with equals.
                when (record) {
                    device.only -> return device
                }
            }
            return null
        }

        /**
         * The bad-loci cleanup is kept in selectionDisposables, so a selection made before it
         * finishes cancels it and runs its own cleanup.
         */
        override fun start() {
            // Clear bad loci left on the connectors
            selectionDisposables += service.spapiConnected()
                .flatMapCompletable { connected -> connected.connectors.clearBadLoci() }
                .subscribe()

            // Pass the hearing aid (bimodal) support state to the view
            disposables +=
                featureAvailabilityStatePort.isBimodalAvailable()
                    .asObservable()
                    .subscribeOn(Schedulers.io())
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        SLog.i(
                            "Bimodal feature flag: in pairing list, bimodal is supported: %s", it
                        )
                        // The callback runs directly when already on the handler's looper thread
                        // and is otherwise posted to it.
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached { view -> view.onHearingAidSupportChanged(it) }
                        } else {
                            handler.post { ifViewAttached { view -> view.onHearingAidSupportChanged(it) } }
                        }
                    }

            // combineLatest reruns the conversion whenever a new 500 ms batch arrives or the Kanso
            // 3 flag changes. A flag error becomes false, so those models are then flagged
            // unsupported.
            disposables +=
                Observable.combineLatest(
                    spapiManager.batchAdvertising(
                        ADVERTISING_BATCH_LENGTH, ADVERTISING_KEEP_LENGTH),
                    isFeatureAvailableUseCase.isKanso3Supported()
                        .asObservable()
                        .doOnNext {
                            SLog.i(
                                "Kanso 3 feature flag: in pairing list, " +
                                    "kanso 3 is supported: %s",
                                it
                            )
                        }
                        .onErrorReturn { false }
                ) { events, isKanso3Supported ->
                    events to
                        if (isKanso3Supported) {
                            // With Kanso 3 supported, no model is flagged unsupported by this
                            // list.
                            emptyList()
                        } else {
                            // Without support, CP1170 and CP1175 devices are still listed but
                            // marked unsupported.
                            KANSO_3_MODELS
                        }
                }
                    .doOnSubscribe {
                        // Empties the view's list when the subscription starts, so nothing stale
                        // is shown before the first batch.
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached { view ->
                                view.onHasSelectableDevices(false)
                                view.onUpdateDevices(emptyList())
                            }
                        } else {
                            handler.post {
                                ifViewAttached { view ->
                                    view.onHasSelectableDevices(false)
                                    view.onUpdateDevices(emptyList())
                                }
                            }
                        }
                    }
                    .subscribeOn(Schedulers.computation())
                    .map { convertScanEventsToDevices(it.first, it.second) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // Any non-empty list counts as selectable, even when every item is
                            // unsupported or not connectible.
                            if (Thread.currentThread() == handler.looper.thread) {
                                ifViewAttached { view ->
                                    view.onHasSelectableDevices(it.isNotEmpty())
                                    view.onUpdateDevices(it)
                                }
                            } else {
                                handler.post {
                                    ifViewAttached { view ->
                                        view.onHasSelectableDevices(it.isNotEmpty())
                                        view.onUpdateDevices(it)
                                    }
                                }
                            }
                        },
                        {
                            // Missing-permission errors are not logged. Any error ends this stream
                            // until start subscribes again.
                            if (it !is CompatMissingPermissionException) {
                                SLog.e("Error scanning...", it)
                            }
                        }
                    )
        }

        /**
         * Builds a mapper from a record to a Completable that prepares a pairing-mode connector
         * for the record's locus, after clearing that locus.
         */
        private fun recordConnector(connectors: SpapiConnectors) =
            { it: SpapiClientRecord ->
                val locusValue = it.locusValue
                connectors.clear(locusValue)
                connectors.connector(SpapiMode.Pairing, locusValue).prepare(it)
            }

        /**
         * clear rather than dispose keeps both groups usable, so the same presenter can be started
         * again.
         */
        override fun stop() {
            disposables.clear()
            selectionDisposables.clear()
        }

        /**
         * Reports an issue only when the previous unable-to-connect event was under one minute
         * ago. Example: previous 30 s ago gives an issue, previous 90 s ago gives none. The stored
         * timestamp is refreshed after every successful read.
         */
        fun onDeviceNotConnectibleSelected(device: SpapiDeviceItem) {
            // On a read error, only a log is written and the stored timestamp stays unchanged.
            disposables += pairingDao.getLastUnableToConnectIssueTimestamp()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { lastTimestamp ->
                        if (System.currentTimeMillis() - lastTimestamp <
                            MIN_UNABLE_TO_CONNECT_ISSUE_TIME_DIFFERENCE
                        ) {
                            SLog.issue(
                                "Pairing a sound processor",
                                "$UNABLE_TO_CONNECT_ISSUE_TITLE has occurred multiple times per minute",
                                "%s has occurred on the device: %s",
                                null,
                                UNABLE_TO_CONNECT_ISSUE_TITLE,
                                device
                            )
                        }
                        updateLastUnableToConnectIssueTimestamp()
                    },
                    { e ->
                        SLog.e(
                            "The error to get the last %s timestamp: %s",
                            UNABLE_TO_CONNECT_ISSUE_TITLE,
                            e.localizedMessage
                        )
                    }
                )
        }

        /**
         * The write result is not used beyond logging a failure.
         */
        private fun updateLastUnableToConnectIssueTimestamp() {
            disposables += pairingDao.setLastUnableToConnectIssueTimestamp(System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {},
                    { e ->
                        SLog.e(
                            "The error to update the last %s timestamp: %s",
                            UNABLE_TO_CONNECT_ISSUE_TITLE,
                            e.localizedMessage
                        )
                    }
                )
        }

        /**
         * Takes the first supported locus of [bilateralDeviceItem] (left before right), wraps its
         * record into a new [SpapiDeviceItem.Unilateral] and selects it.
         */
        fun processContinueWithSupportedProcessor(bilateralDeviceItem: SpapiDeviceItem.Bilateral) {
            // Left is tried first. Only an explicit false counts as supported, so a null flag is
            // skipped. Example: left true and right false gives RIGHT, while both true or both
            // null returns without selecting.
            val notUnsupportedLocus = with(bilateralDeviceItem.pair) {
                when {
                    bilateralDeviceItem.isUnsupportedPair.left == false -> Locus.LEFT
                    bilateralDeviceItem.isUnsupportedPair.right == false -> Locus.RIGHT
                    else -> return
                }
            }
            // Returns silently if the chosen locus has no record.
            val spapiClientRecord = bilateralDeviceItem.pair[notUnsupportedLocus] ?: return
            val locusValue = spapiClientRecord.locusValue
            // The new item is marked supported and keeps that side's timestamp and connectible
            // flag, so selectDevice still applies its outdated and connectible checks.
            SpapiDeviceItem
                .Unilateral(
                    spapiClientRecord,
                    bilateralDeviceItem.timestampPair[locusValue],
                    bilateralDeviceItem.connectiblePair[locusValue],
                    false
                )
                .apply {
                    // Carries over the bilateral item's strongest signal.
                    rssi = bilateralDeviceItem.rssi
                }
                .also { selectDevice(it) }
        }

        /**
         * The checks run in priority order and only the first matching case reaches the view.
         * Example: a device that is both outdated and not connectible only triggers
         * onOutdatedDeviceSelected.
         */
        fun selectDevice(device: SpapiDeviceItem) {
            when {
                device.isOutdated -> {
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view -> view.onOutdatedDeviceSelected() }
                    } else {
                        handler.post { ifViewAttached { view -> view.onOutdatedDeviceSelected() } }
                    }
                }

                !device.allConnectible() -> {
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view -> view.onDeviceNotConnectibleSelected(device) }
                    } else {
                        handler.post { ifViewAttached { view -> view.onDeviceNotConnectibleSelected(device) } }
                    }
                }

                device.isUnsupported() -> {
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view -> view.onUnsupportedDeviceSelected(device) }
                    } else {
                        handler.post { ifViewAttached { view -> view.onUnsupportedDeviceSelected(device) } }
                    }
                }

                else -> {
                    // Cancels any earlier selection chain and start's bad-loci cleanup before new
                    // connector work begins.
                    selectionDisposables.clear()
                    selectionDisposables += service.spapiConnected()
                        .flatMapCompletable {
                            val spapiConnectors = it.connectors

                            // Order matters: hearing devices are forgotten and bad and verified
                            // loci cleared before the new records are prepared; the service then
                            // connects them as it connects restored ones.
                            dataCleanerAdapter.forgetHearingDevices()
                                .andThen(clearConnectors(spapiConnectors))
                                .andThen(setupConnectors(spapiConnectors, device))
                                .andThen(Completable.fromAction(it::reconnectSpapiDevices))
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                // Runs only after the whole chain completes; an error in any step
                                // is logged and the view is not told.
                                if (Thread.currentThread() == handler.looper.thread) {
                                    ifViewAttached { view -> view.onReadyToPair() }
                                } else {
                                    handler.post { ifViewAttached { view -> view.onReadyToPair() } }
                                }
                            },
                            { e -> SLog.e("Error selecting device...", e) }
                        )
                }
            }
        }

        /**
         * Yields one record for a unilateral item and both sides for a bilateral one. Outdated
         * records are skipped, and concat prepares the rest one after another in sequence order.
         * If every record is skipped, the empty concat completes at once.
         */
        private fun setupConnectors(
            connectors: SpapiConnectors, device: SpapiDeviceItem
        ): Completable {
            val sequence: Sequence<SpapiClientRecord> = when (device) {
                is SpapiDeviceItem.Unilateral -> sequenceOf(device.only)
                is SpapiDeviceItem.Bilateral -> device.pair.asSequence()
            }
            return Completable.concat(
                sequence
                    .filterNot { record -> record.isOutdated() }
                    .map(recordConnector(connectors))
                    .toList()
            )
        }

        /**
         * Bad loci are cleared first, then verified loci, each step starting only after the
         * previous one completes.
         */
        private fun clearConnectors(connectors: SpapiConnectors) =
            connectors.clearBadLoci()
                .andThen(connectors.clearVerifiedLoci())
    }

    /**
     * Marks generated scan events, which count as connectible regardless of age.
     */
    private const val GENERATED_SCAN_EVENT_TIMESTAMP = -1L

    /**
     * Each advertising batch spans 500 ms.
     */
    private val ADVERTISING_BATCH_LENGTH = TimeUnit.MILLISECONDS.toMillis(500L)

    /**
     * Events are kept for three minutes, which is why connectibility also checks the 15 s age
     * limit below.
     */
    private val ADVERTISING_KEEP_LENGTH = TimeUnit.MINUTES.toMillis(3L)

    /**
     * A connectible record seen more than 15 s ago is shown as not connectible.
     */
    private val ADVERTISING_STILL_CONNECTIBLE_IF_NOT_SEEN_FOR = TimeUnit.SECONDS.toMillis(15L)

    private const val UNABLE_TO_CONNECT_ISSUE_TITLE = "\"Unable to connect to processor\""

    /**
     * One minute, the window within which a repeated unable-to-connect event is reported as an
     * issue.
     */
    internal val MIN_UNABLE_TO_CONNECT_ISSUE_TIME_DIFFERENCE = TimeUnit.MINUTES.toMillis(1L)

    /**
     * Models flagged unsupported while Kanso 3 support is unavailable or its flag fails.
     */
    internal val KANSO_3_MODELS = listOf(
        Model.CP1170,
        Model.CP1175,
    )
}
