/*
 * Adapts the sound processor connection service to the hearing device port, turning its usable
 * connectors into domain devices, issues, streaming compatibility and laterality. Most methods
 * switch to the IO dispatcher and await the Rx service connection once, so callers get one
 * snapshot rather than a stream. lateralityFlow is the continuous exception. getIssues and
 * getDisconnectedLoci both build on getPairedHearingDevices, so a device counts as disconnected by
 * the same rule in both. Unpairing emits Started, forgets devices through the data cleaner, emits
 * Completed, then clears analytics state.
 */
package com.privario.nucleussmart.shared.services.hearingdevice

import com.privario.analytics.properties.SideProperty
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter
import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger
import com.privario.nucleussmart.core.util.countStreamingEnabled
import com.privario.nucleussmart.shared.domain.DomainLaterality
import com.privario.nucleussmart.shared.domain.hearingdevices.models.HearingDeviceIssue
import com.privario.nucleussmart.shared.domain.hearingdevices.models.PairedHearingDevice
import com.privario.nucleussmart.shared.domain.hearingdevices.models.StreamingCompatibilityState
import com.privario.nucleussmart.shared.domain.hearingdevices.models.UnpairHearingDeviceState
import com.privario.nucleussmart.shared.domain.hearingdevices.ports.HearingDevicePort
import com.privario.nucleussmart.shared.domain.soundprocessor.models.DomainLocus
import com.privario.nucleussmart.shared.services.soundprocessor.toDomainModel
import com.privario.sabretooth.analytics.analyticsSideProperty
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.rx.spapiConnected
import com.privario.sabretooth.service.SpapiConnectorHelper
import com.privario.sabretooth.util.DispatcherProvider
import com.privario.sabretooth.util.OsSettingsStateObservable
import com.privario.sabretooth.util.getCurrentAshaState
import com.privario.sabretooth.util.isUsingOTGCharger
import com.privario.spapi.SpapiManager
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import javax.inject.Inject

/**
 * serviceConnector is the source of the connected service for every method; the OS settings
 * observable and SpapiManager are used only to work out streaming compatibility.
 */
class HearingDeviceAdapter @Inject constructor(
    private val dataCleanerAdapter: DataCleanerAdapter,
    private val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
    private val dispatcherProvider: DispatcherProvider,
    private val connectorHelper: SpapiConnectorHelper,
    private val osSettingsStateObservable: OsSettingsStateObservable,
    private val spapiManager: SpapiManager,
    private val analyticsLogger: NucleusSmartCommonAnalyticsLogger,
) : HearingDevicePort {

    /**
     * Duplicate loci collapse into one set entry, and an empty pairing gives an empty set.
     */
    override suspend fun getDisconnectedLoci(): Set<DomainLocus> {
        return getPairedHearingDevices()
            .filter { it.isDisconnected }
            .map { it.locus }
            .toSet()
    }

    override suspend fun getIssues(): Set<HearingDeviceIssue> = withContext(dispatcherProvider.IO) {
        // Only usable connectors of the connected service are checked, so unusable ones never
        // raise a battery issue.
        val pairedConnectors = serviceConnector.service.spapiConnected(serviceConnector)
            .map { it.usableConnectors }
            .await()

        // Because the result is a set, any number of failing connectors collapse into a single
        // BadBatteryStatus. A connector without a current alarm value adds nothing.
        val batteryStatusAlarms = pairedConnectors.asSequence().filter { spapiConnector ->
            spapiConnector.capabilities.hasBatteryChargeStatus
        }.mapNotNull { spapiConnector ->
            val alarmDataSink = spapiConnector.alarm.value ?: return@mapNotNull null
            val isWirelessOrWiredCharging = spapiConnector.isUsingOTGCharger
            val chargeLevel = spapiConnector.batteryCharge.value!!.get()
            // Example: at 20 and not charging, 20 <= 25 counts as low; at 20 while charging it
            // does not.
            val isLowChargeLevel = !isWirelessOrWiredCharging && chargeLevel <= LOW_BATTERY_THRESHOLD
            val isChargingFaultRecoverable = alarmDataSink.isChargingFaultRecoverable
            // Example: with critical health at 60 and not charging, 60 <= 80 reports an issue; at
            // 85 it does not.
            val isInsufficientChargeLevelWhileHealthCritical = alarmDataSink.isBatteryHealthCritical &&
                !isWirelessOrWiredCharging &&
                chargeLevel <= SUFFICIENT_CHARGE_THRESHOLD

            // One of the below conditions means we need to show low battery status
            // - Charger is not working properly
            // - Battery health is at a critical level and the charge level is less than sufficient
            // - Normal low battery level
            if (isChargingFaultRecoverable || isInsufficientChargeLevelWhileHealthCritical || isLowChargeLevel) {
                HearingDeviceIssue.BadBatteryStatus
            } else {
                null
            }
        }.toSet()

        // Awaits the connection a second time rather than reusing pairedConnectors, so the device
        // list is a separate snapshot.
        val pairedHearingDevices = getPairedHearingDevices()
        // At most one disconnection issue is added. Example: two paired devices with one
        // disconnected give isBilateral true and numberOfDisconnectedDevices 1.
        batteryStatusAlarms + if (pairedHearingDevices.any { it.isDisconnected }) {
            setOf(
                HearingDeviceIssue.HearingDeviceDisconnected(
                    isBilateral = pairedHearingDevices.size == 2,
                    numberOfDisconnectedDevices = pairedHearingDevices.count { it.isDisconnected },
                    pairedHearingDevices = pairedHearingDevices,
                ),
            )
        } else {
            setOf()
        }
    }

    override suspend fun getPairedHearingDevices(): List<PairedHearingDevice> =
        withContext(dispatcherProvider.IO) {
            // Keeps connector order, and devices come only from usable connectors.
            serviceConnector.service.spapiConnected(serviceConnector).await().usableConnectors.map {
                PairedHearingDevice(
                    it.locus.toDomainModel(),
                    it.isSynced,
                )
            }
        }

    override suspend fun getStreamingCompatibilityState(): StreamingCompatibilityState {
        return withContext(dispatcherProvider.IO) {
            // blockingFirst holds the IO thread until the first list of ASHA states arrives, which
            // is why this runs inside withContext.
            val ashaStates = connectorHelper.getCurrentAshaState(osSettingsStateObservable, spapiManager)
                .blockingFirst()

            val incompatibleFirmwareDevicesCount =
                ashaStates.filterIsInstance<AshaState.Incompatible.IncompatibleFirmware>().size
            val incompatibleOsAndFirmwareDevicesCount =
                ashaStates.filterIsInstance<AshaState.Incompatible.IncompatibleOsAndFirmware>().size

            // Firmware-only incompatibility wins over OS and firmware, which wins over OS only.
            // The Boolean is true when more than one device has that state. Example: two
            // IncompatibleFirmware devices give IncompatibleFirmware(true), even if a third is
            // IncompatibleOsAndFirmware. An empty list falls through to Compatible.
            when {
                incompatibleFirmwareDevicesCount > 0 -> {
                    StreamingCompatibilityState.Incompatible.IncompatibleFirmware(incompatibleFirmwareDevicesCount > 1)
                }

                incompatibleOsAndFirmwareDevicesCount > 0 -> {
                    StreamingCompatibilityState.Incompatible.IncompatibleOsAndFirmware(
                        incompatibleOsAndFirmwareDevicesCount > 1
                    )
                }

                ashaStates.any { it is AshaState.Incompatible.IncompatibleOs } ->
                    StreamingCompatibilityState.Incompatible.IncompatibleOs
                else -> StreamingCompatibilityState.Compatible
            }
        }
    }

    /**
     * distinctUntilChanged drops repeated laterality values before they are converted, so
     * collectors see only changes.
     */
    override fun lateralityFlow(): Flow<DomainLaterality> =
        serviceConnector.service.flatMapObservable { spapiService ->
            spapiService.connectors.laterality
        }.distinctUntilChanged().map {
            it.toDomainModel()
        }.asFlow().flowOn(dispatcherProvider.IO)

    /**
     * Cold flow: each collection runs the whole unpair sequence again.
     */
    override fun unpairAllHearingDevices(): Flow<UnpairHearingDeviceState> = flow {
        emit(UnpairHearingDeviceState.Started)

        val service = serviceConnector.service.spapiConnected(serviceConnector).await()
        // The streaming count and the side are read before the devices are forgotten, so Completed
        // describes the pairing being removed.
        val countStreamingEnabled = service.countStreamingEnabled.await()
        // Bilateral or Bimodal maps to BOTH. Otherwise the side comes from the first usable
        // connector, and it is null when there is none.
        val side = when (service.connectors.laterality.value) {
            is Laterality.Bilateral, Laterality.Bimodal -> SideProperty.BOTH
            else -> service.connectors.firstOrNull { it.isUsable }?.locus?.analyticsSideProperty
        }
        dataCleanerAdapter.forgetHearingDevices().await()

        emit(UnpairHearingDeviceState.Completed(countStreamingEnabled, side))

        // These calls run after Completed is emitted, so they are skipped if the collector cancels
        // on that value. A null side is cleared as BOTH.
        analyticsLogger.clearBondedDevices()
        analyticsLogger.clearHearingDeviceInformation(side ?: SideProperty.BOTH)
        analyticsLogger.clearOnboardedConfiguration()
    }.flowOn(dispatcherProvider.IO)

    companion object {
        // Charge level at or below which the battery is reported as low when not charging
        private const val LOW_BATTERY_THRESHOLD = 25

        // Charge level above which a critical battery health is not reported
        private const val SUFFICIENT_CHARGE_THRESHOLD = 80
    }
}
