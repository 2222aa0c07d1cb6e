/*
 * Matches ConsentRequired states by type alone, ignoring whether the consent was dismissed.
 */
package com.privario.wfu

import com.privario.wfu.WfuBundleFsm.State
import com.privario.wfu.WfuBundleFsm.State.ConsentRequired

internal object IsConsentRequiredState : (State) -> Boolean {
    override fun invoke(state: State): Boolean {
        return state is ConsentRequired
    }
}
