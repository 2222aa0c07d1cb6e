/*
 * On subscription, pushes Idle into the manager's transfer-state subject for its locus when the
 * bundle is not ready; a missing subject throws.
 */
package com.privario.wfu

import com.privario.sabretooth.model.Locus

import io.reactivex.disposables.Disposable

internal class ReadinessNotReadyIdleOnSubscribe(private val manager: RealFirmwareUpdateManager,
                                               private val locus: Locus) : (Disposable) -> Unit {
    override fun invoke(d: Disposable) {
        manager.transferState[locus]!!.onNext(WfuTransferManager.State.Idle)
    }
}
