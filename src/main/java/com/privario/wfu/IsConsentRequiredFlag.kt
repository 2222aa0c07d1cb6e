/*
 * Flags every ConsentRequired state, dismissed or not; all other bundle states yield false.
 */
package com.privario.wfu

import com.privario.wfu.WfuBundleFsm.State
import com.privario.wfu.WfuBundleFsm.State.ConsentRequired

internal object IsConsentRequiredFlag : (State) -> Boolean {
    override fun invoke(state: State): Boolean {
        return state is ConsentRequired
    }
}
