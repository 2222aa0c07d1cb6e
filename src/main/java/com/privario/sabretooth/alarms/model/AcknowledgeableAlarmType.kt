/*
 * Maps charger flags from an AcknowledgeableAlarmsVal onto at most three alarm types, added in
 * enum order; several flags can collapse into one type, and no set flag yields an empty list.
 */
package com.privario.sabretooth.alarms.model

import com.privario.spapi.`val`.AcknowledgeableAlarmsVal

enum class AcknowledgeableAlarmType {
    CHECK_CHARGER_GENERAL,
    CHECK_CHARGER_TOO_HOT,
    CHECK_CHARGER_TOO_COLD;

    companion object {

        fun valuesOf(alarms: AcknowledgeableAlarmsVal): List<AcknowledgeableAlarmType> {
            val alarmsList = mutableListOf<AcknowledgeableAlarmType>()

            // Any one of these four flags, or several together, adds the single general charger
            // alarm exactly once.
            if (alarms.isLastChargeInputOvervoltage || alarms.isLastChargeInputUndervoltage ||
                alarms.isLastChargeInputOvercurrent || alarms.isLastChargeTimeout) {
                alarmsList.add(CHECK_CHARGER_GENERAL)
            }

            if (alarms.isLastChargeOverTemperature || alarms.isLastChargeHot) {
                alarmsList.add(CHECK_CHARGER_TOO_HOT)
            }

            if (alarms.isLastChargeUnderTemperature) {
                alarmsList.add(CHECK_CHARGER_TOO_COLD)
            }
            return alarmsList
        }
    }
}
