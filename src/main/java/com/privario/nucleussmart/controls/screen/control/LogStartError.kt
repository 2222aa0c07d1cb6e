/*
 * Error consumer that logs the throwable's localized message through SLog.e.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.common.util.SLog

private object LogStartError : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        SLog.e(e.localizedMessage)
    }
}
