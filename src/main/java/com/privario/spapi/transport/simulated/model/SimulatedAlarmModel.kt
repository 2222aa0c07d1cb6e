/*
 * Simulates the device's alarm state as two bit masks, the acknowledgeable alarms and the status
 * alarms, each kept as a single value object. Every setter compares the old and new mask and
 * notifies listeners only on a real change, so the set and clear helpers can be called freely.
 * Reads are looked up by numeric id, and operation 32695 decodes a mask from the request stream
 * and clears those acknowledgeable bits.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.`val`.AcknowledgeableAlarmsVal
import com.privario.spapi.`val`.StatusAlarm2Val
import java.io.ByteArrayInputStream

class SimulatedAlarmModel(spapiCore: SimulatedSpapiCore) : BaseSimulatedModel(spapiCore) {

    var acknowledgeableAlarms: AcknowledgeableAlarmsVal = AcknowledgeableAlarmsVal(0L)
        set(newValue) {
            // The old value is captured before assignment so that writing an equal mask produces
            // no notification.
            val oldValue = field
            field = newValue
            if (oldValue != newValue) {
                notify(NotifiedValue(5088, field))
            }
        }

    var alarms: StatusAlarm2Val = StatusAlarm2Val(0L)
        set(newValue) {
            val oldValue = field
            field = newValue
            if (oldValue != newValue) {
                // Both ids are notified and both read back the same mask, so one change reaches
                // listeners of either id.
                notify(NotifiedValue(34682, field))
                notify(NotifiedValue(27134, field))
            }
        }

    override fun findAttributeRead(spapiId: Int): (() -> Any)? {
        return when (spapiId) {
            5088 -> { -> acknowledgeableAlarms }
            34682 -> { -> alarms }
            27134 -> { -> alarms }
            else -> super.findAttributeRead(spapiId)
        }
    }

    override fun findOperationWithoutReturnValue(spapiId: Int): ((ByteArrayInputStream) -> Unit)? {
        return when (spapiId) {
            32695 -> { valueStream ->
                val value = AcknowledgeableAlarmsVal.fromByteArray(valueStream)
                // If decoding yields null, the !! throws, so a bad payload fails the operation
                // rather than clearing any bits.
                clearGivenAcknowledgeableAlarms(value!!)
            }
            else -> super.findOperationWithoutReturnValue(spapiId)
        }
    }

    fun setGivenAcknowledgeableAlarms(alarmsToSet: AcknowledgeableAlarmsVal) {
        // OR-ing only adds bits: current 0b0100 with 0b0001 to set gives 0b0101.
        acknowledgeableAlarms = AcknowledgeableAlarmsVal(acknowledgeableAlarms.valueAsLong or alarmsToSet.valueAsLong)
    }

    fun clearGivenAcknowledgeableAlarms(alarmsToClear: AcknowledgeableAlarmsVal) {
        // AND with the inverted mask removes only the given bits: current 0b1011 with 0b0010 to
        // clear gives 0b1001.
        acknowledgeableAlarms =
            AcknowledgeableAlarmsVal(acknowledgeableAlarms.valueAsLong and (alarmsToClear.valueAsLong.inv()))
    }

    fun clearAllAcknowledgeableAlarms() {
        acknowledgeableAlarms = AcknowledgeableAlarmsVal(0L)
    }

    fun setGivenAlarms(alarmsToSet: StatusAlarm2Val) {
        alarms = StatusAlarm2Val(alarms.valueAsLong or alarmsToSet.valueAsLong)
    }

    fun clearGivenAlarms(alarmsToClear: StatusAlarm2Val) {
        alarms = StatusAlarm2Val(alarms.valueAsLong and alarmsToClear.valueAsLong.inv())
    }

    fun clearAllAlarms() {
        alarms = StatusAlarm2Val(0L)
    }

}
