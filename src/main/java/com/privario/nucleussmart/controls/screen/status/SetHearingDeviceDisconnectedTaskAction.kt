/*
 * View action used by SetHearingDeviceDisconnectedTask: it calls setHearingDeviceConnected with
 * false, the locus and true; views that are not DetailedProcessorStatus.View throw
 * ClassCastException.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class SetHearingDeviceDisconnectedTaskAction<V : MvpView>(
    private val locus: Locus
) : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        (view as DetailedProcessorStatus.View).setHearingDeviceConnected(
            false, locus, true)
    }
}
