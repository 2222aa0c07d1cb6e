package com.privario.nucleussmart.controls.model

import com.privario.lego.haapi.HaManager
import com.privario.sabretooth.connection.SpapiConnectors
import io.reactivex.Observable
import java.util.Comparator
import javax.inject.Inject

class BriefBatteryStatusReader @Inject constructor(
    private val batteryStatusReader: BatteryStatusReader,
) {

    /**
     * maxOf keeps the higher priority. On a tie it keeps the first argument, so left wins over ha
     * and ha over right.
     */
    private val comparator = Comparator<BatteryStatusValue> { batteryStatus1, batteryStatus2 ->
        getPriority(batteryStatus1).compareTo(getPriority(batteryStatus2))
    }

    private fun getPriority(batteryStatusValue: BatteryStatusValue): Int {
        return when (batteryStatusValue.status) {
            // NOT_AVAILABLE is chosen only when all three inputs are NOT_AVAILABLE.
            BatteryStatus.NOT_AVAILABLE -> Int.MIN_VALUE
            BatteryStatus.DISCONNECTED -> 100
            BatteryStatus.UNABLE_TO_CHARGE -> 200
            BatteryStatus.HEALTH_DEPLETED -> 300
            BatteryStatus.CHARGING_COMPLETE -> 400
            // NORMAL spans 500..600 for 0..100%, staying between CHARGING_COMPLETE and UNKNOWN.
            // For example, 20% gives 580 and beats 80% at 520.
            BatteryStatus.NORMAL -> 600 - batteryStatusValue.percentage // the lower the battery level the higher the priority
            BatteryStatus.UNKNOWN -> 700
            BatteryStatus.CHARGING -> 800
            BatteryStatus.CHARGING_PAUSED -> 900
            // FLAT beats every other status, and a lower percentage wins. Subtracting 0..100 from
            // MAX_VALUE cannot overflow.
            BatteryStatus.FLAT -> Int.MAX_VALUE - batteryStatusValue.percentage
        }
    }

    /**
     * Reads the battery status for the provided devices and returns the one with the highest priority.
     *
     * If one or more devices are flat, this will return the battery status of the flat device with the lowest battery life.
     *
     * Among devices in the normal state, the one with the lowest battery life is preferred.
     *
     * @param connectors The connectors for the devices to read the battery status.
     * @param haManager The device manager for the hearing aid to read battery stats from.
     *
     * @return Observable emitting the brief battery status
     */
    fun read(connectors: SpapiConnectors, haManager: HaManager): Observable<BatteryStatusValue> {
        val leftObservable = batteryStatusReader.read(connectors.left)
        val rightObservable = batteryStatusReader.read(connectors.right)
        val haManagerObservable = batteryStatusReader.read(haManager)

        // Nothing is emitted until all three readers have emitted at least once.
        return Observable.combineLatest(leftObservable, rightObservable, haManagerObservable) { left, right, ha ->
            maxOf(maxOf(left, ha, comparator), right, comparator)
        }.map { status ->
            // include the paired device laterality
            status.copy(laterality = connectors.pairedLaterality.value)
        }.distinctUntilChanged()
    }
}
