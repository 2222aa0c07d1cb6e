/*
 * Logs each transfer-context failure and permits a retry only for errors the isBusy check accepts,
 * while the shared counter stays below 25.
 */
package com.privario.wfu

import com.privario.common.util.SLog
import com.privario.sabretooth.manager.ProcessorOperationManager
import java.util.concurrent.atomic.AtomicInteger

internal class ManageWfuRetryPredicate(
    private val attempts: AtomicInteger
) : (Throwable) -> Boolean {
    override fun invoke(t: Throwable): Boolean {
        SLog.d("WFU: running transfer context failed (attempt %d): %s", attempts.get(), t.toString())
        // Short-circuiting leaves the counter untouched for non-busy errors.
        return with(ProcessorOperationManager) { t.isBusy() } && attempts.getAndIncrement() < 25
    }
}
