/*
 * Drives the firmware-update consent and waiting-for-reboot notifications from per-side device
 * state. The presenter merges persisted dismissal flags from the DAO with each connector's sync
 * state and the update manager's bundle and transfer states into one snapshot stream. It reduces
 * each snapshot to a NotificationResult per notification, using the unilateral or the bilateral
 * rule depending on the connectors' laterality. A non-Clear result is held back while the app is
 * in the foreground and shown once it goes to the background; when the app returns to the
 * foreground, the result is dismissed in the DAO and cleared, and that write feeds back into the
 * snapshot.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.SyncState
import com.privario.sabretooth.model.isSynced
import com.privario.sabretooth.rx.combineLatest
import com.privario.sabretooth.rx.distinctTypeChanged
import com.privario.sabretooth.rx.distinctUntilForegroundChanged
import com.privario.sabretooth.rx.merge
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Notification
import com.privario.wfu.WfuBundleFsm
import com.privario.wfu.WfuTransferManager
import com.privario.wfu.connection.WfuSpapiService
import com.privario.wfu.data.WfuNotificationStateDao
import com.privario.wfu.util.getUpdatingLoci
import com.privario.wfu.util.multiply
import com.privario.wfu.util.multiplyNegated
import com.privario.wfu.util.readyToUpdateLoci
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function5
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject

object FirmwareUpdate {

    abstract class Error : Notification.Error()

    /**
     * Each NotificationResult maps to one call group per notification: Unilateral calls the
     * no-argument method, ToLocus the locus method, Both the Both method, and Clear the clear
     * method.
     */
    interface View : Notification.View<Error> {

        fun onGiveConsent()
        fun onGiveConsent(locus: Locus)
        fun onGiveConsentBoth()
        fun onClearGiveConsent()

        fun onWaitingForReboot()
        fun onWaitingForReboot(locus: Locus)
        fun onWaitingForRebootBoth()
        fun onClearWaitingForReboot()
    }

    /**
     * Unilateral comes from a non-bilateral setup with one usable connector, ToLocus from a
     * bilateral setup where exactly one side is flagged, and Both when both sides are flagged.
     */
    internal sealed class NotificationResult {
        object Both : NotificationResult()
        data class Unilateral(val locus: Locus) : NotificationResult()
        data class ToLocus(val locus: Locus) : NotificationResult()
        object Clear : NotificationResult()
    }

    /**
     * One snapshot of every input, compared by data-class equality so unchanged snapshots are
     * dropped; callers destructure it by position, so reordering the fields silently swaps values.
     */
    internal data class CombinedDataNotificationState(val updateAvailableDismissed: BiPair<Boolean>,
                                                      val waitingForRebootDismissed: BiPair<Boolean>,
                                                      val syncState: BiPair<SyncState>,
                                                      val bundleState: BiPair<WfuBundleFsm.State>,
                                                      val transferState: BiPair<WfuTransferManager.State>)

    class Presenter @Inject constructor(
            private val applicationStateObservable: Observable<ApplicationState>,
            private val notificationDao: WfuNotificationStateDao,
            private val analyticsLogger: NucleusSmartAnalyticsLogger,
            override val serviceConnector: BaseSpapiService.Connector<WfuSpapiService>) : WfuSpapiConnectedNotificationPresenter<View>() {

        /**
         * Holds the two long-lived streams from start and the one-shot work from the public
         * methods. clear in stop cancels all of them but leaves the container usable for a later
         * start.
         */
        private val disposables = CompositeDisposable()
        /**
         * Last consent result handed to the view, written after each dispatch.
         */
        private val consentRequiredResult = AtomicReference<NotificationResult>(NotificationResult.Clear)
        /**
         * Last reboot result handed to the view; processBilateralWaitingForReboot reads it to
         * decide whether to hide a new single-side reminder.
         */
        private val waitingForRebootResult = AtomicReference<NotificationResult>(NotificationResult.Clear)

        /**
         * Dismisses whatever the consent stream yields first. If the current result is not Clear
         * and the app is in the foreground, the skipWhile in observeGiveConsentNotification holds
         * that first item back until the app goes to the background.
         */
        private fun dismissGiveConsent(): Completable {
            return observeGiveConsentNotification().firstOrError()
                    .flatMapCompletable { markGiveConsentDismissed(it) }
        }

        /**
         * Same as dismissGiveConsent, for the waiting-for-reboot stream and its DAO flag.
         */
        private fun dismissWaitingForReboot(): Completable {
            return observeWaitingForRebootNotification().firstOrError()
                    .flatMapCompletable { markWaitingForRebootDismissed(it) }
        }

        /**
         * Turns a result into DAO writes that set the consent dismissed flag. Clear writes
         * nothing, and Unilateral and ToLocus write only their own locus. The work runs on the io
         * scheduler.
         */
        internal fun markGiveConsentDismissed(notification: NotificationResult): Completable {
            return when (notification) {
                is NotificationResult.Clear -> Completable.complete()
                is NotificationResult.Unilateral -> {
                    notificationDao.setGiveConsentNotificationDismissed(notification.locus, true)
                }
                is NotificationResult.ToLocus -> {
                    notificationDao.setGiveConsentNotificationDismissed(notification.locus, true)
                }
                is NotificationResult.Both -> {
                    // Both writes the flag for every locus in Locus.values, and the per-side
                    // writes are merged into one Completable.
                    Locus.values.map { notificationDao.setGiveConsentNotificationDismissed(it, true) }
                            .merge()
                }
            }.subscribeOn(Schedulers.io())
        }

        /**
         * Same mapping as markGiveConsentDismissed, but it sets the waiting-for-reboot dismissed
         * flag.
         */
        internal fun markWaitingForRebootDismissed(notification: NotificationResult): Completable {
            return when (notification) {
                is NotificationResult.Clear -> Completable.complete()
                is NotificationResult.Unilateral -> {
                    notificationDao.setWaitingForRebootNotificationDismissed(notification.locus, true)
                }
                is NotificationResult.ToLocus -> {
                    notificationDao.setWaitingForRebootNotificationDismissed(notification.locus, true)
                }
                is NotificationResult.Both -> {
                    Locus.values.map { notificationDao.setWaitingForRebootNotificationDismissed(it, true) }
                            .merge()
                }
            }.subscribeOn(Schedulers.io())
        }


        /**
         * Gates each computed consent result on the app's foreground state. switchMap drops the
         * previous gating as soon as a new distinct result arrives.
         */
        private fun observeGiveConsentNotification(): Observable<NotificationResult> {
            return startGiveConsent()
                    .distinctUntilChanged()
                    .switchMap { state ->
                        applicationStateObservable
                                .distinctUntilForegroundChanged()
                                .let { if (state is NotificationResult.Clear) it else it.skipWhile { it.isForeground } }
                                .switchMap {
                                    // Returning to the foreground persists the dismissal before
                                    // emitting Clear. The DAO change then makes the upstream also
                                    // compute Clear, which the outer distinctUntilChanged absorbs.
                                    if (it.isForeground) {
                                        markGiveConsentDismissed(state)
                                                .andThen(Observable.just<NotificationResult>(NotificationResult.Clear))
                                    } else {
                                        Observable.just(state)
                                    }
                                }
                    }
                    .distinctUntilChanged()
        }

        /**
         * Mirror of observeGiveConsentNotification for the reboot result, using the reboot
         * dismissal writer.
         */
        private fun observeWaitingForRebootNotification(): Observable<NotificationResult> {
            return startListeningWaitingForReboot()
                    .distinctUntilChanged()
                    .switchMap { state ->
                        applicationStateObservable
                                .distinctUntilForegroundChanged()
                                .let { if (state is NotificationResult.Clear) it else it.skipWhile { it.isForeground } }
                                .switchMap {
                                    if (it.isForeground) {
                                        markWaitingForRebootDismissed(state)
                                                .andThen(Observable.just<NotificationResult>(NotificationResult.Clear))
                                    } else {
                                        Observable.just(state)
                                    }
                                }
                    }
                    .distinctUntilChanged()
        }

        /**
         * Reduces both sides to one consent result when the connectors are bilateral.
         */
        internal fun processBilateralGiveConsent(giveConsentDismissed: BiPair<Boolean>,
                                                 syncState: BiPair<SyncState>,
                                                 bundleState: BiPair<WfuBundleFsm.State>): NotificationResult {
            val isSynced = syncState.mapToPair { it.isSynced }

            // A side is flagged from its ConsentRequired state not already dismissed in the bundle
            // state. That pair is combined with the sync pair through multiply and with the DAO
            // dismissal pair through multiplyNegated.
            val shouldFlag = bundleState.mapToPair { it is WfuBundleFsm.State.ConsentRequired && !it.isDismissed }
                    .let { it.multiply(isSynced) }
                    .multiplyNegated(giveConsentDismissed)
            // Example: flags (false,false) give Clear, (true,true) give Both, and (true,false)
            // give ToLocus for the side whose flag is true.
            return when {
                !shouldFlag.any { it } -> NotificationResult.Clear
                shouldFlag.all { it } -> NotificationResult.Both
                else -> NotificationResult.ToLocus(shouldFlag.getLocus(true))
            }
        }

        /**
         * Reduces both sides to one reboot result, optionally hiding a single-side reminder while
         * an update is still pending or transferring.
         */
        internal fun processBilateralWaitingForReboot(waitingForRebootDismissed: BiPair<Boolean>,
                                                      syncState: BiPair<SyncState>,
                                                      bundleState: BiPair<WfuBundleFsm.State>,
                                                      transferState: BiPair<WfuTransferManager.State>): NotificationResult {
            val isSynced = syncState.mapToPair { it.isSynced }
            val shouldFlag = transferState.mapToPair { it is WfuTransferManager.State.WaitingForReboot }
                    .multiply(isSynced)
                    .multiplyNegated(waitingForRebootDismissed)

            // Loci ready to update count only where the sync state's shouldWaitSyncing holds,
            // combined through multiply.
            val readyToUpdateLoci = bundleState.readyToUpdateLoci
                    .multiply(syncState.mapToPair(SyncState::shouldWaitSyncing))

            val updateTransferInProgress = getUpdatingLoci(bundleState, transferState)
                    .multiply(isSynced)
            // an update in progress or pending keeps a freshly flagged single-side reboot reminder hidden
            val readyToUpdate = updateTransferInProgress.any { it } || readyToUpdateLoci.any { it }

            // Both and Clear are checked first, so hiding only ever applies to the single-side
            // case. It applies only if the view last got Clear, so a one-side reminder already on
            // screen stays. Example: flags (true,false), last result Clear, one side still
            // transferring gives Clear; the same case with last result ToLocus gives ToLocus.
            return when {
                shouldFlag.all { it } -> NotificationResult.Both
                shouldFlag.none { it } -> NotificationResult.Clear
                waitingForRebootResult.get() == NotificationResult.Clear && readyToUpdate -> {
                    NotificationResult.Clear
                }
                else -> NotificationResult.ToLocus(shouldFlag.getLocus(true))
            }
        }

        /**
         * Rule for a single usable connector: an unsynced side always clears. Otherwise the
         * notification shows only if the bundle state is an undismissed ConsentRequired and the
         * DAO flag is false.
         */
        internal fun processUnilateralGiveConsent(locus: Locus,
                                                  giveConsentDismissed: Boolean,
                                                  syncState: SyncState,
                                                  bundleState: WfuBundleFsm.State): NotificationResult {
            val isConsentRequired = bundleState is WfuBundleFsm.State.ConsentRequired && !bundleState.isDismissed
            return when {
                !syncState.isSynced -> NotificationResult.Clear
                isConsentRequired && !giveConsentDismissed -> NotificationResult.Unilateral(locus)
                else -> NotificationResult.Clear
            }
        }

        /**
         * Rule for a single usable connector: an unsynced side always clears. Otherwise it shows
         * only while the transfer state is WaitingForReboot and the DAO flag is false.
         */
        internal fun processUnilateralWaitingForReboot(locus: Locus,
                                                       waitingForRebootDismissed: Boolean,
                                                       syncState: SyncState,
                                                       transferState: WfuTransferManager.State): NotificationResult {
            val isSynced = syncState.isSynced
            val waitingForReboot = transferState is WfuTransferManager.State.WaitingForReboot
            return when {
                !isSynced -> NotificationResult.Clear
                waitingForReboot && !waitingForRebootDismissed -> NotificationResult.Unilateral(locus)
                else -> NotificationResult.Clear
            }
        }

        /**
         * Maps each snapshot to a consent result, reading the service again per snapshot so that
         * laterality is checked at that moment.
         */
        private fun startGiveConsent(): Observable<NotificationResult> {
            return startListeningNotificationState().flatMapSingle { (giveConsentDismissed, _, syncState, bundleState, _) ->
                service.map { service ->
                    if (service.connectors.laterality.value !is Laterality.Bilateral) {
                        // The first usable connector picks the side; with none usable the result
                        // is Clear.
                        val locus = service.connectors.firstOrNull { it.isUsable }?.locus

                        if (locus != null) {
                            processUnilateralGiveConsent(locus, giveConsentDismissed[locus], syncState[locus], bundleState[locus])
                        } else {
                            NotificationResult.Clear
                        }
                    } else {
                        processBilateralGiveConsent(giveConsentDismissed, syncState, bundleState)
                    }
                }
            }
        }

        /**
         * Builds the shared snapshot stream once the service is available. Each pair of
         * observables covers both loci.
         */
        private fun startListeningNotificationState(): Observable<CombinedDataNotificationState> {
            return service.flatMapObservable { service ->
                val giveConsentDismissedObservable = Locus.map { notificationDao.getGiveConsentNotificationDismissed(it) }
                val waitingForRebootDismissedObservable = Locus.map { notificationDao.getWaitingForRebootNotificationDismissed(it) }
                // combineLatest emits nothing until each of the five sources has emitted at least
                // once, so a silent source keeps both notifications unrendered.
                Observable.combineLatest(giveConsentDismissedObservable.combineLatest(),
                        waitingForRebootDismissedObservable.combineLatest(),
                        service.connectors.mapToPair { it.syncState }.combineLatest(),
                        service.firmwareUpdateManager.bundleState.combineLatest(),
                        service.firmwareUpdateManager.transferState.combineLatest().distinctTypeChanged(),
                        Function5 { giveConsentDismissed: BiPair<Boolean>, waitingForRebootDismissed: BiPair<Boolean>,
                                    syncState: BiPair<SyncState>, bundleState: BiPair<WfuBundleFsm.State>,
                                    transferState: BiPair<WfuTransferManager.State> ->

                            CombinedDataNotificationState(giveConsentDismissed, waitingForRebootDismissed, syncState, bundleState, transferState)
                        })
                        .distinctUntilChanged()
            }
        }

        /**
         * Mirror of startGiveConsent for the reboot result, using the dismissal, sync, bundle and
         * transfer parts of the snapshot.
         */
        private fun startListeningWaitingForReboot(): Observable<NotificationResult> {
            return startListeningNotificationState().flatMapSingle { (_, waitingForRebootDismissed, syncState, bundleState, transferState) ->
                service.map { service ->
                    if (service.connectors.laterality.value !is Laterality.Bilateral) {
                        val locus = service.connectors.firstOrNull { it.isUsable }?.locus
                        if (locus != null) {
                            processUnilateralWaitingForReboot(locus, waitingForRebootDismissed[locus], syncState[locus], transferState[locus])
                        } else {
                            NotificationResult.Clear
                        }
                    } else {
                        processBilateralWaitingForReboot(waitingForRebootDismissed, syncState, bundleState, transferState)
                    }
                }
            }
        }


        /**
         * Each view call runs on the handler's looper thread. It is invoked directly if already on
         * that thread and posted otherwise, and the view is touched only if attached.
         */
        private fun updateGiveConsentNotification(result: NotificationResult) {
            when (result) {
                is NotificationResult.Clear -> {
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view -> view.onClearGiveConsent() }
                    } else {
                        handler.post { ifViewAttached { view -> view.onClearGiveConsent() } }
                    }
                }
                is NotificationResult.Unilateral -> {
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view -> view.onGiveConsent() }
                    } else {
                        handler.post { ifViewAttached { view -> view.onGiveConsent() } }
                    }
                }
                is NotificationResult.ToLocus -> {
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view -> view.onGiveConsent(result.locus) }
                    } else {
                        handler.post {
                            ifViewAttached { view -> view.onGiveConsent(result.locus) }
                        }
                    }
                }
                is NotificationResult.Both -> {
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view -> view.onGiveConsentBoth() }
                    } else {
                        handler.post { ifViewAttached { view -> view.onGiveConsentBoth() } }
                    }
                }
            }

            // The result is stored immediately even when the view call was posted, so the stored
            // value can be ahead of the view for a moment.
            consentRequiredResult.set(result)
        }

        /**
         * Same dispatch scheme as updateGiveConsentNotification, for the reboot view calls.
         */
        private fun updateWaitingForRebootNotification(result: NotificationResult) {
            when (result) {
                is NotificationResult.Clear -> {
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view -> view.onClearWaitingForReboot() }
                    } else {
                        handler.post { ifViewAttached { view -> view.onClearWaitingForReboot() } }
                    }
                }
                is NotificationResult.Unilateral -> {
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view -> view.onWaitingForReboot() }
                    } else {
                        handler.post { ifViewAttached { view -> view.onWaitingForReboot() } }
                    }
                }
                is NotificationResult.ToLocus -> {
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view -> view.onWaitingForReboot(result.locus) }
                    } else {
                        handler.post {
                            ifViewAttached { view -> view.onWaitingForReboot(result.locus) }
                        }
                    }
                }
                is NotificationResult.Both -> {
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view -> view.onWaitingForRebootBoth() }
                    } else {
                        handler.post { ifViewAttached { view -> view.onWaitingForRebootBoth() } }
                    }
                }
            }

            // Read back on the next bilateral reboot evaluation to decide whether a new
            // single-side reminder is hidden.
            waitingForRebootResult.set(result)
        }

        /**
         * The base start runs before the subscriptions; both streams deliver their results on the
         * main thread.
         */
        override fun start() {
            super.start()

            disposables += observeGiveConsentNotification()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { updateGiveConsentNotification(it) }

            disposables += observeWaitingForRebootNotification()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { updateWaitingForRebootNotification(it) }
        }

        /**
         * Subscriptions are cancelled before the base class stops.
         */
        override fun stop() {
            disposables.clear()

            super.stop()
        }


        /**
         * Persists a dismissal for the consent result current at the time of the call, on the io
         * scheduler; stop cancels it if it is still pending.
         */
        fun processGiveConsentDeleted() {
            disposables += dismissGiveConsent().subscribeOn(Schedulers.io()).subscribe()
        }

        /**
         * Persists a dismissal for the current reboot result, on the io scheduler; stop cancels it
         * if it is still pending.
         */
        fun processWaitingForRebootDeleted() {
            disposables += dismissWaitingForReboot().subscribeOn(Schedulers.io()).subscribe()
        }

        /**
         * One-shot re-render: each notification takes the first result of a fresh stream and
         * pushes it to the view, leaving the long-lived subscriptions untouched.
         */
        fun requestNotificationsUpdate() {
            disposables += observeGiveConsentNotification()
                    .firstOrError()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { updateGiveConsentNotification(it) }
                    .subscribe()

            disposables += observeWaitingForRebootNotification()
                    .firstOrError()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { updateWaitingForRebootNotification(it) }
                    .subscribe()
        }

        /**
         * Only reports to analytics with the argument false; no presenter state changes.
         */
        fun logEnterDemoMode() {
            analyticsLogger.logApplicationModeChangedFromAlert(false)
        }
    }
}
