/*
 * An error callback that logs a failed next-action step at info level, passing along the
 * throwable.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.common.util.SLog

internal object NextActionErrorLogger : (Throwable)-> Unit {

    override fun invoke(e: Throwable) {
        SLog.i("Next action error", e)
    }
}
