package com.privario.nucleussmart.core.screen.notification

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.spapi.model.SoundProcessor
import com.privario.spapi.`val`.BatteryStatusVal
import com.privario.spapi.`val`.ChargingStatusChargingStateVal

/**
 * Data representation of Sound Processor BatteryState.
 */
data class ProcessorBatteryState(
    val model: SoundProcessor.Model,
    val isSynced: Boolean,
    val batteryState: BatteryStatusVal.Enum,
    val batteryChargingState: ChargingStatusChargingStateVal.Enum,
    val batteryCharge: Int
) : HearingDeviceBatteryState() {

    /**
     * Snapshots the connector's current values; throws if battery, charging status or charge has
     * no value yet. A missing model defaults to CP1000.
     */
    constructor(connector: SpapiConnector) : this(
        connector.processorModel ?: SoundProcessor.Model.CP1000,
        connector.isSynced,
        connector.battery.value!!,
        // A missing charging state is treated as no charger connected
        connector.batteryChargingStatus.value!!.chargingState
            ?.get()
            ?: ChargingStatusChargingStateVal.Enum.CHARGER_NOT_CONNECTED,
        connector.batteryCharge.value!!.get().toInt()
    )
}
