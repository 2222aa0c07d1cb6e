/*
 * True for any ConsentRequired state, whether or not that consent has been dismissed.
 */
package com.privario.wfu

import com.privario.wfu.WfuBundleFsm.State
import com.privario.wfu.WfuBundleFsm.State.ConsentRequired

internal object IsConsentRequired : (State) -> Boolean {
    override fun invoke(state: State): Boolean {
        return state is ConsentRequired
    }
}
