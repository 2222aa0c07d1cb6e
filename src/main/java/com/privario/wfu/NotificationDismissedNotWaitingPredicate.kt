/*
 * Compares two bundle states and yields false only for a step from waiting-for-valid-bundle
 * straight into consent-required; every other pair passes.
 */
package com.privario.wfu

internal object NotificationDismissedNotWaitingPredicate : (WfuBundleFsm.State, WfuBundleFsm.State) -> Boolean {
    override fun invoke(prev: WfuBundleFsm.State, curr: WfuBundleFsm.State): Boolean {
        return prev !is WfuBundleFsm.State.WaitingForValidBundle || curr !is WfuBundleFsm.State.ConsentRequired
    }
}
