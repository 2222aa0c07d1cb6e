/*
 * Asks the view, cast to RootControl.View, to expand the control with this id; id must be non-null
 * by the time run is called.
 */
package com.privario.nucleussmart.controls.screen.control

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class ExpandControlAttachedViewAction<V : Any>(private val id: Int?) :
    MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        val rootView = view as RootControl.View
        rootView.onExpandControl(id!!)
    }
}
