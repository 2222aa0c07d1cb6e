/*
 * Logs any error from laterality observation through SLog.e, tagged with a fixed message.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.common.util.SLog

internal class LateralityErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        SLog.e("Laterality observer error", it)
    }
}
