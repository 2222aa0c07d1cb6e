/*
 * Reports a firmware update failure as an issue under the WFU tag, including the error's message.
 */
package com.privario.wfu

import com.privario.common.util.SLog

internal object ReadinessFailureLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SLog.issue("WFU", "Firmware Update Failed", "%s", error.message)
    }
}
