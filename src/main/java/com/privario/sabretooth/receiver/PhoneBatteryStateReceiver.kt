/*
 * Turns phone battery broadcasts into PhoneBatteryState values for a BehaviorSubject. On any of
 * the registered actions it reads the current battery snapshot and maps its extras into charger
 * type, level, status and low flag. It then passes the result to the subject through
 * onNextIfChanged.
 */
package com.privario.sabretooth.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.privario.sabretooth.model.PhoneBatteryLevel
import com.privario.sabretooth.model.PhoneBatteryState
import com.privario.sabretooth.model.PhoneBatteryStatus
import com.privario.sabretooth.model.PhoneChargingType
import com.privario.sabretooth.rx.onNextIfChanged
import io.reactivex.subjects.BehaviorSubject

/**
 * Receives broadcasts when the phone battery state changes.
 *
 * State changes can be obtained from [chargingStateSubject].
 */
class PhoneBatteryStateReceiver(private val chargingStateSubject: BehaviorSubject<PhoneBatteryState>) : BroadcastReceiver() {

    companion object {

        /**
         * An [IntentFilter] with the necessary actions registered for listening to phone battery
         * state changes.
         */
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_BATTERY_CHANGED)
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
            addAction(Intent.ACTION_BATTERY_LOW)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A null receiver registers nothing and only returns the current sticky intent for the
        // filter. State is therefore read from that snapshot rather than from the incoming intent,
        // which for some of these actions carries no battery extras. With no sticky intent,
        // nothing is emitted.
        val state = context.registerReceiver(null, intentFilter)?.extractBatteryState() ?: return
        chargingStateSubject.onNextIfChanged(state)
    }

    private fun Intent.extractBatteryState(): PhoneBatteryState {
        return PhoneBatteryState(
                chargerType = getChargingStatus(),
                batteryLevel = getBatteryLevel(),
                batteryStatus = getBatteryStatus(),
                isBatteryLow = isBatteryLow()
        )
    }

    /**
     * A missing extra becomes -1 for either value. Both are passed raw, level being relative to
     * scale, e.g. 45 of 100.
     */
    private fun Intent.getBatteryLevel(): PhoneBatteryLevel {
        return PhoneBatteryLevel(
                level = getIntExtra(BatteryManager.EXTRA_LEVEL, -1),
                scale = getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        )
    }

    private fun Intent.getBatteryStatus(): PhoneBatteryStatus {
        // A missing extra reads as -1 and, like any unlisted code, maps to UNKNOWN.
        return when (getIntExtra(BatteryManager.EXTRA_STATUS, -1)) {
            BatteryManager.BATTERY_STATUS_CHARGING -> PhoneBatteryStatus.CHARGING
            BatteryManager.BATTERY_STATUS_DISCHARGING -> PhoneBatteryStatus.DISCHARGING
            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> PhoneBatteryStatus.NOT_CHARGING
            BatteryManager.BATTERY_STATUS_FULL -> PhoneBatteryStatus.FULL
            BatteryManager.BATTERY_STATUS_UNKNOWN -> PhoneBatteryStatus.UNKNOWN
            else -> PhoneBatteryStatus.UNKNOWN
        }
    }

    private fun Intent.getChargingStatus(): PhoneChargingType {
        // 0 means the phone runs on battery. A missing extra (-1) or any unlisted plug source
        // becomes UNKNOWN.
        return when (getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)) {
            BatteryManager.BATTERY_PLUGGED_AC -> PhoneChargingType.AC_ADAPTER
            BatteryManager.BATTERY_PLUGGED_USB -> PhoneChargingType.USB
            BatteryManager.BATTERY_PLUGGED_WIRELESS -> PhoneChargingType.WIRELESS
            0 -> PhoneChargingType.NOT_CHARGING
            else -> PhoneChargingType.UNKNOWN
        }
    }

    private fun Intent.isBatteryLow(): Boolean {
        // Defaults to false when the extra is absent.
        return getBooleanExtra(BatteryManager.EXTRA_BATTERY_LOW, false)
    }
}
