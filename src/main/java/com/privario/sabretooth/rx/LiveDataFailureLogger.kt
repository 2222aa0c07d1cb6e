/*
 * Logs any observed throwable as an error with a fixed message.
 */
package com.privario.sabretooth.rx

import com.privario.common.util.SLog

private object LiveDataFailureLogger : (Throwable) -> Unit {
    override operator fun invoke(e: Throwable) {
        SLog.e("Failed to observe", e)
    }
}
