/*
 * Coordinates firmware updates for the two sides named by Locus, with one WfuBundleFsm per side,
 * and keeps each side's consent and reboot notification flags in step with the other side. start()
 * builds the FSMs and mirrors their final states into bundleState. It then subscribes Rx listeners
 * per connector: daily timers and foreground/sync changes feed requestUpdate, which pushes
 * FirmwareUpdateCheck into the FSM, and a ReadyToUpdate state starts a transfer whose states are
 * published on transferState. TransferContext keeps one processor reservation while either side's
 * WfuTransferManager has an incomplete transfer. Most public calls do nothing until start() sets
 * started, and stop() tears down listeners, senders and FSMs.
 */
package com.privario.wfu

import com.privario.atlas.model.DeviceFirmwareVersion_1_0
import com.privario.common.util.SLog
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.manager.ProcessorOperationManager
import com.privario.sabretooth.model.ApplicationBuildType
import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Fsm
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.ProcessorOperation
import com.privario.sabretooth.rx.bindTo
import com.privario.sabretooth.rx.distinctUntilForegroundChanged
import com.privario.sabretooth.rx.merge
import com.privario.sabretooth.rx.plusAssign
import com.privario.spapi.`val`.FirmwareVersionVal
import com.privario.wfu.analytics.FirmwareUpdateCommonAnalyticsLogger
import com.privario.wfu.data.FirmwareUpdateStateDao
import com.privario.wfu.data.WfuNotificationStateDao
import com.privario.wfu.util.FirmwareUpdateInfo
import com.privario.wfu.util.FirmwareUpdateVersionInfo
import com.privario.wfu.util.WfuNotificationType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlin.math.min

/**
 * Manages processor firmware updates and the reminders to give consent to them.
 */
internal class RealFirmwareUpdateManager(
        private val wfuReminder: WfuReminderDelay,
        private val appBuildType: ApplicationBuildType,
        private val applicationState: Observable<ApplicationState>,
        private val firmwareUpdateStateDao: FirmwareUpdateStateDao,
        private val notificationStateDao: WfuNotificationStateDao,
        private val frameworkDependency: FrameworkDependency,
        private val firmwareUpdateAnalyticsLogger: FirmwareUpdateCommonAnalyticsLogger,
        private val connectors: SpapiConnectors,
        private val operationManager: ProcessorOperationManager,
        private val bundleFsmProvider: (Locus) -> Fsm<WfuBundleFsm.Input, WfuBundleFsm.State>
) : FirmwareUpdateManager {

    /**
     * Constants shared by the retry logic of manageWfuOperation and by the daily check timers.
     */
    private companion object {
        /**
         * The retry predicate returns true for the first 25 calls and false from the 26th on.
         */
        private const val RETRIES_WHEN_BUSY = 25
        /**
         * 24 hours expressed in milliseconds (86,400,000), used both as the check period and as
         * the upper bound of the first delay.
         */
        private val REQUEST_INTERVAL = TimeUnit.HOURS.toMillis(24)
    }

    /**
     * One FSM per side, created in start(); stop() reads it only after start() has set started, so
     * the lateinit is initialised by then.
     */
    private lateinit var bundleFsm: BiPair<Fsm<WfuBundleFsm.Input, WfuBundleFsm.State>>
    /**
     * Written by start()/stop() and read by the public entry points and requestUpdate, which may
     * run on Rx scheduler threads.
     */
    @Volatile
    private var started: Boolean = false
    /**
     * Holds every listener subscribed in start(); cleared by stop() so that a restart does not
     * duplicate subscriptions.
     */
    private val disposables = CompositeDisposable()
    /**
     * Kept apart from disposables so requestUpdate can drop a pending idle wait without touching
     * the other listeners; it is shared by both sides, so a later idle wait for either side
     * replaces an earlier one.
     */
    private val onIdleCheckDisposable = CompositeDisposable()

    /**
     * Shared by both sides so that a single processor reservation can cover two concurrent
     * transfers.
     */
    internal val transferContext = TransferContext(operationManager)

    /**
     * These subjects outlive FSM restarts and replay the latest state to new subscribers, which
     * startListeningForFirmwareReadiness relies on when it re-subscribes after a trigger.
     */
    override val bundleState: BiPair<BehaviorSubject<WfuBundleFsm.State>> =
            BiPair.both { BehaviorSubject.create<WfuBundleFsm.State>() }
    /**
     * Fed only by startListeningForFirmwareReadiness; requestUpdate reads its latest value to tell
     * an ordinary abort from one needing a re-download.
     */
    override val transferState: BiPair<BehaviorSubject<WfuTransferManager.State>> =
            BiPair.both { BehaviorSubject.create<WfuTransferManager.State>() }

    /**
     * Its default value makes the readiness listener subscribe to bundleState at once; each later
     * onNext restarts that subscription on both sides, which re-runs a ReadyToUpdate transfer.
     */
    private val firmwareUpdateTrigger: BehaviorSubject<Unit> = BehaviorSubject.createDefault(Unit)

    /**
     * Returns how long to wait until the next check: with a last check 10 h ago, 24 h + ts − now
     * gives 14 h; a timestamp 5 h in the future gives 29 h, clamped to 24 h; zero or negative
     * timestamps count as 0, so any real clock yields 0 and the check is due now.
     */
    internal fun calculateTimeToRequestUpdateCheck(timestamp: Long): Long {
        return max(0L, min(REQUEST_INTERVAL, max(timestamp, 0L) + REQUEST_INTERVAL - frameworkDependency.date.time))
    }

    /**
     * Emits when this side is synced, in the given state and not dismissed, and the synced opposite side
     * matches its own state and notification values.
     */
    private fun emitWhenShouldAlign(
            locus: Locus,
            firstState: Observable<Boolean>,
            firstDismissed: Observable<Boolean>,
            secondState: Observable<Boolean>,
            secondDismissed: Observable<Boolean>
    ): Observable<Unit> {
        // True only while this side is synced, the state is true and the dismissed value equals
        // isDismissed; with false, that means the notification is still shown.
        fun whenSyncedAndNotDismissed(
                locus: Locus,
                state: Observable<Boolean>,
                dismissed: Observable<Boolean>,
                isDismissed: Boolean
        ): Observable<Boolean> = emitWhenSyncedAnd(locus, whenBothTrue(state, dismissed.map { it == isDismissed }))

        // The second pair of observables is read from this opposite side once it reports synced.
        val opposite = locus.opposite
        // switchMap drops the opposite-side subscription as soon as this side stops qualifying, so
        // nothing is emitted for a stale condition.
        return whenSyncedAndNotDismissed(locus, firstState, firstDismissed, false)
                .switchMap { shouldAlign ->
                    if (shouldAlign) {
                        // Each synced emission restarts the inner whenBothTrue, and because that
                        // stream is distinct, the chain emits on each change of the opposite
                        // side's state and dismissed values to both true.
                        connectors[opposite].syncState
                                .filter { it.isSynced }
                                // once the opposite side is synced, follow its state and notification values
                                .switchMap { whenBothTrue(secondState, secondDismissed).filter { it } }
                    } else {
                        Observable.empty()
                    }
                }
                .map { Unit }
    }

    /**
     * Used by emitWhenShouldAlign so that a side is only treated as aligned while its connector
     * reports synced.
     */
    private fun emitWhenSyncedAnd(locus: Locus, other: Observable<Boolean>): Observable<Boolean> =
            whenBothTrue(connectors[locus].syncState.map { it.isSynced }, other)

    /**
     * combineLatest waits for both sources to emit once; distinctUntilChanged then passes only
     * changes, so an unchanged true is not re-emitted when one input re-emits the same value.
     */
    internal fun whenBothTrue(first: Observable<Boolean>, second: Observable<Boolean>): Observable<Boolean> =
            // Emits true only while both sources are true
            Observable.combineLatest(
                    first,
                    second,
                    BiFunction<Boolean, Boolean, Boolean> { firstValue, secondValue -> firstValue && secondValue }
            ).distinctUntilChanged()

    /**
     * Runs the firmware transfer once the processor is reserved and turns errors, other than startup errors,
     * into an aborted state.
     */
    internal fun manageWfuOperation(
        connector: SpapiConnector,
        locus: Locus,
        readyToUpdate: WfuBundleFsm.State.ReadyToUpdate
    ): Observable<WfuTransferManager.State> {
        // Created per call, so each manageWfuOperation call has its own budget of
        // RETRIES_WHEN_BUSY attempts, counted across the retries of this Single.
        val retries = AtomicInteger(0)
        // Brings retryWhenIdle from the ProcessorOperationManager scope into use for this Single.
        return with(ProcessorOperationManager) {
            Single
                .fromCallable {
                    // runTransfer reserves the processor if needed, registers the sender for this
                    // side and starts it before returning it.
                    transferContext.runTransfer(
                        appBuildType,
                        connector,
                        firmwareUpdateStateDao,
                        readyToUpdate.bundleDirectory
                    )
                }
                .retryWhenIdle(operationManager) { retries.incrementAndGet() <= RETRIES_WHEN_BUSY }
        }
            .subscribeOn(Schedulers.io())
            .flatMapObservable { sender -> sender.finalState }
            .observeOn(Schedulers.io())
            .onErrorReturn { t ->
                SLog.e("WfuTransferManager aborted due to error", t)

                // Removes this side's sender so progress queries return nothing, and releases the
                // reservation once neither side has an incomplete transfer.
                transferContext.disposeSender(locus)

                // Only startup failures are rethrown; the readiness listener logs them and then
                // completes instead of handling further triggers for this side. Other errors
                // become Aborted with redownload true, which makes that listener force a new
                // update check.
                when (t) {
                    is WfuTransferManager.StartupException -> throw t
                    else -> WfuTransferManager.State.Aborted(t, true)
                }
            }
    }

    /**
     * Waits until the connector is synced with persisted data, so versions restored from storage
     * are not reported as changes.
     */
    private fun observeFirmwareChanged(connector: SpapiConnector): Observable<FirmwareVersionVal> =
            whenSyncedWithPersisted(connector).andThen(
                    Observable.defer {
                        // Defer moves the hasValue check to subscription time, after the sync has
                        // completed, rather than to when the chain was built.
                        connector.firmwareVersion.distinctUntilChanged()
                                // skip the current value if one is already present
                                .let { if (connector.firmwareVersion.hasValue()) it.skip(1) else it }
                    })

    /**
     * Completes on the first synced-with-persisted state and errors if the sync stream ends
     * without one.
     */
    private fun whenSyncedWithPersisted(connector: SpapiConnector): Completable =
            connector.syncState.filter { it.isSyncedWithPersisted }.firstOrError().ignoreElement()

    /**
     * Does nothing unless this side is paired and the manager is started. A forced call, or any
     * bundle state other than ReadyToUpdate, sends FirmwareUpdateCheck to the FSM.
     */
    private fun requestUpdate(connector: SpapiConnector, force: Boolean) {
        if (connector.isPaired && started) {
            val locus = connector.locus
            // The latest replayed bundle state decides whether a transfer can simply be retried or
            // a fresh check is needed.
            val bundle = bundleState[locus].value
            // For ReadyToUpdate without force, only a transfer aborted without a re-download
            // request schedules a retry; any other transfer state leaves things as they are.
            if (bundle is WfuBundleFsm.State.ReadyToUpdate && !force) {
                val transfer = transferState[locus].value
                // The readiness listener publishes Aborted on transferState before calling this
                // method, so this read sees the abort that caused the call.
                if (transfer is WfuTransferManager.State.Aborted && !transfer.redownload) {
                    SLog.d("Triggering firmware update for %s when next idling after aborted transfer", locus)

                    // Drops any earlier idle wait so only one pending retry is armed at a time.
                    onIdleCheckDisposable.clear()
                    onIdleCheckDisposable += operationManager.onNextIdle
                            .doOnSuccess {
                                SLog.d("Processor idling: triggering firmware update")

                                // Restarts the readiness listeners on both sides; the replayed
                                // ReadyToUpdate state then starts a new transfer.
                                firmwareUpdateTrigger.onNext(Unit)
                            }
                            .subscribe()
                }
            } else {
                // Sends a fresh check request to the FSM for forced calls and for every bundle
                // state other than ReadyToUpdate.
                bundleFsm[locus].consume(WfuBundleFsm.Input.FirmwareUpdateCheck)
            }
        }
    }

    /**
     * Requires remindLaterPressedTimestamp to be set. Example: pressed at T, a 4 h reminder
     * interval and now T+1 h gives a 3 h delay; if the reminder time has already passed, the delay
     * is 0 and the trigger fires at once.
     */
    private fun scheduleTrigger(state: WfuBundleFsm.State.ConsentRequired): Observable<Unit> =
            wfuReminder
                    .nextReminderInMillis(state.remindedTimes)
                    .let { remindInMillis ->
                        max(0L, state.remindLaterPressedTimestamp!! + remindInMillis - frameworkDependency.date.time)
                    }
                    .let { delay ->
                        Observable.just(Unit)
                                .delay(delay, TimeUnit.MILLISECONDS)
                    }

    /**
     * Marks every notification flag of this side as dismissed except the ones matching type;
     * WAITING_FOR_REBOOT keeps two flags visible, and any other type leaves the consent, updated
     * and reboot flags set accordingly.
     */
    private fun showOnly(locus: Locus, type: WfuNotificationType): Completable =
            listOf(
                    notificationStateDao.setGiveConsentNotificationDismissed(
                            locus,
                            type != WfuNotificationType.CONSENT_REQUIRED
                    ),
                    notificationStateDao.setFirmwareUpdatedDismissed(
                            locus,
                            type != WfuNotificationType.FIRMWARE_UPDATED
                    ),
                    notificationStateDao.setWaitingForRebootDismissed(
                            locus,
                            type != WfuNotificationType.WAITING_FOR_REBOOT
                    ),
                    notificationStateDao.setWaitingForRebootNotificationDismissed(
                            locus,
                            type != WfuNotificationType.WAITING_FOR_REBOOT
                    )
            ).merge()
                    .also {
                        // Logged when the merged Completable is built, not when the writes finish.
                        SLog.d(
                                "Firmware changed and notifications will be reset for %s to %s",
                                locus,
                                type
                        )
                    }

    /**
     * Consent and reboot alignment each register their own subscriptions in disposables.
     */
    private fun startAligningNotifications(connector: SpapiConnector) {
        startConsentRequiredNotificationsAlignment(connector)
        startWaitingForRebootNotificationsAlignment(connector)
    }

    /**
     * Logs transfer start and finish using the side's current firmware version and the
     * ReadyToUpdate target version; nothing is logged while the connector has no version value,
     * and the cast requires the bundle to be ReadyToUpdate at these moments.
     */
    private fun startAnalyticsLogger() =
            Locus.values.forEach { locus ->
                disposables += transferState[locus]
                        .observeOn(Schedulers.computation())
                        .distinctUntilChanged()
                        .subscribe { state ->
                            connectors[locus]
                                    .firmwareVersion
                                    .value
                                    ?.let { value ->
                                        when (state) {
                                            is WfuTransferManager.State.StartingUpgrade ->
                                                firmwareUpdateAnalyticsLogger.logFirmwareUpdateStarted(
                                                        FirmwareUpdateInfo(
                                                                locus,
                                                                value,
                                                                (bundleState[locus].value as WfuBundleFsm.State.ReadyToUpdate).firmwareVersion
                                                        )
                                                )
                                            is WfuTransferManager.State.WaitingForReboot ->
                                                firmwareUpdateAnalyticsLogger.logFirmwareUpdateFinished(
                                                        FirmwareUpdateInfo(
                                                                locus,
                                                                value,
                                                                (bundleState[locus].value as WfuBundleFsm.State.ReadyToUpdate).firmwareVersion
                                                        )
                                                )
                                            else -> Unit
                                        }
                                    }
                        }
            }

    /**
     * Both subscriptions emit only while this side is synced and its consent notice is still
     * shown, and the opposite side is synced, requires consent and has its notice dismissed.
     */
    private fun startConsentRequiredNotificationsAlignment(connector: SpapiConnector) {
        val locus = connector.locus
        val opposite = locus.opposite

        // If the other bundle requires consent, ask the other bundle to remind again
        disposables += emitWhenShouldAlign(
                locus,
                bundleState[locus]
                        .map { it is WfuBundleFsm.State.ConsentRequired },
                bundleState[locus]
                        .map { it is WfuBundleFsm.State.ConsentRequired && it.isDismissed },
                bundleState[opposite]
                        .map { it is WfuBundleFsm.State.ConsentRequired },
                bundleState[opposite]
                        .map { it is WfuBundleFsm.State.ConsentRequired && it.isDismissed }
        )
                .subscribe { bundleFsm[opposite].consume(WfuBundleFsm.Input.RemindConsent(false)) }

        // Align the other side's dismissed consent notification
        disposables += emitWhenShouldAlign(
                locus,
                bundleState[locus]
                        .map { it is WfuBundleFsm.State.ConsentRequired },
                notificationStateDao.getGiveConsentNotificationDismissed(locus),
                bundleState[opposite]
                        .map { it is WfuBundleFsm.State.ConsentRequired },
                notificationStateDao.getGiveConsentNotificationDismissed(opposite)
        )
                .flatMapCompletable { notificationStateDao.setGiveConsentNotificationDismissed(opposite, false) }
                .subscribe()
    }

    /**
     * Skipping the replayed value means only new elapsed events count. An empty stored timestamp
     * yields nothing from flatMapMaybe, so no check is requested.
     */
    private fun startDataTimerElapsedBasedUpdater(connector: SpapiConnector) {
        // Start trigger updater based on data timer elapsed
        disposables += connector.dataTimerElapsed
                .observeOn(Schedulers.io())
                // skip the current value
                .skip(1)
                .flatMapMaybe {
                    // A 0 result means the last check is at least REQUEST_INTERVAL old, as in
                    // calculateTimeToRequestUpdateCheck.
                    firmwareUpdateStateDao.getCheckTimestamp(connector.locus)
                            .map { calculateTimeToRequestUpdateCheck(it) == 0L }
                }
                // we're interested only if timer elapsed
                .filter { it == true }
                // ask bundle FSM to recheck update
                .subscribe { requestUpdate(connector, false) }
    }

    /**
     * While the app is in the foreground and this connector is synced, the daily updater runs and
     * each tick requests a check.
     */
    private fun startForegroundBasedUpdater(connector: SpapiConnector) {
        // Start trigger updater based on foreground events
        val foregroundState = applicationState.observeOn(Schedulers.computation()).distinctUntilForegroundChanged()
                .map { it.isForeground }
        // Maps each sync emission to the connector's isSynced property rather than to the emitted
        // value; distinctUntilChanged passes only changes.
        val syncState = connector.syncState.observeOn(Schedulers.computation()).map { connector.isSynced }
                .distinctUntilChanged()
        // switchMap disposes the running interval when either condition turns false, and a new
        // interval starts from the stored timestamp when both are true again.
        disposables += Observable.combineLatest<Boolean, Boolean>(
                listOf(foregroundState, syncState),
                { values -> values.all { it == true } }
        )
                // run the periodic updater only while foreground and synced
                .switchMap { startUpdater -> if (startUpdater) startUpdater(connector) else Observable.empty() }
                // ask bundle FSM to recheck update
                .subscribe { requestUpdate(connector, false) }
    }


    /**
     * Any firmware version change after the first persisted sync resets this side's FSM, whatever
     * state it was in.
     */
    private fun startListeningFirmwareVersion(connector: SpapiConnector) {
        disposables += observeFirmwareChanged(connector)
                .subscribe {
                    bundleFsm[connector.locus].consume(WfuBundleFsm.Input.Reset)
                }
    }

    /**
     * switchMap cancels a pending reminder delay as soon as the bundle leaves the dismissed
     * ConsentRequired state.
     */
    private fun startListeningForConsentReminder(connector: SpapiConnector) {
        // listen for reminders when FSM expects them
        disposables += bundleState[connector.locus]
                .observeOn(Schedulers.io())
                .switchMap { state ->
                    if (state is WfuBundleFsm.State.ConsentRequired && state.isDismissed) {
                        // The delay is computed from the current remindedTimes, so each repeated
                        // reminder can use a different interval.
                        scheduleTrigger(state)
                    } else {
                        Observable.empty()
                    }
                }
                .subscribe { bundleFsm[connector.locus].consume(WfuBundleFsm.Input.RemindConsent(true)) }

    }

    /**
     * Four subscriptions reset this side's notification flags through showOnly whenever the bundle
     * or transfer reaches a state with its own notification.
     */
    private fun startListeningNotificationDismissedState(connector: SpapiConnector) {
        // listen to Notification state
        val locus = connector.locus

        // Fires only when consent becomes required for a different firmware version than the
        // previous ConsentRequired state; skip(1) ignores the first such state, including one
        // replayed at subscription.
        disposables += bundleState[locus]
                .ofType(WfuBundleFsm.State.ConsentRequired::class.java)
                .distinctUntilChanged { old, new ->
                    old.firmwareVersion == new.firmwareVersion
                }
                .skip(1)
                .observeOn(Schedulers.io())
                .flatMapCompletable { showOnly(locus, WfuNotificationType.CONSENT_REQUIRED) }
                .subscribe()

        // Fires on every change of bundle state class after the first, whatever the new class is,
        // and always shows only the consent notification.
        disposables += bundleState[locus]
                .distinctUntilChanged { old, new ->
                    old::class == new::class
                }
                .skip(1)
                .observeOn(Schedulers.io())
                .flatMapCompletable { showOnly(locus, WfuNotificationType.CONSENT_REQUIRED) }
                .subscribe()

        // No skip here, so a WaitingForReboot state already held when start() subscribes also
        // resets the flags.
        disposables += transferState[locus]
                .distinctUntilChanged { old, new ->
                    old::class == new::class
                }
                .ofType(WfuTransferManager.State.WaitingForReboot::class.java)
                .observeOn(Schedulers.io())
                .flatMapCompletable { showOnly(locus, WfuNotificationType.WAITING_FOR_REBOOT) }
                .subscribe()

        // Emits once both a firmware change and a ReadyToUpdate state have been seen, and again on
        // each later emission of either source.
        disposables += Observable.combineLatest(
                observeFirmwareChanged(connector),
                bundleState[locus].ofType(WfuBundleFsm.State.ReadyToUpdate::class.java),
                BiFunction<FirmwareVersionVal, WfuBundleFsm.State.ReadyToUpdate, WfuNotificationType> { _, _ ->
                    WfuNotificationType.FIRMWARE_UPDATED
                }
        )
                .observeOn(Schedulers.io())
                .flatMapCompletable { showOnly(locus, it) }
                .subscribe()
    }

    /**
     * A missing stored timestamp defaults to Int.MIN_VALUE, which the clamp turns into an initial
     * delay of 0, so the first check runs immediately; later ticks follow every REQUEST_INTERVAL.
     */
    private fun startUpdater(connector: SpapiConnector): Observable<Unit> =
            firmwareUpdateStateDao.getCheckTimestamp(connector.locus)
                    .defaultIfEmpty(Int.MIN_VALUE.toLong())
                    .flatMapObservable { timestamp ->
                        Observable.interval(
                                calculateTimeToRequestUpdateCheck(timestamp),
                                REQUEST_INTERVAL,
                                TimeUnit.MILLISECONDS
                        ).map { Unit }
                    }

    /**
     * Two separate flags exist for the waiting-for-reboot notice, and each is aligned to the
     * opposite side on its own.
     */
    private fun startWaitingForRebootNotificationsAlignment(connector: SpapiConnector) {
        val locus = connector.locus
        val opposite = locus.opposite

        // If waiting, ask other side to be not dismissed
        disposables += emitWhenShouldAlign(
                locus,
                transferState[locus]
                        .map { it is WfuTransferManager.State.WaitingForReboot },
                notificationStateDao.getWaitingForRebootDismissed(locus),
                transferState[opposite]
                        .map { it is WfuTransferManager.State.WaitingForReboot },
                notificationStateDao.getWaitingForRebootDismissed(opposite)
        )
                .flatMapCompletable { notificationStateDao.setWaitingForRebootDismissed(opposite, false) }
                .subscribe()

        // Same rule as above, applied to the notification flag rather than the waiting-for-reboot
        // dismissed flag.
        disposables += emitWhenShouldAlign(
                locus,
                transferState[locus]
                        .map { it is WfuTransferManager.State.WaitingForReboot },
                notificationStateDao.getWaitingForRebootNotificationDismissed(locus),
                transferState[opposite]
                        .map { it is WfuTransferManager.State.WaitingForReboot },
                notificationStateDao.getWaitingForRebootNotificationDismissed(opposite)
        )
                .flatMapCompletable { notificationStateDao.setWaitingForRebootNotificationDismissed(opposite, false) }
                .subscribe()
    }

    /**
     * Unsynced connectors are skipped; the timer and foreground updaters request a check for them
     * once they sync.
     */
    override fun checkFirmwareUpdate() {
        if (!started) return

        Locus.values.forEach { locus ->
            val connector = connectors[locus]
            // Never forced, so a ready bundle whose transfer was aborted without re-download waits
            // for the next idle instead of rechecking.
            if (connector.isSynced) requestUpdate(connector, force = false)
        }
    }

    /**
     * Null when no transfer is registered for this side, for example after disposeSender.
     */
    override fun getEstimatedTimeLeft(locus: Locus): Long? = transferContext.sender[locus]?.estimatedTimeLeft

    /**
     * Returns NaN rather than 0 when no sender exists, so callers can tell a missing transfer from
     * 0% progress.
     */
    override fun getProgress(locus: Locus): Float = transferContext.sender[locus]?.progress ?: Float.NaN

    /**
     * Ignored unless the side is synced and the bundle currently requires consent.
     */
    override fun giveConsent(locus: Locus) {
        if (!started) return

        // Captured before GiveConsent is consumed, so the logged target version comes from the
        // ConsentRequired state even if the FSM moves on at once.
        val bundle = bundleState[locus].value as? WfuBundleFsm.State.ConsentRequired
        val connector = connectors[locus]
        if (connector.isSynced && bundle != null) {
            bundleFsm[locus].consume(WfuBundleFsm.Input.GiveConsent)

            // Analytics are skipped when the connector has no current firmware version.
            connector.firmwareVersion.value?.let {
                firmwareUpdateAnalyticsLogger.logFirmwareUpdateConsented(FirmwareUpdateInfo(locus, it, bundle.firmwareVersion))
            }
        }
    }

    /**
     * Downloads reported for an unpaired side or before start() are dropped without reaching the
     * FSM.
     */
    override fun notifyFirmwareDownloaded(locus: Locus, file: File, firmwareVersion: DeviceFirmwareVersion_1_0) {
        if (connectors[locus].isPaired && started) {
            bundleFsm[locus].consume(WfuBundleFsm.Input.FirmwareDownloaded(file, firmwareVersion))
        }
    }

    /**
     * A null updateInfo is passed to the FSM unchanged.
     */
    override fun notifyFirmwareUpdateChecked(locus: Locus, updateInfo: FirmwareUpdateVersionInfo?) {
        if (connectors[locus].isPaired && started) {
            bundleFsm[locus].consume(WfuBundleFsm.Input.FirmwareUpdateCheckResult(updateInfo))
        }
    }

    /**
     * Ignored unless the side is synced and the FSM's own final state is ConsentRequired.
     */
    override fun remindLater(locus: Locus) {
        if (!started) return

        val bundle = bundleFsm[locus]
        val connector = connectors[locus]
        // Checks the FSM's finalState directly rather than the mirrored bundleState subject.
        if (connector.isSynced && bundle.finalState.value is WfuBundleFsm.State.ConsentRequired) {
            bundleFsm[locus].consume(WfuBundleFsm.Input.RemindLater)

            // Read after RemindLater is consumed, so the analytics event is logged only if the
            // mirrored state is still ConsentRequired at that point.
            val consentRequired = bundleState[locus].value as? WfuBundleFsm.State.ConsentRequired
            val connectorLocus = connectors[locus]
            consentRequired?.let { state ->
                connectorLocus.firmwareVersion.value?.let {
                    firmwareUpdateAnalyticsLogger.logFirmwareUpdateRemindMeLater(FirmwareUpdateInfo(locus, it, state.firmwareVersion))
                }
            }

        }
    }

    /**
     * Calling start() again runs stop() first, which tears down the previous FSMs and listeners
     * when the manager was running.
     */
    override fun start() {
        stop()

        // Debug builds log each side's bundle state for as long as the manager runs.
        if (appBuildType.isDebug()) {
            Locus.values.forEach { locus ->
                disposables += bundleState[locus]
                        .subscribe { state -> SLog.d("WFU bundle state for %s: %s", locus, state) }
            }
        }

        // Each new FSM's final state is bound into the long-lived bundleState subject, so
        // listeners always observe the current FSM.
        bundleFsm = Locus.map { locus ->
            bundleFsmProvider(locus).also {
                disposables += it
                        .finalState
                        .bindTo(bundleState[locus])
                        .subscribe()
            }
        }

        // Set before the listeners subscribe, because requestUpdate ignores calls while started is
        // false and some listeners can fire right away.
        started = true

        // Start listeners for each connector
        connectors.forEach { connector ->
            startDataTimerElapsedBasedUpdater(connector)

            startForegroundBasedUpdater(connector)

            startListeningForConsentReminder(connector)

            startListeningForFirmwareReadiness(connector)

            startListeningFirmwareVersion(connector)

            startListeningNotificationDismissedState(connector)

            startAligningNotifications(connector)
        }

        startAnalyticsLogger()
    }

    /**
     * A trigger restarts the bundleState subscription, and switchMap disposes a running transfer
     * observation whenever the bundle state changes.
     */
    private fun startListeningForFirmwareReadiness(connector: SpapiConnector) {
        // start the transfer whenever the bundle becomes ready to update
        val locus = connector.locus
        // The subject's default value starts this chain at once; later onNext calls from
        // requestUpdate re-run the ReadyToUpdate branch.
        disposables += firmwareUpdateTrigger
                .observeOn(Schedulers.io())
                .switchMap {
                    bundleState[locus]
                            .switchMap { state ->
                                if (state is WfuBundleFsm.State.ReadyToUpdate) {
                                    manageWfuOperation(connector, locus, state)
                                } else {
                                    Observable.empty()
                                }
                            }
                }
                .doOnError { t ->
                    SLog.e(
                            "RealFirmwareUpdateManager.transferState encountered an error",
                            t
                    )
                }
                .onErrorResumeNext(Observable.empty())
                .subscribe { state ->
                    transferState[locus].onNext(state)
                    // Publishing the state before calling requestUpdate lets it see this Aborted
                    // value; redownload true forces a fresh update check, while false waits for
                    // the next idle.
                    if (state is WfuTransferManager.State.Aborted) {
                        requestUpdate(connector, state.redownload)
                    }
                }

    }

    /**
     * No effect unless started; started is cleared first so that entry points called during
     * teardown do nothing.
     */
    override fun stop() {
        if (!started) return
        started = false
        // clear() disposes the listeners but keeps the container usable for the next start().
        disposables.clear()
        onIdleCheckDisposable.clear()

        // Disposes both senders and completes the processor reservation before the FSMs are
        // disposed.
        transferContext.disposeAll()
        Locus.values.forEach { bundleFsm[it].dispose() }
    }

    /**
     * Tracks one WfuTransferManager per side and holds a single processor reservation for both;
     * every change to senders or reservation happens while synchronized on sender.
     */
    internal class TransferContext(
        val operationManager: ProcessorOperationManager
    ) : ProcessorOperationManager.ReservationRequest {
        /**
         * Guarded by the sender lock for every write; volatile only makes reads outside that lock
         * see the latest value.
         */
        @Volatile
        private var reservation: ProcessorOperationManager.RunningOperation? = null
        /**
         * Null for a side that has no transfer; read without locking by getProgress and
         * getEstimatedTimeLeft.
         */
        val sender = BiPair.Nullable<WfuTransferManager>(null, null)

        /**
         * Completing the reservation releases the processor; calling it with no reservation only
         * resets the field.
         */
        private fun clearReservation(reason: String) {
            synchronized(sender) {
                reservation?.let {
                    it.complete()

                    SLog.i("WFU: $reason - completing processor reservation")
                }
                reservation = null
            }
        }

        /**
         * Called from each sender's completion callback and after disposeSender; a null sender
         * counts as having no incomplete transfer.
         */
        private fun transferComplete() {
            synchronized(sender) {
                // The reservation is released only when neither side has an incomplete transfer,
                // so one side finishing does not release it while the other is still running.
                if (sender.areBoth { it?.isTransferIncomplete != true }) {
                    clearReservation("no incomplete transfers")
                }
            }
        }

        /**
         * Clears the reservation before disposing the senders; each disposeSender then finds none
         * left to complete.
         */
        fun disposeAll() {
            synchronized(sender) {
                clearReservation("disposeAll")

                Locus.values.forEach { disposeSender(it) }
            }
        }

        /**
         * Safe to call when no sender exists; it still rechecks whether the reservation can be
         * released.
         */
        fun disposeSender(locus: Locus) {
            synchronized(sender) {
                sender[locus]?.dispose()
                sender[locus] = null

                // Reentrant locking lets this nested call take the same sender lock again.
                transferComplete()
            }
        }

        /**
         * Called through the reservation when another processor operation takes precedence; both
         * transfers are stopped and the reservation is completed.
         */
        override fun interruptBy(runnableOperation: ProcessorOperation.RunnableOperation) {
            SLog.i("Firmware update interrupted by %s", runnableOperation)
            disposeAll()
        }

        /**
         * Returns the started sender; manageWfuOperation observes its finalState for the transfer
         * states.
         */
        fun runTransfer(
                appBuildType: ApplicationBuildType,
                connector: SpapiConnector,
                firmwareUpdateDao: FirmwareUpdateStateDao,
                firmwareDirectory: File
        ): WfuTransferManager {

            val locus = connector.locus

            // The trailing lambda is the completion callback, which rechecks whether the
            // reservation can be released.
            return WfuTransferManager(
                    appBuildType,
                    connector,
                    firmwareUpdateDao,
                    firmwareDirectory
            ) { transferComplete() }.also {
                synchronized(sender) {
                    // The first side to start reserves the processor; a second side running
                    // concurrently shares that reservation.
                    if (reservation == null) {
                        SLog.d("WFU: %s - reserving processor for update", locus)
                        reservation = operationManager.reserve(ProcessorOperation.Wfu, this)
                    } else {
                        SLog.d("WFU: %s - processor already reserved", locus)
                    }
                    // Registering and starting under the lock means transferComplete cannot run
                    // between the two and release the reservation while this sender is
                    // unregistered.
                    sender[locus] = it
                    it.start()
                }
            }
        }

    }

}
