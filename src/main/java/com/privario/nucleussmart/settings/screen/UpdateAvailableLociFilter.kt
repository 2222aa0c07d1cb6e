/*
 * Predicate that is true only for ConsentRequired, WaitingForValidBundle and ReadyToUpdate;
 * Restoring or UpdateNotAvailable give false.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.wfu.WfuBundleFsm

internal object UpdateAvailableLociFilter : (WfuBundleFsm.State) -> Boolean {
    override fun invoke(messageState: WfuBundleFsm.State) = messageState is WfuBundleFsm.State.ConsentRequired
            || messageState is WfuBundleFsm.State.WaitingForValidBundle
            || messageState is WfuBundleFsm.State.ReadyToUpdate
}
