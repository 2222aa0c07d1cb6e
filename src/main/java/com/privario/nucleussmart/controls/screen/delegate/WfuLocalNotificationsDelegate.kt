/*
 * Decides which firmware-update notification to show by combining each side's connector, bundle
 * and transfer states with the stored dismissed flags and the current priority, then publishes the
 * result on currentNotificationObservable. start() builds this pipeline for the connected service
 * and stop() cancels it. Each chosen type is written back through setPrioritizedType, and
 * prioritizedType is itself an input to the combine, so a chosen type holds until its own
 * conditions fail and the result drops to NONE.
 */
package com.privario.nucleussmart.controls.screen.delegate

import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.rx.combineLatest
import com.privario.sabretooth.rx.distinctTypeChanged
import com.privario.sabretooth.rx.plusAssign
import com.privario.wfu.WfuBundleFsm
import com.privario.wfu.WfuTransferManager
import com.privario.wfu.connection.WfuSpapiService
import com.privario.wfu.data.WfuNotificationStateDao
import com.privario.wfu.util.WfuNotificationType
import com.privario.wfu.util.getUpdatingLoci
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class WfuLocalNotificationsDelegate(
    override val serviceConnector: BaseSpapiService.Connector<WfuSpapiService>,
    private val notificationDao: WfuNotificationStateDao,
) : BaseSpapiConnected<WfuSpapiService, BaseSpapiService.Connector<WfuSpapiService>> {

    /**
     * @return True, if the currently prioritised type is [other] or nothing is prioritised yet
     */
    private fun WfuNotificationType.equalOrNone(other: WfuNotificationType): Boolean =
        this == other || this == WfuNotificationType.NONE

    /**
     * Feeds the last chosen type back into the combine in start(); it starts at NONE, so nothing
     * is prioritised at first.
     */
    private var prioritizedType = BehaviorSubject.createDefault(WfuNotificationType.NONE)
    private val disposables = CompositeDisposable()

    /**
     * Starts at NONE; besides setPrioritizedType, the subscriber in start() also emits here on
     * every combined result, so observers can receive the same value more than once in a row.
     */
    val currentNotificationObservable = BehaviorSubject.createDefault(WfuNotificationType.NONE)

    /**
     * Both subjects are updated only on a change, so re-setting the current type does not re-run
     * the combine through prioritizedType.
     */
    fun setPrioritizedType(type: WfuNotificationType) {
        if (type != prioritizedType.value) {
            prioritizedType.onNext(type)
            currentNotificationObservable.onNext(type)
        }
    }

    /**
     * Each call adds one more subscription to disposables; stop() cancels all of them.
     */
    fun start() {
        disposables += service
            .flatMapObservable { service ->
                val connectorStateObservable =
                    service.connectors.mapToPair { it.connectorStates }.combineLatest()

                val bundleStateObservable =
                    service.firmwareUpdateManager.bundleState.combineLatest()

                val transferStateObservable =
                    service.firmwareUpdateManager.transferState.combineLatest()
                        .distinctTypeChanged()

                // Each side's stored dismissed flags; a cleared side reads the dao's defaults.
                val notificationsWaitingForReboot = Locus.map { locus ->
                    notificationDao.getWaitingForRebootNotificationDismissed(locus)
                }.combineLatest()

                val notificationsFirmwareUpdated = Locus.map { locus ->
                    notificationDao.getFirmwareUpdatedDismissed(locus)
                }.combineLatest()

                // This emits only after every source has emitted at least once; prioritizedType
                // always has a value because it is a BehaviorSubject.
                Observable.combineLatest(
                    prioritizedType,
                    connectorStateObservable,
                    bundleStateObservable,
                    transferStateObservable,
                    notificationsWaitingForReboot,
                    notificationsFirmwareUpdated,
                ) { reportedPriority,
                    connectorState,
                    bundleState,
                    transferState,
                    waitingForRebootNotifications,
                    firmwareUpdatedNotifications ->

                    val connected = connectorState.mapToPair { it.isConnected }
                    val consentRequired =
                        bundleState.mapToPair { it is WfuBundleFsm.State.ConsentRequired && !it.isDismissed }
                    // Consent is needed if any side that is connected is in ConsentRequired and
                    // has not dismissed it.
                    val hasConsentRequired = Locus.map { consentRequired[it] && connected[it] }.any { it }

                    val waitingForReboot =
                        transferState.mapToPair { it is WfuTransferManager.State.WaitingForReboot }
                    val readyToUpdate = bundleState.mapToPair { it is WfuBundleFsm.State.ReadyToUpdate }
                    val shouldWaitForSync = connectorState.mapToPair { it.shouldWaitSyncing }
                    // A side counts as waiting for sync when its bundle is ReadyToUpdate and its
                    // connector reports shouldWaitSyncing.
                    val waitingForSync = Locus.map { readyToUpdate[it] && shouldWaitForSync[it] }
                    val updatingLoci = getUpdatingLoci(bundleState, transferState)
                    val updating = Locus.map { updatingLoci[it] && connected[it] }
                    val rebootNotDismissed =
                        Locus.map { waitingForReboot[it] && !waitingForRebootNotifications[it] }
                    val showWaitingForReboot = Locus.map { rebootNotDismissed[it] && connected[it] }
                    // A stored firmware-updated dismissed flag marks the notification as already
                    // handled.
                    val updatedNotDismissed = firmwareUpdatedNotifications.mapToPair { !it }
                    val updatedNotWaitingForReboot =
                        Locus.map { updatedNotDismissed[it] && !waitingForReboot[it] }
                    val showFirmwareUpdated = Locus.map { updatedNotWaitingForReboot[it] && connected[it] }

                    when {
                        // The branches are tried in order, so consent outranks waiting-for-reboot,
                        // which outranks firmware-updated. Example: the priority is
                        // WAITING_FOR_REBOOT and consent becomes required. This branch is skipped,
                        // and the next one still yields WAITING_FOR_REBOOT. Once the reboot
                        // condition clears, the result is NONE. The priority then resets to NONE,
                        // the combine runs again, and CONSENT_REQUIRED can be chosen.
                        hasConsentRequired
                                && reportedPriority.equalOrNone(WfuNotificationType.CONSENT_REQUIRED) ->
                            WfuNotificationType.CONSENT_REQUIRED
                        // The reboot notice is shown only when no side is updating or waiting for
                        // sync, and at least one connected side is waiting for reboot without
                        // having dismissed it.
                        updating.none { it }
                                && waitingForSync.none { it }
                                && showWaitingForReboot.any { it }
                                && reportedPriority.equalOrNone(WfuNotificationType.WAITING_FOR_REBOOT) ->
                            WfuNotificationType.WAITING_FOR_REBOOT
                        // Firmware-updated waits until no side is syncing.
                        connectorState.none { it.isSyncing }
                                && showFirmwareUpdated.any { it }
                                && reportedPriority.equalOrNone(WfuNotificationType.FIRMWARE_UPDATED) ->
                            WfuNotificationType.FIRMWARE_UPDATED
                        else -> WfuNotificationType.NONE
                    }
                }
            }
            .subscribe { reportedPriority ->
                setPrioritizedType(reportedPriority)
                // This also emits the type when it has not changed, since setPrioritizedType skips
                // equal values.
                currentNotificationObservable.onNext(reportedPriority)
            }
    }

    /**
     * clear() leaves the CompositeDisposable usable, so start() can be called again afterwards.
     */
    fun stop() {
        disposables.clear()
    }
}
