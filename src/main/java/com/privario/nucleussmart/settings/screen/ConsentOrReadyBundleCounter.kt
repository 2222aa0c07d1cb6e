/*
 * Counts the bundle states in the pair that are ConsentRequired, WaitingForValidBundle or
 * ReadyToUpdate. For example, one ReadyToUpdate state plus one state of any other kind gives 1.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.BiPair
import com.privario.wfu.WfuBundleFsm

class ConsentOrReadyBundleCounter :
    (BiPair<WfuBundleFsm.State>) -> Int {
    override fun invoke(bundlePair: BiPair<WfuBundleFsm.State>): Int {
        return bundlePair.count { bundle ->
            bundle is WfuBundleFsm.State.ConsentRequired ||
                    bundle is WfuBundleFsm.State.WaitingForValidBundle ||
                    bundle is WfuBundleFsm.State.ReadyToUpdate
        }
    }
}
