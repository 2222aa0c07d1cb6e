/*
 * True unless the state is a ConsentRequired one not yet dismissed; dismissed consent counts as
 * settled.
 */
package com.privario.wfu

import com.privario.wfu.WfuBundleFsm.State
import com.privario.wfu.WfuBundleFsm.State.ConsentRequired

internal object IsNotPendingConsent : (State) -> Boolean {
    override fun invoke(state: State): Boolean {
        return state !is ConsentRequired || state.isDismissed
    }
}
