/*
 * A stateless function object that logs, then cancels hearing-aid detection on whichever APILayer
 * it is given.
 */
package com.privario.lego.haapi.gn

import com.privario.common.util.SLog

import welledex.sdk.APILayer

import java.util.logging.Level

internal object StopScanAction : (APILayer) -> Unit {
    override fun invoke(api: APILayer) {
        SLog.logWelleDex(Level.INFO, "GnHaManager: stopScan called... [WelleDex.hearing.cancelDetect()]")
        api.hearing.cancelDetect()
    }
}
