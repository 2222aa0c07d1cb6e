package com.privario.nucleussmart.controls.model

import com.privario.lego.haapi.HaManager
import com.privario.sabretooth.connection.SpapiConnector
import io.reactivex.Observable

/**
 * BriefBatteryStatusReader merges these with combineLatest, so each Observable must emit at least
 * once before any brief status appears.
 */
interface BatteryStatusReader {
    /**
     * Reads the battery status for the provided Smart Implant device.
     *
     * @param connector The connector for the device to read battery stats from.
     * @return Battery status and percentage
     */
    fun read(connector: SpapiConnector): Observable<BatteryStatusValue>

    /**
     * Reads the battery status for the provided Hearing Aid device.
     *
     * @param haManager The device manager for the hearing aid to read battery stats from.
     * @return Battery status and percentage
     */
    fun read(haManager: HaManager): Observable<BatteryStatusValue>
}
