/*
 * View command that hands its laterality to onLateralityChanged; the value is nullable but must be
 * non-null at run time, or the non-null assertion throws.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.model.Laterality
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class LateralityChangedAction<V : ExpandedControl.View>(private val laterality: Laterality?) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.onLateralityChanged(laterality!!)
    }
}
