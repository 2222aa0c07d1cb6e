/*
 * Decides which firmware-update notice a modal shows, and records when it is dismissed. The
 * Presenter joins these per-Locus inputs into one CombinedDataNotificationState stream: the
 * dismissed flags read through WfuNotificationStateDao, the connectors' sync state, and the
 * firmware manager's bundle and transfer states. The type passed to start picks which stream runs,
 * up-to-date or waiting-for-reboot, and each change in that stream becomes a view callback invoked
 * on the main thread. processDismissed writes the dismissed flag for the type recorded by start,
 * so start must run first; stop releases the start subscription and the service connection.
 */
package com.privario.nucleussmart.controls.screen.notification

import android.annotation.SuppressLint
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.SyncState
import com.privario.sabretooth.model.isSynced
import com.privario.sabretooth.rx.combineLatest
import com.privario.sabretooth.rx.distinctTypeChanged
import com.privario.sabretooth.rx.merge
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import com.privario.wfu.WfuBundleFsm
import com.privario.wfu.WfuTransferManager
import com.privario.wfu.connection.WfuSpapiService
import com.privario.wfu.data.WfuNotificationStateDao
import com.privario.wfu.util.WfuNotificationType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

object WfuNotificationModal {

    /**
     * The callbacks come in three forms: one without a locus, one for a single locus, and one for
     * both sides. The presenter picks among them from the laterality and from which loci qualify.
     */
    interface View : Screen.View<Error> {
        fun onDismiss()

        fun onFirmwareUpToDate()
        fun onFirmwareUpToDate(locus: Locus)
        fun onFirmwareUpToDateBoth()

        fun onWaitingForReboot()
        fun onWaitingForReboot(locus: Locus)
        fun onWaitingForRebootBoth()
    }

    sealed class Error : Screen.Error()

    /**
     * Holds one snapshot of every per-locus input the two decisions read. As a data class it
     * compares field by field, which the distinctUntilChanged in startListeningNotificationState
     * relies on.
     */
    private data class CombinedDataNotificationState(
        val firmwareUpdatedDismissed: BiPair<Boolean>,
        val waitingForRebootDismissed: BiPair<Boolean>,
        val syncState: BiPair<SyncState>,
        val bundleState: BiPair<WfuBundleFsm.State>,
        val transferState: BiPair<WfuTransferManager.State>
    )

    class Presenter @Inject constructor(
        private val notificationDao: WfuNotificationStateDao,
        override val serviceConnector: BaseSpapiService.Connector<WfuSpapiService>
    ) : Screen.Presenter<View>(),
        BaseSpapiConnected<WfuSpapiService, BaseSpapiService.Connector<WfuSpapiService>> {

        /**
         * Holds the subscriptions made in start; stop clears them.
         */
        private val disposables = CompositeDisposable()
        /**
         * Written by start and read by processDismissed. Reading it before start has run throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var observedType: WfuNotificationType

        /**
         * A locus is kept only when its connector is connected and its bundle state is
         * ConsentRequired and not dismissed. blockingFirst holds the calling thread until each
         * locus's bundle-state stream has emitted.
         */
        private fun WfuSpapiService.getShouldRemindConsentRequiredLoci(): List<Locus> {
            val isConnected = connectors.mapToPair { it.isConnected }
            val shouldRemindConsentRequired = firmwareUpdateManager.bundleState
                .mapToPair { it.blockingFirst() }
                .mapToPair { it is WfuBundleFsm.State.ConsentRequired && !it.isDismissed }
            val shouldRemind = Locus.map { locus ->
                shouldRemindConsentRequired[locus] && isConnected[locus]
            }
            return Locus.values.filter { shouldRemind[it] }
        }

        /**
         * A side qualifies when it is synced, its up-to-date notice is not dismissed and its
         * bundle is not ConsentRequired. Example: on a Bilateral fit where the left side is
         * synced, undismissed and not awaiting consent but the right side is dismissed, only left
         * qualifies, so onFirmwareUpToDate(left) is picked. When no side qualifies, onDismiss is
         * picked.
         */
        private fun processFirmwareUpToDate(): Observable<() -> Unit> =
            service.flatMapObservable { wfuService ->
                val laterality = wfuService.connectors.laterality.value!!

                // Laterality is read once, when the service emits, and the !! throws if it is
                // still null. Later laterality changes do not reach this mapping.
                startListeningNotificationState()
                    .map { state ->
                        val firmwareUpdatedDismissed = state.firmwareUpdatedDismissed
                        val syncState = state.syncState
                        val bundleState = state.bundleState

                        val synced = syncState.mapToPair { it.isSynced }
                        val hasNewUpdate = Locus.map { locus ->
                            synced[locus] && !firmwareUpdatedDismissed[locus]
                        }

                        val needsConsent = bundleState.mapToPair { it is WfuBundleFsm.State.ConsentRequired }
                        val shouldShow = Locus.map { locus ->
                            hasNewUpdate[locus] && !needsConsent[locus]
                        }

                        when {
                            shouldShow.any { it } -> {
                                when {
                                    // Every laterality other than Bilateral uses the callback
                                    // without a locus, even when only one locus qualifies.
                                    laterality !is Laterality.Bilateral -> {
                                        { ifViewAttached { it.onFirmwareUpToDate() } }
                                    }
                                    shouldShow.all { it } -> {
                                        { ifViewAttached { it.onFirmwareUpToDateBoth() } }
                                    }
                                    else -> {
                                        // At least one locus qualifies here but not all of them,
                                        // and the locus passed on is the one getLocus(true)
                                        // returns.
                                        val locus = shouldShow.getLocus(true);
                                        { ifViewAttached { it.onFirmwareUpToDate(locus) } }
                                    }
                                }
                            }
                            else -> {
                                { ifViewAttached { it.onDismiss() } }
                            }
                        }
                    }
            }

        /**
         * A side qualifies when its transfer is WaitingForReboot, it is synced and its reboot
         * notice is not dismissed; consent state plays no part. Example: on a Bilateral fit where
         * both sides are waiting, synced and undismissed, all() holds and onWaitingForRebootBoth
         * is picked.
         */
        private fun processWaitingForReboot(): Observable<() -> Unit> =
            service.flatMapObservable { wfuService ->
                val laterality = wfuService.connectors.laterality.value!!

                startListeningNotificationState()
                    .map { state ->
                        val waitingForRebootDismissed = state.waitingForRebootDismissed
                        val syncState = state.syncState
                        val transferState = state.transferState

                        val synced = syncState.mapToPair { it.isSynced }
                        val transferWaitingForReboot =
                            transferState.mapToPair { it is WfuTransferManager.State.WaitingForReboot }
                        val hasNewUpdate = Locus.map { locus ->
                            transferWaitingForReboot[locus] && synced[locus]
                        }
                        val shouldShow = Locus.map { locus ->
                            hasNewUpdate[locus] && !waitingForRebootDismissed[locus]
                        }

                        when {
                            shouldShow.any { it } -> {
                                when {
                                    // Unlike processFirmwareUpToDate, only Unilateral takes the
                                    // callback without a locus here. Any other laterality falls
                                    // through to the cases for both sides or a single locus.
                                    laterality is Laterality.Unilateral -> {
                                        { ifViewAttached { it.onWaitingForReboot() } }
                                    }
                                    shouldShow.all { it } -> {
                                        { ifViewAttached { it.onWaitingForRebootBoth() } }
                                    }
                                    else -> {
                                        val locus = shouldShow.getLocus(true);
                                        { ifViewAttached { it.onWaitingForReboot(locus) } }
                                    }
                                }
                            }
                            else -> {
                                { ifViewAttached { it.onDismiss() } }
                            }
                        }
                    }
            }

        /**
         * Observable.combineLatest emits nothing until all five sources have emitted at least
         * once, then emits again whenever any one of them changes. distinctUntilChanged then drops
         * a snapshot equal to the previous one, so the view is not sent the same action twice in a
         * row.
         */
        private fun startListeningNotificationState(): Observable<CombinedDataNotificationState> =
            service.flatMapObservable { service ->
                val combinedSyncState =
                    service.connectors.mapToPair { it.syncState }.combineLatest()

                val combinedBundleState =
                    service.firmwareUpdateManager.bundleState.combineLatest()

                val combinedTransferState =
                    service.firmwareUpdateManager.transferState.combineLatest()
                        .distinctTypeChanged()

                // When these DAO streams deliver the flags written by processDismissed, the loci
                // marked dismissed stop qualifying in the matching decision.
                val combinedWaitingForRebootDismissed =
                    Locus.map { notificationDao.getWaitingForRebootDismissed(it) }.combineLatest()

                val combinedFirmwareUpdatedDismissed =
                    Locus.map { notificationDao.getFirmwareUpdatedDismissed(it) }.combineLatest()

                Observable.combineLatest(
                    combinedFirmwareUpdatedDismissed,
                    combinedWaitingForRebootDismissed,
                    combinedSyncState,
                    combinedBundleState,
                    combinedTransferState
                ) { firmwareUpdatedDismissed,
                    waitingForRebootDismissed,
                    syncState,
                    bundleState,
                    transferState ->
                    CombinedDataNotificationState(
                        firmwareUpdatedDismissed,
                        waitingForRebootDismissed,
                        syncState,
                        bundleState,
                        transferState
                    )
                }.distinctUntilChanged()
            }

        /**
         * Only loci synced when this is called get the flag set to true, and unsynced loci keep
         * whatever flag they had. Types other than the two handled ones complete at once without
         * any write.
         */
        @SuppressLint("CheckResult")
        fun processDismissed() {
            service.flatMapCompletable { service ->
                val syncedLoci = Locus.values.asSequence().filter { service.connectors[it].isSynced }
                val op = when (observedType) {
                    WfuNotificationType.FIRMWARE_UPDATED -> {
                        syncedLoci.map {
                            notificationDao.setFirmwareUpdatedDismissed(
                                it,
                                true
                            )
                        }
                    }
                    WfuNotificationType.WAITING_FOR_REBOOT -> {
                        syncedLoci.map {
                            notificationDao.setWaitingForRebootDismissed(
                                it,
                                true
                            )
                        }
                    }
                    else -> sequenceOf(Completable.complete())
                }
                // syncedLoci is a lazy Sequence, so the DAO calls happen here, when toList forces
                // the mapping. merge completes only once every write has completed.
                op.toList().merge()
            }.observeOnMain()
                .subscribe {
                    // The view must be touched on the handler's thread
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { it.onDismiss() }
                    } else {
                        handler.post {
                            ifViewAttached { it.onDismiss() }
                        }
                    }
                }
        }

        /**
         * Each call adds one more subscription to disposables, and only stop clears them. For an
         * unhandled type the stream is empty, so no view callback ever fires.
         */
        fun start(type: WfuNotificationType) {
            connectSpapi()
            observedType = type

            // observeOnMain moves delivery to the main thread, and each emitted lambda reaches the
            // view only while it is attached.
            disposables += when (type) {
                WfuNotificationType.FIRMWARE_UPDATED -> processFirmwareUpToDate()
                WfuNotificationType.WAITING_FOR_REBOOT -> processWaitingForReboot()
                else -> Observable.empty<() -> Unit>()
            }.observeOnMain().subscribe { it.invoke() }
        }

        override fun stop() {
            // clear() disposes the current subscriptions but leaves the container usable, so start
            // can be called again after stop.
            disposables.clear()
            disconnectSpapi()
        }
    }
}
