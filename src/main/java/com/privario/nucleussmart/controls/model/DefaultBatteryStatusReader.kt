/*
 * Turns the state of a connection or a hearing-aid manager into a stream of BatteryStatusValue.
 * For a connector, its sync state and capabilities pick a reading: four combined battery streams,
 * one stepped battery stream, or a fixed DISCONNECTED or NOT_AVAILABLE value. Each connector
 * reading is then tagged with the connector's locus. For a hearing-aid manager, pairing completion
 * gates a filtered stream of instrument-state updates, which is mapped to a status, percentage,
 * battery type and locus. The lazily built NOT_AVAILABLE value is the one piece of shared state,
 * and it stands in when the manager is not paired or its streams fail.
 */
package com.privario.nucleussmart.controls.model

import com.privario.lego.haapi.HaBatteryLevel
import com.privario.lego.haapi.HaBatteryState
import com.privario.lego.haapi.HaBatteryType
import com.privario.lego.haapi.HaManager
import com.privario.lego.haapi.HaPairingState
import com.privario.lego.haapi.HaState
import com.privario.lego.haapi.utils.getBatteryPercentage
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.BatteryStep
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.DeviceModel
import com.privario.sabretooth.util.hearingaid.locus
import com.privario.sabretooth.util.hearingaid.isPairingCompleted
import com.privario.spapi.`val`.BatteryHealthStatusRatingVal
import com.privario.spapi.`val`.BatteryStatusVal
import com.privario.spapi.`val`.ChargingStatusChargingStateVal
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Needs no dependencies, and each read call builds a new stream.
 */
class DefaultBatteryStatusReader @Inject constructor() : BatteryStatusReader {

    /**
     * Built once on first use and reused by the hearing-aid path when it is not paired or a stream
     * fails; it carries an unknown hearing-aid battery type.
     */
    private val unknownBatteryStatusValue: BatteryStatusValue by lazy {
        BatteryStatusValue(
            status = BatteryStatus.NOT_AVAILABLE,
            deviceModel = DeviceModel.HearingAid(HaBatteryType.Unknown),
        )
    }

    override fun read(connector: SpapiConnector): Observable<BatteryStatusValue> =
        if (connector.isUsable) {
            // distinctUntilChanged keeps repeated sync values from restarting the inner stream,
            // and switchMap drops the old battery subscription when sync flips and reads the
            // capabilities again.
            connector.syncState
                .map { it.isSynced }
                .distinctUntilChanged()
                .switchMap { isSynced ->
                    connector.capabilities.run {
                        val hasNewMercuryBattery = hasBatteryChargeStatus && hasBatteryChargingStatus
                        val hasLegacyBattery = hasBatteryStatus

                        when {
                            // When a connector has both kinds of capability, this branch is tested
                            // first and wins.
                            isSynced && hasNewMercuryBattery -> observeOteBatteryStatus(connector = connector)
                            isSynced && hasLegacyBattery -> observeBteBatteryStatus(connector = connector)
                            // An unsynced connector that has battery capability reports
                            // DISCONNECTED instead of NOT_AVAILABLE.
                            !isSynced && (hasNewMercuryBattery || hasLegacyBattery) -> Observable.just(
                                BatteryStatusValue(
                                    status = BatteryStatus.DISCONNECTED,
                                )
                            )

                            else -> Observable.just(BatteryStatusValue(status = BatteryStatus.NOT_AVAILABLE))
                        }
                    }
                }
                .map { it.copy(locus = connector.locus) }
        } else {
            // An unusable connector gets one NOT_AVAILABLE value without a locus, because the
            // locus map is on the other branch.
            Observable.just(BatteryStatusValue(status = BatteryStatus.NOT_AVAILABLE))
        }

    /**
     * Stepped readings scale a fraction to a percentage; for example, a level value of 0.42
     * becomes 42, and toInt truncates 0.999 to 99.
     */
    private fun observeBteBatteryStatus(connector: SpapiConnector) = connector.battery
        .map { batteryState ->
            val batteryLevel = SteppedProcessorBatteryState(
                batteryState = batteryState,
                isEnabled = connector.isSynced,
            )

            // An unknown level is checked before the FLAT step, so an unknown reading never shows
            // as flat.
            val status = when {
                batteryLevel.isLevelUnknown -> BatteryStatus.UNKNOWN
                batteryLevel.step == BatteryStep.FLAT -> BatteryStatus.FLAT
                else -> BatteryStatus.NORMAL
            }

            BatteryStatusValue(
                status = status,
                percentage = (batteryLevel.batteryLevelValue * 100).toInt(),
                deviceModel = DeviceModel.Processor(connector.processorModel),
            )
        }

    /**
     * combineLatest emits nothing until all four sources have emitted once, then emits on any
     * change. A missing charging state counts as CHARGER_NOT_CONNECTED and a missing rating counts
     * as UNKNOWN.
     */
    private fun observeOteBatteryStatus(connector: SpapiConnector) = Observable
        .combineLatest(
            connector.battery,
            connector.batteryHealth,
            connector.batteryCharge,
            connector.batteryChargingStatus,
        ) { batteryStatus, batteryHealth, batteryCharge, batteryChargingStatus ->

            val chargingState = batteryChargingStatus.chargingState
                ?.get()
                ?: ChargingStatusChargingStateVal.Enum.CHARGER_NOT_CONNECTED

            val batteryLevel = batteryCharge.get()

            val batteryRating = batteryHealth.rating
                ?.get()
                ?: BatteryHealthStatusRatingVal.Enum.UNKNOWN

            // The order of the branches sets priority. A DEPLETED health rating beats everything.
            // A level of 9 with no charger and a known status gives FLAT, while the same level
            // while charging gives CHARGING.
            val status: BatteryStatus =
                when {
                    batteryRating == BatteryHealthStatusRatingVal.Enum.DEPLETED -> BatteryStatus.HEALTH_DEPLETED
                    chargingState == ChargingStatusChargingStateVal.Enum.CHARGER_NOT_CONNECTED &&
                            batteryLevel < 10 &&
                            batteryStatus != BatteryStatusVal.Enum.UNKNOWN -> BatteryStatus.FLAT

                    chargingState == ChargingStatusChargingStateVal.Enum.RECOVERABLE_CHARGING_ERROR -> BatteryStatus.CHARGING_PAUSED
                    chargingState == ChargingStatusChargingStateVal.Enum.CHARGING -> BatteryStatus.CHARGING
                    // FLAT needs a known status, so an unknown status with no charger lands here
                    // whatever the level, unless health is DEPLETED.
                    batteryStatus == BatteryStatusVal.Enum.UNKNOWN &&
                            chargingState == ChargingStatusChargingStateVal.Enum.CHARGER_NOT_CONNECTED -> BatteryStatus.UNKNOWN

                    chargingState == ChargingStatusChargingStateVal.Enum.CHARGING_COMPLETE -> BatteryStatus.CHARGING_COMPLETE
                    chargingState == ChargingStatusChargingStateVal.Enum.NON_RECOVERABLE_CHARGING_ERROR -> BatteryStatus.UNABLE_TO_CHARGE
                    else -> BatteryStatus.NORMAL
                }

            BatteryStatusValue(
                status = status,
                percentage = batteryLevel.toInt(),
                deviceModel = DeviceModel.Processor(connector.processorModel),
            )
        }

    /**
     * The inner onErrorReturn ends only the current paired stream with the unknown value, and the
     * next pairing emission starts a new one. The outer onErrorReturn covers failures of the
     * pairing stream itself.
     */
    override fun read(haManager: HaManager): Observable<BatteryStatusValue> = haManager
        .isPairingCompleted
        .switchMap { isPaired ->
            if (isPaired) {
                // Only changes to connection state, battery state or battery level pass. Other
                // instrument state changes are dropped here.
                haManager.instrumentStateObservable
                    .distinctUntilChanged { old, new ->
                        old.hearingAid?.state == new.hearingAid?.state &&
                                old.hearingAid?.batteryState == new.hearingAid?.batteryState &&
                                old.hearingAid?.batteryLevel == new.hearingAid?.batteryLevel
                    }
                    .map {
                        // These defaults are emitted unchanged when there is no hearing aid or
                        // pairing is not complete: UNKNOWN, 0 percent, and a null model and locus.
                        var status: BatteryStatus = BatteryStatus.UNKNOWN
                        var percentage = 0
                        var deviceModel: DeviceModel.HearingAid? = null
                        var locus: Locus? = null
                        // Fields are read from the manager's current instrumentState at map time,
                        // not from the emitted item.
                        val instrumentState = haManager.instrumentState
                        instrumentState.hearingAid
                            ?.takeIf { haManager.apiState.pairingState == HaPairingState.PairingComplete }
                            ?.let { hearingAid ->
                                val isConnected = hearingAid.state == HaState.Connected
                                val deviceModelLocus = hearingAid.side.locus

                                deviceModel = DeviceModel.HearingAid(batteryType = hearingAid.batteryType)
                                locus = hearingAid.side.locus
                                // A null percentage from the battery type becomes 0, so a known
                                // level with no percentage shows as FLAT.
                                percentage = hearingAid.batteryType.getBatteryPercentage(hearingAid.batteryLevel) ?: 0
                                // Disconnection beats charging, and charging beats the level
                                // check. With a known level, for example, 7 percent gives FLAT and
                                // 10 gives NORMAL. An unknown level keeps UNKNOWN.
                                status = when {
                                    !isConnected -> BatteryStatus.DISCONNECTED
                                    hearingAid.batteryState == HaBatteryState.Charging -> BatteryStatus.CHARGING
                                    hearingAid.batteryLevel != HaBatteryLevel.Unknown -> if (percentage < 10) BatteryStatus.FLAT else BatteryStatus.NORMAL
                                    else -> status
                                }
                            }

                        BatteryStatusValue(
                            status = status,
                            percentage = percentage,
                            deviceModel = deviceModel,
                            locus = locus,
                        )
                    }
                    .onErrorReturn { unknownBatteryStatusValue }
            } else {
                // An unpaired manager emits the shared NOT_AVAILABLE value once until the pairing
                // state changes.
                Observable.just(unknownBatteryStatusValue)
            }
        }
        .onErrorReturn { unknownBatteryStatusValue }
}
