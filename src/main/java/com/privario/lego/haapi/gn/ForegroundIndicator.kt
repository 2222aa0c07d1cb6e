/*
 * Tells the API layer the app has come to the foreground, logging the call before forwarding it.
 */
package com.privario.lego.haapi.gn

import com.privario.common.util.SLog
import welledex.sdk.APILayer

private object ForegroundIndicator : (APILayer) -> Unit {
    override fun invoke(api: APILayer) {
        SLog.i("GnHaManager: indicateForeground called...")
        api.wentToForeground()
    }
}
