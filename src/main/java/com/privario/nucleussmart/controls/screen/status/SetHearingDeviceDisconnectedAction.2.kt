/*
 * View action that marks the hearing device at the given locus as disconnected by calling
 * setHearingDeviceConnected with false, the locus and true.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class SetHearingDeviceDisconnectedAction<V : MvpView>(
    private val locus: Locus
) : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        (view as DetailedProcessorStatus.View).setHearingDeviceConnected(
            false, locus, true)
    }
}
