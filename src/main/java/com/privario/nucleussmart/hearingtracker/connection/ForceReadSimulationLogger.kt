/*
 * Writes a debug line announcing a forced data log read and ignores the given disposable, which
 * may be null.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.common.util.SLog
import io.reactivex.disposables.Disposable

internal object ForceReadSimulationLogger : (Disposable?) -> Unit {
    override fun invoke(disposable: Disposable?) {
        SLog.d("Data logs: forcing data log read (simulating data logs not read)")
    }
}
