/*
 * View command that forwards its laterality to onLateralityChanged; a null laterality makes the
 * non-null assertion throw when run is called.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.model.Laterality
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class LateralityChangedViewAction<V : ExpandedControl.View>(private val laterality: Laterality?) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.onLateralityChanged(laterality!!)
    }
}
