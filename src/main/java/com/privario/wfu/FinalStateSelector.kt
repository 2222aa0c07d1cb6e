/*
 * Selects a transfer manager's finalState source; its function type matches what RxJava
 * flatMap-style operators accept.
 */
package com.privario.wfu

import io.reactivex.ObservableSource

internal object FinalStateSelector : (WfuTransferManager) -> ObservableSource<out WfuTransferManager.State> {
    override fun invoke(it: WfuTransferManager): ObservableSource<out WfuTransferManager.State> {
        return it.finalState
    }
}
