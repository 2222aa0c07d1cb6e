/*
 * Simulates a device's battery by holding one current value per battery attribute and answering
 * reads by numeric attribute id. Starting values come from default instances created once in the
 * companion. All attributes except batteryType are delegated to NotifiableSpapiValue, each built
 * with the same id that findAttributeRead maps to that property. Reads look up an id in
 * findAttributeRead, receive a function and call it later, so they see whatever the property holds
 * at that moment.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.`val`.BatteryChargeVal
import com.privario.spapi.`val`.BatteryHealthStatusPercentageVal
import com.privario.spapi.`val`.BatteryHealthStatusRatingVal
import com.privario.spapi.`val`.BatteryHealthStatusVal
import com.privario.spapi.`val`.BatteryStatusVal
import com.privario.spapi.`val`.BatteryTimeRemainingVal
import com.privario.spapi.`val`.BatteryType1Val
import com.privario.spapi.`val`.BatteryType2Val
import com.privario.spapi.`val`.BatteryVoltageVal
import com.privario.spapi.`val`.ChargingErrorsVal
import com.privario.spapi.`val`.ChargingStatusChargingStateVal
import com.privario.spapi.`val`.ChargingStatusVal

class SimulatedBatteryModel(
        spapiCore: SimulatedSpapiCore
) : BaseSimulatedModel(spapiCore) {

    companion object {

        val DEFAULT_BATTERY_TYPE = BatteryType1Val(BatteryType1Val.Enum.LI_ION_LARGE)
        val DEFAULT_BATTERY_STATUS = BatteryStatusVal(BatteryStatusVal.Enum.ALMOST_FULL)
        val DEFAULT_BATTERY_CHARGE = BatteryChargeVal(50L)

        /**
         * apply fills both fields on the new object before it is stored, so the default never
         * exists half-built.
         */
        val DEFAULT_CHARGING_STATUS = ChargingStatusVal()
                .apply {
                    chargingState = ChargingStatusChargingStateVal(ChargingStatusChargingStateVal.Enum.CHARGER_NOT_CONNECTED)
                    chargingErrors = ChargingErrorsVal(ChargingErrorsVal.Enum.NO_ERROR)
                }

        val DEFAULT_BATTERY_HEALTH_STATUS = BatteryHealthStatusVal()
                .apply {
                    percentage = BatteryHealthStatusPercentageVal(100L)
                    rating = BatteryHealthStatusRatingVal(BatteryHealthStatusRatingVal.Enum.GOOD)
                }

        val DEFAULT_BATTERY_TIME_REMAINING = BatteryTimeRemainingVal(120)

        val DEFAULT_BATTERY_VOLTAGE = BatteryVoltageVal(30)
    }

    /**
     * A plain property with no id passed to a delegate, unlike the properties below. It still
     * backs two read ids.
     */
    var batteryType = DEFAULT_BATTERY_TYPE

    var batteryStatus by NotifiableSpapiValue(DEFAULT_BATTERY_STATUS, 33480, false)

    var batteryChargeStatus by NotifiableSpapiValue(DEFAULT_BATTERY_CHARGE, 19179, false)

    var batteryChargingStatus by NotifiableSpapiValue(DEFAULT_CHARGING_STATUS, 48253, false)

    var batteryHealthStatus by NotifiableSpapiValue(DEFAULT_BATTERY_HEALTH_STATUS, 60561, false)

    var batteryTimeRemaining by NotifiableSpapiValue(DEFAULT_BATTERY_TIME_REMAINING, 48018, false)

    var batteryVoltage by NotifiableSpapiValue(DEFAULT_BATTERY_VOLTAGE, 41051, false)

    /**
     * Property references such as ::batteryType are used directly as () -> Any, so each call reads
     * the current value. Ids not listed here go to the base class.
     */
    override fun findAttributeRead(spapiId: Int): (() -> Any)? =
            when (spapiId) {
                2730 -> ::batteryType
                // Derives a BatteryType2Val from the raw id of batteryType on every read, so a
                // change to batteryType shows under both 2730 and 2731.
                2731 -> { -> BatteryType2Val.fromId(batteryType.rawId.toInt()) }
                19179 -> ::batteryChargeStatus
                33480 -> ::batteryStatus
                41051 -> ::batteryVoltage
                48018 -> ::batteryTimeRemaining
                48253 -> ::batteryChargingStatus
                60561 -> ::batteryHealthStatus
                else -> super.findAttributeRead(spapiId)
            }
}
