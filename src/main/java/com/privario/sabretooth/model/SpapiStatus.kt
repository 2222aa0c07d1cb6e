package com.privario.sabretooth.model

import com.privario.spapi.SpapiClient
import com.privario.spapi.attr.StatusAcknowledgeableAlarmsAttr
import com.privario.spapi.attr.StatusAudioInputsAttr
import com.privario.spapi.attr.StatusBatteryAttr
import com.privario.spapi.attr.StatusBatteryChargeAttr
import com.privario.spapi.attr.StatusBatteryChargingStatusAttr
import com.privario.spapi.attr.StatusBatteryHealthStatusAttr
import com.privario.spapi.attr.StatusBatteryTimeRemainingAttr
import com.privario.spapi.attr.StatusClassifierAttr
import com.privario.spapi.attr.StatusCurrentAudioInputActiveAttr
import com.privario.spapi.op.StatusClearAcknowledgeableAlarmOp
import com.privario.spapi.`val`.combined.CombinedStatusAlarmAttr
import com.privario.spapi.`val`.combined.CombinedStatusCoilAttr

/**
 * This class models attributes and operations related to the Status plugin.
 */
class SpapiStatus(client: SpapiClient) {
    /**
     * The client is not stored as a property here. It is only handed to each attribute and
     * operation as it is created.
     */
    val classifier = StatusClassifierAttr(client)

    val alarm = CombinedStatusAlarmAttr(client)

    val acknowledgeableAlarms = StatusAcknowledgeableAlarmsAttr(client)

    val clearAcknowledgeableAlarms = StatusClearAcknowledgeableAlarmOp(client)

    val battery = StatusBatteryAttr(client)

    val batteryHealth = StatusBatteryHealthStatusAttr(client)

    val audioInputs = StatusAudioInputsAttr(client)

    val audioInputState = StatusCurrentAudioInputActiveAttr(client)

    /**
     * This attribute indicates the charging status of the primary battery source.
     */
    val batteryChargingStatus = StatusBatteryChargingStatusAttr(client)

    /**
     * This attribute indicates the level of charge in the primary battery source.
     */
    val batteryCharge = StatusBatteryChargeAttr(client)

    /**
     * This attribute provides information about how much battery time is remaining.
     */
    val batteryTimeRemaining = StatusBatteryTimeRemainingAttr(client)

    val coil = CombinedStatusCoilAttr(client)
}
