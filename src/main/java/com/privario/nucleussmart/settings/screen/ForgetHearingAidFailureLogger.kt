/*
 * Function object that logs a forget hearing aid failure as a warning.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.common.util.SLog

internal object ForgetHearingAidFailureLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SLog.w("Forget hearing aid failed", throwable)
    }
}
