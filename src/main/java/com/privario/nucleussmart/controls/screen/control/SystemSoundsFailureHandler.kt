/*
 * Error callback that logs the throwable at error level with a fixed message and rethrows nothing.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.common.util.SLog

internal object SystemSoundsFailureHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SLog.e("Failed to set System sounds dismissed", throwable)
    }
}
