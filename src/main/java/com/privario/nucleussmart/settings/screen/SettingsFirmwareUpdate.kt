/*
 * Turns live link, bundle, transfer, radio and streaming state for the left and right processors
 * into lists of view calls for a firmware-update settings screen. The Presenter acts on start and
 * stop only after setMode(true), so setMode must come first. startInternal opens two subscriptions
 * on the resolved service. One merges every state into a CombinedState and passes it to
 * processUnilateral or processBilateral. The other tracks per-side progress and time left. Each
 * turns state into lambdas that run in order on the main thread, and both live in the shared
 * disposables container until stop.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.SyncState
import com.privario.sabretooth.model.isSynced
import com.privario.sabretooth.rx.combineLatest
import com.privario.sabretooth.rx.distinctTypeChanged
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import com.privario.spapi.SpapiManager
import com.privario.wfu.FirmwareUpdateManager
import com.privario.wfu.WfuBundleFsm
import com.privario.wfu.WfuTransferManager
import com.privario.wfu.connection.WfuSpapiService
import com.privario.wfu.screen.WfuSpapiConnectedPresenter
import com.privario.wfu.util.getUpdatingLoci
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

object SettingsFirmwareUpdate {

    /**
     * Callbacks as used here: overloads without a locus serve the single-side layout, those taking
     * a locus name one side of a pair, and the Both variants cover both sides at once.
     */
    interface View : Screen.View<Error> {

        fun onChangeProgressVisibility(locus: Locus, visible: Boolean, isUnilateral: Boolean = true)

        fun onFirmwareEstimatedTimeCalculating(locus: Locus)

        fun onFirmwareEstimatedTimeChanged(locus: Locus, estimatedTimeLeft: Long)

        fun onFirmwareProgressStateChanged(locus: Locus, progress: Float)

        fun onFirmwareUpdateAvailable(isStreaming: Boolean)

        fun onFirmwareUpdateAvailable(isStreaming: Boolean, locus: Locus)

        fun onFirmwareUpdateAvailableBoth(isStreaming: Boolean)

        fun onFirmwareUpdateNotAvailable()

        fun onFirmwareUpdateNotAvailable(locus: Locus)

        fun onFirmwareUpdateNotAvailableBoth()

        fun onGiveConsentVisibilityChanged(visible: Boolean)

        fun onHidePreparationSummary()

        fun onLearnMore()

        fun onLearnMoreVisibilityChanged(visible: Boolean)

        fun onPreparingUpdateVisibilityChanged(visible: Boolean)

        fun onProcessorDisconnected(isBleOn: Boolean)

        fun onProcessorsDisconnectedBoth(isBleOn: Boolean)

        fun onSetGiveConsentSummary()

        fun onSetGiveConsentSummaryBoth()

        fun onShowPreparationSummary()

        fun onShowPreparationSummary(locus: Locus)

        fun onShowPreparationSummaryBoth()

        fun onUpgradeAborted(locus: Locus)

        fun onWaitingForReboot()

        fun onWaitingForReboot(locus: Locus)

        fun onWaitingForRebootBoth()

        fun setCheckingState(isUnilateral: Boolean)
    }

    sealed class Error : Screen.Error()

    class Presenter @Inject constructor(
        private val spapiManager: SpapiManager,
        override val serviceConnector: BaseSpapiService.Connector<WfuSpapiService>,
        settingsAnalyticsLogger: SettingsAnalyticsLogger
    ) : WfuSpapiConnectedPresenter<View>() {

        /**
         * Holds the subscriptions from giveConsent and startInternal. clear() cancels them on stop
         * but leaves the container usable, so a later start can add to it again.
         */
        private val disposables = CompositeDisposable()

        /**
         * Defaults to false, so start and stop do nothing until setMode(true) has been called.
         */
        private var modeConnected = false

        init {
            // Runs once for each constructed presenter, not on each start.
            settingsAnalyticsLogger.logSettingsFirmwareUpdateScreen()
        }

        /**
         * Waits for the service, then builds ConsentForAllLociAction with it. The subscription is
         * kept in disposables, so a stop that comes before the service resolves cancels it.
         */
        fun giveConsent() {
            val disposable = service
                .doOnSuccess {
                    ConsentForAllLociAction(it)
                }.subscribe()

            disposables += disposable
        }

        fun learnMore() {
            applyView { onLearnMore() }
        }

        /**
         * Keep the value the same from start to the matching stop. If it changes in between, stop
         * skips the cleanup that start set up, or runs cleanup start never needed.
         */
        fun setMode(connected: Boolean) {
            modeConnected = connected
        }

        override fun start() {
            if (modeConnected) {
                super.start()
                startInternal()
            }
        }

        override fun stop() {
            if (modeConnected) {
                // Subscriptions are cleared before the base stop runs, so the view gets no further
                // updates from them.
                disposables.clear()
                super.stop()
            }
        }

        /**
         * Opens two independent subscriptions, both added to disposables: one for the overall
         * screen status and one for per-side progress and time left.
         */
        private fun startInternal() {
            service
                .doOnSuccess { service ->
                    applyView {
                        // The checking state is shown as soon as the service resolves, before the
                        // first combined state can arrive.
                        setCheckingState(service.connectors.laterality.value !is Laterality.Bilateral)
                    }
                }
                .flatMapObservable { service ->
                    service.firmwareUpdateManager.checkFirmwareUpdate()

                    val isUnilateral = service.connectors.laterality.value !is Laterality.Bilateral
                    // The one side is that of the paired processor, taken once like isUnilateral, so
                    // a processor that goes away leaves its side shown as disconnected. With none
                    // paired, either side shows disconnected.
                    val locus = service.pairedConnectors.firstOrNull()?.locus ?: Locus.LEFT
                    // Left and right sync streams are joined into one stream of BiPair values, so
                    // syncState[locus] can read either side.
                    val syncStateObservable = service.connectors.mapToPair { it.syncState }.combineLatest()
                    val bundleStateObservable = service.firmwareUpdateManager.bundleState.combineLatest()
                    val transferStateObservable =
                        service.firmwareUpdateManager.transferState.combineLatest().distinctTypeChanged()
                    // Repeated availability values are dropped, so the screen is not redrawn for
                    // an unchanged radio state.
                    val bleOnObservable = spapiManager
                        .serviceStateObservable
                        .map { it.isAvailable }
                        .distinctUntilChanged()
                    val isStreamingObservable = service.connectors.mapToPair { it.isStreamingState }.combineLatest()

                    // Emits nothing until all five sources have produced a value, then emits again
                    // whenever any one of them changes.
                    Observable.combineLatest(
                        bleOnObservable,
                        syncStateObservable,
                        bundleStateObservable,
                        transferStateObservable,
                        isStreamingObservable
                    ) { isBleOn, syncState, bundleState, transferState, isStreamingState ->
                        CombinedState(isBleOn, syncState, bundleState, transferState, isStreamingState)
                    }.map { (isBleOn, syncState, bundleState, transferState, isStreamingState) ->
                        if (isUnilateral) {
                            // isUnilateral is read once per subscription, so this branch is fixed
                            // until the presenter is stopped and started again.
                            processUnilateral(
                                locus,
                                isBleOn,
                                syncState[locus],
                                bundleState[locus],
                                transferState[locus],
                                isStreamingState[locus]
                            )
                        } else {
                            // The bilateral path gets both sides and its BLE and streaming flags,
                            // and decides which side-specific or Both call to make.
                            processBilateral(isBleOn, syncState, bundleState, transferState, isStreamingState)
                        }
                    }
                }
                .observeOnMain()
                .subscribe { updates ->
                    updates.forEach { it() }
                }
                .also { disposables += it }

            // Runs alongside the status pipeline and covers only the progress bar and time-left
            // text, per side.
            service
                .flatMapObservable { service ->
                    service.run {
                        // The manager goes along with the two states so the next step can query
                        // progress and time left for each side.
                        Observable.combineLatest(
                            getFirmwareUpdateState(this, Locus.LEFT),
                            getFirmwareUpdateState(this, Locus.RIGHT)
                        ) { stateLeft, stateRight ->
                            Pair(firmwareUpdateManager, BiPair(stateLeft, stateRight))
                        }
                    }
                }
                .map {
                    val (manager, state) = it
                    getProgressUpdates(manager, state)
                }
                .observeOnMain()
                .subscribe { updates ->
                    updates.forEach { it() }
                }
                .also { disposables += it }
        }

        /**
         * Builds the progress-relevant state for one side, from that side's connector and the
         * firmware manager's per-side streams.
         */
        private fun getFirmwareUpdateState(
            service: WfuSpapiService,
            locus: Locus
        ): Observable<FirmwareUpdateState> {
            val syncState = service.connectors[locus].syncState
            val bundleState = service.firmwareUpdateManager.bundleState[locus]
            val transferState = service.firmwareUpdateManager.transferState[locus]

            // Emits only after all three per-side streams have emitted once.
            return Observable.combineLatest(
                syncState,
                bundleState,
                transferState
            ) { sync, bundle, transfer ->
                FirmwareUpdateState(
                    syncState = sync,
                    bundleState = bundle,
                    transferState = transfer
                )
            }
        }

        /**
         * Adds two view calls, progress then time, for each side whose bundle is ReadyToUpdate
         * while synced. Sides that fail this test add nothing, so the view keeps whatever it last
         * showed for them.
         */
        private fun getProgressUpdates(
            wfuManager: FirmwareUpdateManager,
            state: BiPair<FirmwareUpdateState>
        ): List<() -> Unit> {
            val updates = mutableListOf<() -> Unit>()
            Locus.values.forEach { locus ->
                val isUpdating = state[locus].bundleState is WfuBundleFsm.State.ReadyToUpdate &&
                    state[locus].syncState.isSynced()
                val isAborted = state[locus].transferState is WfuTransferManager.State.Aborted

                if (isUpdating) {
                    // Null, NaN or an aborted transfer all give 0f. For example, getProgress
                    // returning NaN fails takeIf, the result is null, and the elvis yields 0f.
                    val progress = wfuManager.getProgress(locus)?.takeIf { it.isNaN().not() && !isAborted } ?: 0f
                    // Null means the time left is not known yet and leads to the calculating call
                    // below.
                    val estimatedTime = wfuManager.getEstimatedTimeLeft(locus)

                    updates.add {
                        applyView {
                            onFirmwareProgressStateChanged(locus, progress)
                        }
                    }
                    updates.add {
                        applyView {
                            // An abort takes precedence, so no time is shown for a side whose
                            // transfer was aborted.
                            if (isAborted) onUpgradeAborted(locus)
                            else if (estimatedTime == null) onFirmwareEstimatedTimeCalculating(locus)
                            else onFirmwareEstimatedTimeChanged(locus, estimatedTime)
                        }
                    }
                }
            }

            return updates
        }

        /**
         * Every per-side flag is ANDed with that side's sync state, so an unsynced side counts as
         * false everywhere. The status call is picked in priority order: nothing synced, no
         * update, consent needed, updating, waiting for reboot. The consent, preparation, summary,
         * progress and learn-more calls are then added after it.
         */
        internal fun processBilateral(
            isBleOn: Boolean,
            syncState: BiPair<SyncState>,
            bundleState: BiPair<WfuBundleFsm.State>,
            transferState: BiPair<WfuTransferManager.State>,
            isStreamingState: BiPair<Boolean>
        ): MutableList<() -> Unit> {
            val updates = mutableListOf<() -> Unit>()
            val isSyncedPair = syncState.mapToPair { it.isSynced() }
            val updateAvailablePair = bundleState.mapToPair {
                it is WfuBundleFsm.State.ConsentRequired ||
                    it is WfuBundleFsm.State.WaitingForValidBundle ||
                    it is WfuBundleFsm.State.ReadyToUpdate
            }
            val updateAvailableLoci = Locus.map { updateAvailablePair[it] && isSyncedPair[it] }
            val releaseNotesPair = bundleState.mapToPair {
                when (it) {
                    is WfuBundleFsm.State.ConsentRequired -> it.hasReleaseNotes
                    is WfuBundleFsm.State.WaitingForValidBundle -> it.hasReleaseNotes
                    is WfuBundleFsm.State.ReadyToUpdate -> it.hasReleaseNotes
                    else -> false
                }
            }
            val releaseNotesAvailableLoci = Locus.map { releaseNotesPair[it] && isSyncedPair[it] }
            val consentRequired = bundleState.mapToPair { it is WfuBundleFsm.State.ConsentRequired }
            val consentRequiredPair = Locus.map { consentRequired[it] && isSyncedPair[it] }
            val updatingLoci = getUpdatingLoci(bundleState, transferState)
            val isUpdatingPair = Locus.map { updatingLoci[it] && isSyncedPair[it] }
            val waitingForReboot = transferState.mapToPair { it is WfuTransferManager.State.WaitingForReboot }
            val isWaitingForRebootPair = Locus.map { waitingForReboot[it] && isSyncedPair[it] }
            // Taken over both sides without the sync filter, so a streaming side counts even when
            // it is not synced.
            val isStreamingBoth = isStreamingState.any { it }

            if (!isSyncedPair.any { it }) {
                updates.add {
                    applyView {
                        onProcessorsDisconnectedBoth(isBleOn)
                    }
                }
            } else {
                // If updates are available but none of the consent, updating or reboot flags hold,
                // no status call is added and the view keeps its last status.
                if (!updateAvailableLoci.any { it }) {
                    if (isSyncedPair.all { it }) {
                        updates.add {
                            applyView {
                                onFirmwareUpdateNotAvailableBoth()
                            }
                        }
                    } else {
                        // Exactly one side is synced here, because the all check failed and the
                        // any check above passed.
                        val syncedLocus = isSyncedPair.getLocus(true)
                        updates.add {
                            applyView {
                                onFirmwareUpdateNotAvailable(syncedLocus)
                            }
                        }
                    }
                } else if (consentRequiredPair.any { it }) {
                    if (consentRequiredPair.all { it }) {
                        updates.add {
                            applyView {
                                onFirmwareUpdateAvailableBoth(isStreamingBoth)
                            }
                        }
                    } else {
                        val locus = consentRequiredPair.getLocus(true)
                        updates.add {
                            applyView {
                                onFirmwareUpdateAvailable(isStreamingBoth, locus)
                            }
                        }
                    }
                } else if (isUpdatingPair.any { it }) {
                    // One side updating while the other waits for reboot still counts as both
                    // sides, because the reboot check is ORed in.
                    if (isUpdatingPair.all { it } || isWaitingForRebootPair.any { it }) {
                        updates.add {
                            applyView {
                                onFirmwareUpdateAvailableBoth(isStreamingBoth)
                            }
                        }
                    } else {
                        val locus = isUpdatingPair.getLocus(true)
                        updates.add {
                            applyView {
                                onFirmwareUpdateAvailable(isStreamingBoth, locus)
                            }
                        }
                    }
                } else if (isWaitingForRebootPair.any { it }) {
                    if (isWaitingForRebootPair.all { it }) {
                        updates.add {
                            applyView {
                                onWaitingForRebootBoth()
                            }
                        }
                    } else {
                        val locus = isWaitingForRebootPair.getLocus(true)
                        updates.add {
                            applyView {
                                onWaitingForReboot(locus)
                            }
                        }
                    }
                }
            }

            // The consent row is shown when any synced side needs consent. The Both summary text
            // is set before its visibility changes.
            val hasConsent = consentRequiredPair.any { it }
            updates.add {
                applyView {
                    onSetGiveConsentSummaryBoth()
                    onGiveConsentVisibilityChanged(hasConsent)
                }
            }

            // The preparing row shows only while some synced side is updating and no synced side
            // still needs consent.
            val isShowPreparation = !hasConsent && isUpdatingPair.any { it }
            updates.add {
                applyView {
                    onPreparingUpdateVisibilityChanged(isShowPreparation)
                }
            }

            // Example: with left updating and right not, the all check fails, the any check
            // passes, and the summary is shown for left; with neither updating, the consent
            // summary text is set instead.
            if (isUpdatingPair.all { it }) {
                updates.add {
                    applyView {
                        onHidePreparationSummary()
                    }
                }
            } else {
                if (isUpdatingPair.any { it }) {
                    val updatingLocus = isUpdatingPair.getLocus(true)
                    updates.add {
                        applyView {
                            onShowPreparationSummary(updatingLocus)
                        }
                    }
                } else {
                    updates.add {
                        applyView {
                            onSetGiveConsentSummary()
                        }
                    }
                }
            }

            // Each side's progress bar follows only its own synced-and-updating flag.
            Locus.values.forEach { locus ->
                val visibility = isUpdatingPair[locus]
                updates.add {
                    applyView {
                        onChangeProgressVisibility(locus, visibility)
                    }
                }
            }

            // Learn more needs both a reason to show, consent or an update in progress, and
            // release notes on some synced side with an update.
            val isLearnMoreVisible = if (hasConsent || isUpdatingPair.any { it }) {
                releaseNotesAvailableLoci.any { it }
            } else {
                false
            }
            updates.add {
                applyView {
                    onLearnMoreVisibilityChanged(isLearnMoreVisible)
                }
            }
            return updates
        }

        /**
         * Handles one side with the no-locus view overloads. The when picks the first matching
         * case, in order: not synced, no update, consent needed, not waiting for reboot, otherwise
         * waiting for reboot.
         */
        internal fun processUnilateral(
            locus: Locus,
            isBleOn: Boolean,
            syncState: SyncState,
            bundleState: WfuBundleFsm.State,
            transferState: WfuTransferManager.State,
            isStreamingState: Boolean
        ): MutableList<() -> Unit> {
            val isSynced = syncState.isSynced()
            val isConsentRequired = bundleState is WfuBundleFsm.State.ConsentRequired
            val isUpdateAvailable = isConsentRequired ||
                bundleState is WfuBundleFsm.State.WaitingForValidBundle ||
                bundleState is WfuBundleFsm.State.ReadyToUpdate
            // This when has no else branch, so it compiles only while these five cases cover every
            // bundle state; a new state must be handled here too.
            val hasReleaseNotes = when (bundleState) {
                WfuBundleFsm.State.Restoring, WfuBundleFsm.State.UpdateNotAvailable -> false
                is WfuBundleFsm.State.WaitingForValidBundle -> bundleState.hasReleaseNotes
                is WfuBundleFsm.State.ReadyToUpdate -> bundleState.hasReleaseNotes
                is WfuBundleFsm.State.ConsentRequired -> bundleState.hasReleaseNotes
            }
            val updates = mutableListOf<() -> Unit>()

            val isWaitingForReboot = transferState is WfuTransferManager.State.WaitingForReboot
            when {
                !isSynced -> {
                    updates.add {
                        applyView {
                            onProcessorDisconnected(isBleOn)
                        }
                    }
                }
                !isUpdateAvailable ->
                    updates.add {
                        applyView {
                            onFirmwareUpdateNotAvailable()
                        }
                    }
                // Consent is checked before the reboot state, so a side needing consent shows as
                // available whatever its transfer state.
                isConsentRequired ->
                    updates.add {
                        applyView {
                            onFirmwareUpdateAvailable(isStreamingState)
                        }
                    }
                !isWaitingForReboot ->
                    updates.add {
                        applyView {
                            onFirmwareUpdateAvailable(isStreamingState)
                        }
                    }
                else ->
                    updates.add {
                        applyView {
                            onWaitingForReboot()
                        }
                    }
            }

            updates.add {
                applyView {
                    // Example: a synced side in ReadyToUpdate with release notes whose transfer is
                    // WaitingForReboot gets false, because the reboot term fails.
                    onLearnMoreVisibilityChanged(isSynced && isUpdateAvailable && hasReleaseNotes && !isWaitingForReboot)
                }
            }

            return updates
        }
    }

    /**
     * Per-side snapshot used only by the progress pipeline.
     */
    internal data class FirmwareUpdateState(
        val syncState: SyncState,
        val bundleState: WfuBundleFsm.State,
        val transferState: WfuTransferManager.State
    )

    /**
     * One emission of the status pipeline, destructured by position in the map above, so
     * reordering these properties changes which value each name receives there.
     */
    internal data class CombinedState(
        val isBleOn: Boolean,
        val syncState: BiPair<SyncState>,
        val bundleState: BiPair<WfuBundleFsm.State>,
        val transferState: BiPair<WfuTransferManager.State>,
        val isStreamingState: BiPair<Boolean>
    )
}
