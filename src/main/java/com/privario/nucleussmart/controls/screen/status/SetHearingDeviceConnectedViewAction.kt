package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * View action for invoking the View setHearingDeviceConnected method.
 *
 * @property isSynced The synced status of the processor connection
 * @property locus The source of the processor connection change event
 */
class SetHearingDeviceConnectedViewAction<V : MvpView>(val isSynced: Boolean?, val locus: Locus)
    : MvpBasePresenter.ViewAction<V> {

    /**
     * isSynced must be non-null when this runs, or !! throws. The third argument is always false
     * here.
     */
    override fun run(view: V) {
        (view as DetailedProcessorStatus.View).setHearingDeviceConnected(isSynced!!, locus, false)
    }
}
