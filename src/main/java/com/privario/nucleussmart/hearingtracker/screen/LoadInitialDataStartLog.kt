/*
 * Given a Disposable, writes only an info log marking the start of the initial load.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.privario.common.util.SLog
import io.reactivex.disposables.Disposable

internal object LoadInitialDataStartLog : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        SLog.i("Hearing Tracker: start initial load")
    }
}
