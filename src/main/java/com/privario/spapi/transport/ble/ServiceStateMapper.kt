/*
 * Maps an availability flag to a service state: true gives AVAILABLE, false gives UNAVAILABLE.
 */
package com.privario.spapi.transport.ble

import com.privario.spapi.SpapiServiceState

internal object ServiceStateMapper : (Boolean) -> SpapiServiceState {
    override fun invoke(it: Boolean): SpapiServiceState {
        return if (it) SpapiServiceState.AVAILABLE else SpapiServiceState.UNAVAILABLE
    }
}
