/*
 * A view action that sets one side's hearing device as connected on the status view, with the
 * given updatable flag and false.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class HearingDeviceAttachedAction<V : MvpView>(
    private val isUpdatable: Boolean,
    private val locus: Locus
) : MvpBasePresenter.ViewAction<V> {
    /**
     * This cast throws ClassCastException unless the view implements DetailedProcessorStatus.View.
     */
    override fun run(view: V) {
        (view as DetailedProcessorStatus.View).setHearingDeviceConnected(isUpdatable, locus, false)
    }
}
