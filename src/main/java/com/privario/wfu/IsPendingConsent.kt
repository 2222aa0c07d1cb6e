/*
 * True only for an undismissed ConsentRequired state; the is-check smart-casts, so isDismissed
 * becomes readable.
 */
package com.privario.wfu

import com.privario.wfu.WfuBundleFsm.State
import com.privario.wfu.WfuBundleFsm.State.ConsentRequired

internal object IsPendingConsent : (State) -> Boolean {
    override fun invoke(state: State): Boolean {
        return state is ConsentRequired && !state.isDismissed
    }
}
