/*
 * Tells the view, cast to RootControl.View, that the laterality changed. The field is nullable,
 * but it must hold a value by the time run is called.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.model.Laterality
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class RootControlLateralityChangedViewAction<V : Any>(private val laterality: Laterality?) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        val rootView = view as RootControl.View
        rootView.onLateralityChanged(laterality!!)
    }
}
