/*
 * This behaves the same as the deferred variant: the view must be an AtlasLogin.View, and a count
 * of 1 selects Unilateral while any other count, such as 2, selects Bilateral(false).
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.sabretooth.model.Laterality
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class ProcessDisableStreamingRequiredViewAction<V : MvpView>(private val disableRequiredCount: Int)
    : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        (view as AtlasLogin.View).onShowDisableStreaming(if (disableRequiredCount == 1) Laterality.Unilateral() else Laterality.Bilateral(false))
    }
}
