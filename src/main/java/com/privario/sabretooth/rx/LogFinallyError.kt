/*
 * Reports a Throwable through SLog.e under a fixed message about a failed async finally action.
 */
package com.privario.sabretooth.rx

import com.privario.common.util.SLog

internal object LogFinallyError : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        SLog.e("Async finally action failed", e)
    }
}
