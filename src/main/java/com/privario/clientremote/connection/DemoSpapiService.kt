/*
 * Provides the demo variant of the SPAPI service, which adds a firmware update manager and stores
 * the phone's location for processors at startup. When the service is built, it takes the first
 * pairing state of each connector from the base class. For each processor reported as paired, it
 * reads the location once from the location port and saves it through processorDao. Errors from
 * reading or saving are logged and swallowed, so a failure never stops startup. The nested
 * connector class builds the service from its own dependencies.
 */
package com.privario.clientremote.connection

import com.privario.atlas.Atlas
import com.privario.common.util.SLog
import com.privario.lego.haapi.HaManager
import com.privario.nucleussmart.device.abstraction.devicemanager.AbstractDeviceManager
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceLocationPort
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.deviceLocation
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.getDeviceLocation
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.nucleussmart.shared.services.soundprocessor.toServiceModel
import com.privario.sabretooth.alarms.analytics.AlertsAnalyticsLogger
import com.privario.sabretooth.alarms.analytics.DemoAlertsAnalyticsLogger
import com.privario.sabretooth.analytics.SpapiConnectorAnalyticsLogger
import com.privario.sabretooth.connection.BaseDemoSpapiService
import com.privario.sabretooth.data.HearingAidStateDao
import com.privario.sabretooth.data.NotificationStateDao
import com.privario.sabretooth.data.PairingDao
import com.privario.sabretooth.data.ProcessorDao
import com.privario.sabretooth.manager.AtlasConfigurationManager
import com.privario.sabretooth.model.ImplantInformationRepository
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.SplitStateListener
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.service.base.location.Location
import com.privario.sabretooth.util.PairHearingAidDelayProvider
import com.privario.spapi.SpapiManager
import com.privario.wfu.DemoFirmwareUpdateManager
import com.privario.wfu.FirmwareUpdateManager
import com.privario.wfu.connection.WfuSpapiService
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Forwards nearly all dependencies to BaseDemoSpapiService but passes them in a different order
 * from its own parameter list. It keeps processorDao for saving locations and uses
 * deviceLocationPort only to build the location source.
 */
internal class DemoSpapiService(
    private val processorDao: ProcessorDao,
    atlas: Atlas,
    pairingDao: PairingDao,
    spapiManager: SpapiManager,
    atlasConfigurationManager: AtlasConfigurationManager,
    splitStateListener: SplitStateListener,
    spapiConnectorAnalyticsLogger: SpapiConnectorAnalyticsLogger,
    deviceLocationPort: DeviceLocationPort,
    hearingManager: HaManager,
    hearingAidStateDao: HearingAidStateDao,
    implantInformationRepository: ImplantInformationRepository,
    alertsAnalyticsLogger: AlertsAnalyticsLogger = DemoAlertsAnalyticsLogger(),
    featureAvailabilityStatePort: FeatureAvailabilityStatePort,
    deviceManager: AbstractDeviceManager,
    notificationStateDao: NotificationStateDao,
    frameworkDependency: FrameworkDependency,
    pairHearingAidDelayProvider: PairHearingAidDelayProvider
) : BaseDemoSpapiService(
    processorDao,
    atlas,
    pairingDao,
    spapiManager,
    atlasConfigurationManager,
    spapiConnectorAnalyticsLogger,
    splitStateListener,
    hearingManager,
    hearingAidStateDao,
    implantInformationRepository,
    alertsAnalyticsLogger,
    featureAvailabilityStatePort,
    deviceManager,
    notificationStateDao,
    frameworkDependency,
    pairHearingAidDelayProvider
),
    WfuSpapiService {
    /**
     * Meets the WfuSpapiService contract with a DemoFirmwareUpdateManager created here instead of
     * one passed in.
     */
    override val firmwareUpdateManager: FirmwareUpdateManager = DemoFirmwareUpdateManager()

    /**
     * Holds the pairing-state subscriptions that the init block starts, one per connector.
     */
    private val disposables = CompositeDisposable()
    /**
     * Maps the port's location to the service Location model. Each call to updateLocation
     * subscribes to this same Maybe, so the mapping runs again for each paired processor.
     */
    private val deviceLocation: Maybe<Location> = deviceLocationPort.deviceLocation
        .subscribeOn(Schedulers.io())
        .map { it.toServiceModel() }


    /**
     * Only the first pairing-state value of each connector is used. A processor that becomes
     * paired later does not get its location stored by this block.
     */
    init {
        // Stores the current device location for every processor that is already paired
        connectors.forEach { connector ->
            disposables += connector.pairingState
                .firstOrError()
                .flatMapCompletable { isPaired ->
                    if (isPaired) updateLocation(connector.locus) else Completable.complete()
                }
                .subscribe()
        }
    }

    /**
     * Returns a Completable that saves the location for locus and always completes. If the
     * location Maybe is empty, nothing is saved.
     */
    private fun updateLocation(locus: Locus): Completable {
        return deviceLocation
            .subscribeOn(Schedulers.io())
            .onErrorComplete {
                // This handler comes before flatMapCompletable, so it catches only
                // location-request failures and logs them with their own message.
                SLog.d("Error during requesting location", it)
                // Returning true turns every error into a plain completion, so no location is
                // saved and the save step never runs.
                true
            }
            .flatMapCompletable {
                processorDao.setLastKnownLocation(locus, it)
            }
            .onErrorComplete {
                // This handler catches failures from setLastKnownLocation.
                SLog.d("Error during saving location", it)
                // Swallows save errors so the init subscription, which has no error handler, never
                // gets an error from this path.
                true
            }
    }

    /**
     * Does nothing, whatever value enable has.
     */
    override fun dataLogging(enable: Boolean) {

    }

    /**
     * Builds a DemoSpapiService from its arguments and hands it to BaseDemoSpapiConnector typed as
     * WfuSpapiService. Because alertsAnalyticsLogger is left out, the service uses its default
     * DemoAlertsAnalyticsLogger. Leaving it out also forces the arguments after it to be named.
     */
    internal class DemoSpapiConnector(
        processorDao: ProcessorDao,
        atlas: Atlas,
        pairingDao: PairingDao,
        spapiManager: SpapiManager,
        atlasConfigurationManager: AtlasConfigurationManager,
        spapiConnectorAnalyticsLogger: SpapiConnectorAnalyticsLogger,
        splitStateListener: SplitStateListener,
        deviceLocationPort: DeviceLocationPort,
        haManager: HaManager,
        hearingAidStateDao: HearingAidStateDao,
        implantInformationRepository: ImplantInformationRepository,
        featureAvailabilityStatePort: FeatureAvailabilityStatePort,
        deviceManager: AbstractDeviceManager,
        notificationStateDao: NotificationStateDao,
        frameworkDependency: FrameworkDependency,
        pairHearingAidDelayProvider: PairHearingAidDelayProvider
    ) : BaseDemoSpapiService.BaseDemoSpapiConnector<WfuSpapiService>(
        DemoSpapiService(
            processorDao,
            atlas,
            pairingDao,
            spapiManager,
            atlasConfigurationManager,
            splitStateListener,
            spapiConnectorAnalyticsLogger,
            deviceLocationPort,
            haManager,
            hearingAidStateDao,
            implantInformationRepository,
            featureAvailabilityStatePort = featureAvailabilityStatePort,
            deviceManager = deviceManager,
            notificationStateDao = notificationStateDao,
            frameworkDependency = frameworkDependency,
            pairHearingAidDelayProvider = pairHearingAidDelayProvider
        )
    )
}
