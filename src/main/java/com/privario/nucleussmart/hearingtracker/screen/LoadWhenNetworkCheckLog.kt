/*
 * Given a Disposable, writes only a debug log saying loading waits for the network to become
 * available.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.privario.common.util.SLog
import io.reactivex.disposables.Disposable

internal object LoadWhenNetworkCheckLog : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        SLog.d("Hearing Tracker: will try load when network next available")
    }
}
