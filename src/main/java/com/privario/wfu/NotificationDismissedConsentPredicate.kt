/*
 * Compares two consecutive consent-required states and yields false only when a dismissed state is
 * followed by an undismissed one.
 */
package com.privario.wfu

internal object NotificationDismissedConsentPredicate : (WfuBundleFsm.State.ConsentRequired, WfuBundleFsm.State.ConsentRequired) -> Boolean {
    override fun invoke(prev: WfuBundleFsm.State.ConsentRequired, curr: WfuBundleFsm.State.ConsentRequired): Boolean {
        return !prev.isDismissed || curr.isDismissed
    }
}
