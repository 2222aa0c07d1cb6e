/*
 * An error callback that logs the throwable under a system-sounds reset failure message.
 */
package com.privario.clientremote

import com.privario.common.util.SLog

internal object LogSystemSoundsResetError : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SLog.e("Failed to reset System sounds dismissed", error)
    }
}
