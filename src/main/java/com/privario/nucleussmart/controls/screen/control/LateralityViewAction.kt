/*
 * View action that reports a laterality change to a RootControl.View; the laterality must be
 * non-null when it runs, because it is force-unwrapped.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.model.Laterality
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class LateralityViewAction<V : MvpView>(private val laterality: Laterality?) :
    MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        (view as RootControl.View).onLateralityChanged(laterality!!)
    }
}
