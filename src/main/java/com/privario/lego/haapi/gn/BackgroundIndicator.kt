/*
 * Tells the API layer the app has moved to the background, logging the call before forwarding it.
 */
package com.privario.lego.haapi.gn

import com.privario.common.util.SLog
import welledex.sdk.APILayer

private object BackgroundIndicator : (APILayer) -> Unit {
    override fun invoke(api: APILayer) {
        SLog.i("GnHaManager: indicateBackground called...")
        api.wentToBackground()
    }
}
