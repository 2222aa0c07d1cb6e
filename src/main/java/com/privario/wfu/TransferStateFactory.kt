/*
 * Creates a transfer-state subject that starts at Idle, so a new subscriber gets Idle until
 * another state is pushed.
 */
package com.privario.wfu

import io.reactivex.subjects.BehaviorSubject

internal object TransferStateFactory : () -> BehaviorSubject<WfuTransferManager.State> {
    override fun invoke(): BehaviorSubject<WfuTransferManager.State> {
        return BehaviorSubject.createDefault<WfuTransferManager.State>(WfuTransferManager.State.Idle)
    }
}
