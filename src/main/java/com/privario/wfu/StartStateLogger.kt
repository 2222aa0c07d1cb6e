/*
 * Logs each bundle state, which may be null, at debug level together with the locus fixed at
 * construction.
 */
package com.privario.wfu

import com.privario.common.util.SLog
import com.privario.sabretooth.model.Locus
import com.privario.wfu.WfuBundleFsm.State

internal class StartStateLogger(private val locus: Locus) : (State?) -> Unit {
    override fun invoke(state: State?) {
        SLog.d("Firmware update state: Locus: %s, state: %s", locus, state)
    }
}
