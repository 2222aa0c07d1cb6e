/*
 * Asks the API layer to forget the paired system, marking the manager and logging the request
 * first.
 */
package com.privario.lego.haapi.gn

import com.privario.common.util.SLog
import welledex.sdk.APILayer
import java.util.logging.Level

private class ForgetSystemCallback(private val manager: GnHaManager) : (APILayer) -> Unit {
    override fun invoke(api: APILayer) {
        // The forgotten flag is set before the API call, so it is already true even if
        // forgetSystem throws.
        manager.isHearingAidForgotten = true
        SLog.logWelleDex(Level.INFO, "GnHaManager: forgetDevices called... [WelleDex.forgetSystem()]")
        api.forgetSystem()
    }
}
