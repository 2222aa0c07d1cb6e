/*
 * Logs a failed data log operation at a level chosen by its type and returns true for every
 * throwable.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.common.util.SLog
import com.privario.sabretooth.model.ProcessorOperation

internal object PollErrorClassifier : (Throwable) -> Boolean {
    override fun invoke(t: Throwable): Boolean {
        when (t) {
            is ProcessorOperation.ProcessorBusyException ->
                SLog.i("Data logs: busy running %s", t.busyWith)
            is ProcessorOperation.ProcessorOperationInterruptedException ->
                SLog.i("Data logs: interrupted by %s", t.interrupter)
            else ->
                SLog.e("Data logs: runnable operation failed", t)
        }
        // The result never depends on the error type; busy and interrupted errors differ only by
        // being logged at info instead of error.
        return true
    }
}
