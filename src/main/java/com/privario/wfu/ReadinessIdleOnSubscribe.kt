/*
 * On subscription, pushes Idle into the manager's transfer-state subject for its locus; if that
 * locus has no subject, the call throws.
 */
package com.privario.wfu

import com.privario.sabretooth.model.Locus

import io.reactivex.disposables.Disposable

internal class ReadinessIdleOnSubscribe(private val manager: RealFirmwareUpdateManager,
                                       private val locus: Locus) : (Disposable) -> Unit {
    override fun invoke(d: Disposable) {
        manager.transferState[locus]!!.onNext(WfuTransferManager.State.Idle)
    }
}
