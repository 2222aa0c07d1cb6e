/*
 * Maps a service to a stream of paired bundle states by taking the bundleState of its firmware
 * update manager and passing it through the combineLatest extension, which yields BiPair values.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.rx.combineLatest
import com.privario.wfu.WfuBundleFsm
import com.privario.wfu.connection.WfuSpapiService
import io.reactivex.ObservableSource

class BundleStateObservable : (WfuSpapiService) -> ObservableSource<out BiPair<WfuBundleFsm.State>> {
    override fun invoke(spapiService: WfuSpapiService): ObservableSource<out BiPair<WfuBundleFsm.State>> {
        return spapiService
            .firmwareUpdateManager
            .bundleState
            .combineLatest()
    }
}
