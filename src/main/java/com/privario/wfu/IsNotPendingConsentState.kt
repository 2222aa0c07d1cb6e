/*
 * The negation of IsPendingConsent: passes non-consent states and ConsentRequired states already
 * dismissed.
 */
package com.privario.wfu

import com.privario.wfu.WfuBundleFsm.State
import com.privario.wfu.WfuBundleFsm.State.ConsentRequired

internal object IsNotPendingConsentState : (State) -> Boolean {
    override fun invoke(state: State) : Boolean {
        return state !is ConsentRequired || state.isDismissed
    }
}
