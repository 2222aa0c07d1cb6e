/*
 * Error callback that logs a failed change subscription together with its throwable.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.common.util.SLog

internal object StartInternalErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SLog.e("Failed to subscribe to changes", throwable)
    }
}
