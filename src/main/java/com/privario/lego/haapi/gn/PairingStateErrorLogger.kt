/*
 * Logs errors from pairing-state mapping as warnings, and can be passed wherever a (Throwable) ->
 * Unit is expected.
 */
package com.privario.lego.haapi.gn

import com.privario.common.util.SLog

internal object PairingStateErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SLog.w("Error while mapping pairing state:", error)
    }
}
