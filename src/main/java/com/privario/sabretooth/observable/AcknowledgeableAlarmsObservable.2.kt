/*
 * Turns the connector's alarm stream and battery charging status stream into a list of sound
 * processor alarms. The whole list is rebuilt whenever either stream emits a new value.
 */
package com.privario.sabretooth.observable

import com.privario.sabretooth.alarms.model.AcknowledgeableAlarm
import com.privario.sabretooth.alarms.model.AcknowledgeableAlarmType
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.spapi.`val`.AcknowledgeableAlarmsVal
import com.privario.spapi.`val`.ChargingStatusChargingStateVal
import com.privario.spapi.`val`.ChargingStatusVal
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * Returns an [Observable] of [AcknowledgeableAlarm.SoundProcessor] objects.
 *
 * The [AcknowledgeableAlarm.SoundProcessor.isFromNonRemovableBattery] field is derived from the
 * battery charging status characteristic.
 */
fun SpapiConnector.observeAcknowledgeableAlarms(): Observable<List<AcknowledgeableAlarm.SoundProcessor>> {
    // combineLatest emits nothing until both streams have produced a value, then re-runs the
    // mapping with the latest pair. Every alarm in one list gets the same battery flag, which is
    // true only for RECOVERABLE_CHARGING_ERROR; a null charging state compares unequal and yields
    // false.
    return Observable.combineLatest(
            acknowledgeableAlarms,
            batteryChargingStatus,
            BiFunction { alarms: AcknowledgeableAlarmsVal, status: ChargingStatusVal ->
                AcknowledgeableAlarmType.valuesOf(alarms).map { alarMType ->
                    AcknowledgeableAlarm.SoundProcessor(
                            locus = locus,
                            type = alarMType,
                            isFromNonRemovableBattery = status.chargingState?.get() == ChargingStatusChargingStateVal.Enum.RECOVERABLE_CHARGING_ERROR
                    )
                }
            }
    )
}
