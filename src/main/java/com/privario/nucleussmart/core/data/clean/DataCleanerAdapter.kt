/*
 * Wipes local, device and account data at logout by composing RxJava Completables. logout()
 * gathers account clearing, several DAO clears, forgetHearingDevices() and any extra actions
 * passed in at construction into one list, then joins them with mergeTransaction.
 * forgetHearingDevices() does the same for settings resets, firmware and preference state, the
 * paired hearing aid, SPAPI connectors, firmware bundles, pending uploads and device tokens.
 * invalidateAllData() is the suspending DataCleanerPort entry point: it awaits logout() and then
 * clears analytics.
 */
package com.privario.nucleussmart.core.data.clean

import com.privario.account.AccountManager
import com.privario.atlas.Atlas
import com.privario.cds.Cds
import com.privario.cds.account.AtlasAccountDao
import com.privario.lego.haapi.HaManager
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.manager.DomainUploadManager
import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger
import com.privario.nucleussmart.shared.domain.logout.ports.DataCleanerPort
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.data.DataSyncSettingsDao
import com.privario.sabretooth.data.FeatureAvailabilityStateDao
import com.privario.sabretooth.data.HearingAidStateDao
import com.privario.sabretooth.data.PairingDao
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.rx.mergeTransaction
import com.privario.sabretooth.util.DispatcherProvider
import com.privario.sabretooth.util.io.FilesystemAccessDelegate
import com.privario.spapi.SpapiDeviceTokenManager
import com.privario.spapi.data.SpapiPreferencesDao
import com.privario.wfu.WfuBundleFsm
import com.privario.wfu.data.FirmwareUpdateStateDao
import com.privario.wfu.data.WfuNotificationStateDao

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxCompletable

/**
 * Adapter for cleaning locally stored, device and account data.
 */
class DataCleanerAdapter(
    private val dispatcherProvider:DispatcherProvider = DispatcherProvider(),
    private val atlas: Atlas,
    private val atlasAccountManager: AccountManager,
    private val filesystemAccessDelegate: FilesystemAccessDelegate,
    private val settingsDao: SettingsDao,
    private val pairingDao: PairingDao,
    private val atlasAccountDao:AtlasAccountDao,
    private val firmwareUpdateStateDao: FirmwareUpdateStateDao,
    private val notificationStateDao: WfuNotificationStateDao,
    private val featureAvailabilityStateDao: FeatureAvailabilityStateDao,
    private val spapiPreferencesDao: SpapiPreferencesDao,
    private val hearingAidStateDao: HearingAidStateDao,
    private val hearingAidManager: HaManager,
    private val domainUploadManager: DomainUploadManager,
    private val deviceTokenManager: SpapiDeviceTokenManager,
    override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
    private val cds: Cds,
    private val analyticsLogger: NucleusSmartCommonAnalyticsLogger,
    private val additionalLogoutActions: Array<Completable> = emptyArray()
) : BaseSpapiConnected<BaseSpapiService,BaseSpapiService.Connector<BaseSpapiService>>,
    DataCleanerPort {

    /**
     * Deletion runs inside fromAction, so firmware is removed only when the Completable is
     * subscribed, once for each entry of Locus.values.
     */
    private fun removeBundles(): Completable {
        return Completable.fromAction {
            Locus.values.forEach { WfuBundleFsm.deleteFirmware(filesystemAccessDelegate, it) }
        }
    }

    private fun resetConnectors():Completable {
        // Reaches the SPAPI service only when pairingDao reports stored pairing records.
        return pairingDao.hasRecords.flatMapCompletable {  hasRecords ->
            when(hasRecords) {
                // The defer makes each subscription ask spapiConnected() again. Once the service
                // is connected, work moves to the io scheduler before the connectors are reset.
                true -> Completable.defer {
                    service.spapiConnected()
                        .observeOn(Schedulers.io())
                        .flatMapCompletable { service ->
                            service.connectors.reset()
                        }
                }
                // With no pairing records there is nothing to reset, so this completes without
                // touching the service.
                false -> Completable.complete()
            }
        }
    }

    /**
     * Clears collected Analytics data and logs a System-wide logout event.
     * @param isForcedLogOut Indicates if there was an automatic (forced) logout.
     */
    fun clearAnalytics(isForcedLogOut:Boolean) {
        // The recipient and clinician-configuration data are cleared before the logout event is
        // logged.
        analyticsLogger.clearRecipientInformation()
        analyticsLogger.clearClinicianDefinedConfiguration()
        analyticsLogger.logSystemLogOut(isForcedLogOut)
    }

    /**
     * Handles atlas account info deletion.
     */
    fun clearAtlasAccountInfo(): Completable {
        // Clears the Atlas store and the Atlas account DAO, sets the CDS context to null and logs
        // out of the account manager, all joined by mergeTransaction.
        val completables = listOf(
            atlas.clearAll(),
            atlasAccountDao.clear(),
            cds.setContext(null),
            atlasAccountManager.logout()
        )
        return completables.mergeTransaction()
    }

    /**
     * Handles forgetting a device.
     */
    fun forgetHearingAid(): Completable {
        // forgetDevices() is called only when hasExisting() emits true. Otherwise the Completable
        // completes at once.
        return hearingAidManager.hasExisting().flatMapCompletable { hasExisting ->
            when (hasExisting) {
                true -> {
                    hearingAidManager.forgetDevices()
                }
                else -> Completable.complete()
            }
        }
    }

    /**
     * Handles forgetting hearing devices.
     */
    fun forgetHearingDevices(): Completable {
        // Returns the settings to their first-run values: the boolean flags go to false, apart
        // from the first-entering-proximity flag, which goes to true. Data sync consent and the
        // location-notification timestamp go back to their DAO defaults. The suspending calls are
        // wrapped with rxCompletable on the IO dispatcher. Because of onErrorComplete, a failure
        // in resetPairHearingAidAlarm completes instead of erroring.
        val completables = listOf(
            settingsDao.setOnboardingCompleted(false),
            settingsDao.setDataSyncConsentValue(DataSyncSettingsDao.DEFAULT_DATA_SYNC_CONSENT_VALUE),
            rxCompletable(dispatcherProvider.IO){settingsDao.clearHearingGoals()},
            settingsDao.setDataSyncConfirmed(false),
            settingsDao.setOnboardingSystemSoundsPrompted(false),
            settingsDao.setOnboardingLocationPermissionShouldNotBeShown(false),
            settingsDao.setOnboardingAudioStreamingPrompted(false),
            settingsDao.setAccountUpliftShown(false),
            settingsDao.setBackgroundLocationPermissionsDenied(false),
            settingsDao.setFirstEnteringProximity(true),
            settingsDao.setLocationPermissionMissingNotificationTimestamp(SettingsDao.DEFAULT_LOCATION_MISSING_NOTIFICATION_TIMESTAMP),
            firmwareUpdateStateDao.clearAll(),
            spapiPreferencesDao.clearAll(),
            forgetHearingAid(),
            resetConnectors(),
            rxCompletable(dispatcherProvider.IO) { hearingAidStateDao.resetPairHearingAidAlarm() }.onErrorComplete(),
            removeBundles(),
            domainUploadManager.removePendingUploads(),
            deviceTokenManager.deleteAllTokens()
        )
        // Joins the settings resets, state clears, device forgetting, connector reset, bundle
        // removal, upload removal and token deletion into one Completable.
        return completables.mergeTransaction()
    }

    /**
     * await() suspends until logout() finishes. If logout() errors, await() throws, so
     * clearAnalytics is not reached.
     */
    override suspend fun invalidateAllData() {
        logout().`await`()
        // Passes false, so the logout event is logged as not forced.
        clearAnalytics(false)
    }


    /**
     * Logout of the Atlas account and clean up personal data from Atlas and CDS.
     */
    fun logout(): Completable {
        // The spread adds each Completable in additionalLogoutActions after the built-in steps.
        // The default empty array adds none.
        val completables = listOf(
            clearAtlasAccountInfo(),
            settingsDao.clearAll(),
            notificationStateDao.clearAll(),
            featureAvailabilityStateDao.clearAll(),
            forgetHearingDevices(),
            *additionalLogoutActions
        )
        return completables.mergeTransaction()
    }
}
