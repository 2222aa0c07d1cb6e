/*
 * Shows stored firmware release notes and records the user's consent choice for pending firmware
 * updates. On start, the Presenter waits for the connected service and reads version info from the
 * DAO for the current laterality. It keeps the result in a state flow and passes it to the View.
 * Back press, agree and remind-later each get the service and pick the loci that are synced and
 * have an undismissed consent request. They then call remindLater or giveConsent for those loci
 * before telling the View to finish or to open the progress screen. All subscriptions share one
 * CompositeDisposable, which is cleared in stop.
 */
package com.privario.nucleussmart.core.screen

import com.privario.common.util.SLog
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.LateralValue
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.rx.zipSingle
import com.privario.sabretooth.rx.merge
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import com.privario.wfu.WfuBundleFsm
import com.privario.wfu.connection.WfuSpapiService
import com.privario.wfu.data.FirmwareUpdateStateDao
import com.privario.wfu.util.FirmwareUpdateVersionInfo
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject

object FirmwareReleaseNotes {

    sealed class Error : Screen.Error()

    class Presenter
    @Inject
    constructor(
        override val serviceConnector: BaseSpapiService.Connector<WfuSpapiService>,
        private val firmwareUpdateStateDao: FirmwareUpdateStateDao,
        analyticsLogger: NucleusSmartAnalyticsLogger,
    ) : Screen.Presenter<View>(), BaseSpapiConnected<WfuSpapiService, BaseSpapiService.Connector<WfuSpapiService>> {

        // Holds the subscriptions from start and from the three user actions. Clearing it in stop
        // disposes any that are still pending.
        private val disposables = CompositeDisposable()

        // Null until the first result arrives. It stays null if laterality is unknown, no
        // connector is usable, a bilateral side has no info, or the DAO read fails.
        private val _fwuResult = MutableStateFlow<LateralValue<FirmwareUpdateVersionInfo>?>(null)
        val fwuResult: StateFlow<LateralValue<FirmwareUpdateVersionInfo>?> = _fwuResult.asStateFlow()

        init {
            // Runs once per presenter instance, not on every start.
            analyticsLogger.logFirmwareUpdateReleaseNotesScreen()
        }

        override fun start() {
            super.start()

            // A null laterality yields Maybe.empty(), so nothing is emitted and the view never
            // receives notes.
            service.flatMapMaybe { service ->
                // Let getFirmwareUpdates() decide how to get results depending on Laterality
                service.connectors.laterality.value?.let { laterality ->
                    getFirmwareUpdates(service, laterality)
                } ?: Maybe.empty()
            }.onErrorComplete {
                // Returning true turns any error into plain completion, so the subscriber only
                // ever sees successful results.
                SLog.e("Failed to read firmware update information from DAO", it)
                true
            }
                .subscribe { result ->
                    _fwuResult.value = result
                    // Deliver to the view on the handler's thread
                    if (Thread.currentThread() == handler.looper.thread) {
                        // The result is already on the handler's thread, so the view is called
                        // directly; otherwise the call is posted to that thread.
                        ifViewAttached { it.showReleaseNotes(result) }
                    } else {
                        handler.post { ifViewAttached { it.showReleaseNotes(result) } }
                    }
                }
                .let { disposables += it }
        }

        // Unilateral and Bimodal read only the first usable connector's locus. Bilateral zips both
        // loci and passes only when both are non-null. For example, left info present with right
        // missing completes empty, so no notes are shown.
        private fun getFirmwareUpdates(
            service: BaseSpapiService,
            laterality: Laterality,
        ): Maybe<LateralValue<FirmwareUpdateVersionInfo>> =
            when (laterality) {
                is Laterality.Unilateral, is Laterality.Bimodal ->
                    // Use the locus of the first usable connector
                    service.usableConnectors.firstOrNull()?.locus?.let { locus ->
                        firmwareUpdateStateDao.getFirmwareUpdateVersionInfo(locus).map {
                            LateralValue.uni(it)
                        }
                    } ?: Maybe.empty()

                is Laterality.Bilateral ->
                    // Use both loci; notes are shown once both sides have them
                    Locus.map { locus -> firmwareUpdateStateDao.getFirmwareUpdateVersionInfo(locus) }.zipSingle()
                        .filter { (left, right) -> left != null && right != null }
                        .map { (left, right) -> LateralValue.bi(left!!, right!!) }
            }

        // A locus is returned only when it is synced and its bundle state is ConsentRequired and
        // not dismissed.
        private fun getShouldRemindConsentRequiredLoci(service: WfuSpapiService): List<Locus> {
            val connectedLoci = service.connectors.mapToPair { it.isSynced }
            // Assumes every locus already has a bundle state value, because the !! throws
            // NullPointerException otherwise.
            val consentRequiredLoci = service.firmwareUpdateManager.bundleState
                .mapToPair { it.value!! }
                .mapToPair { it is WfuBundleFsm.State.ConsentRequired && !it.isDismissed }

            // Example: left is synced and awaiting consent, while right is synced but has
            // dismissed the request. This gives left true and right false, so only left is
            // returned.
            val shouldRemind = Locus.map { consentRequiredLoci[it] && connectedLoci[it] }

            // The result follows the order of Locus.values.
            return Locus.values.filter { shouldRemind[it] }
        }

        // Works like remind-later, but the reminders run inside a Completable, and the view is
        // notified only after it completes.
        fun processBackPressed() {
            disposables += service
                .flatMapCompletable { service ->
                    val completable = Completable.fromAction {
                        val loci = getShouldRemindConsentRequiredLoci(service)
                        loci.forEach { locus ->
                            service.firmwareUpdateManager.remindLater(locus)
                        }
                    }

                    // Merging a one-element list completes when that single action completes.
                    sequenceOf(completable).toList().merge()
                }
                .observeOnMain()
                .subscribe {
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { it.onFinished() }
                    } else {
                        handler.post { ifViewAttached { it.onFinished() } }
                    }
                }
        }

        // giveConsent runs before observeOnMain, on whatever thread the service emits on. The view
        // switch happens only after consent has been given for every selected locus.
        fun onAgreeClicked() {
            disposables += service
                .doOnSuccess { service ->
                    val loci = getShouldRemindConsentRequiredLoci(service)
                    loci.forEach { locus -> service.firmwareUpdateManager.giveConsent(locus) }
                }
                .observeOnMain()
                .doOnSuccess {
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { it.onOpenWfuProgress() }
                    } else {
                        handler.post { ifViewAttached { it.onOpenWfuProgress() } }
                    }
                }
                .subscribe()
        }

        // Same flow as onAgreeClicked, but it defers the consent request with remindLater and then
        // closes the screen.
        fun onRemindMeLaterClicked() {
            disposables += service
                .doOnSuccess { service ->
                    val loci = getShouldRemindConsentRequiredLoci(service)
                    loci.forEach { locus -> service.firmwareUpdateManager.remindLater(locus) }
                }
                .observeOnMain()
                .doOnSuccess {
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { it.onFinished() }
                    } else {
                        handler.post { ifViewAttached { it.onFinished() } }
                    }
                }
                .subscribe()
        }

        override fun stop() {
            // clear() disposes the current subscriptions but keeps the container usable, so a
            // later start can add new ones.
            disposables.clear()
            super.stop()
        }
    }

    /**
     * Callbacks the Presenter invokes through ifViewAttached, which does nothing while no view is
     * attached.
     */
    interface View : Screen.View<Error> {
        fun showReleaseNotes(result: LateralValue<FirmwareUpdateVersionInfo>)

        fun onFinished()

        fun onOpenWfuProgress()
    }
}
