/*
 * A view action that casts the view to AtlasLogin.View and asks it to show the disable-streaming
 * prompt, choosing the laterality from the stored count.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.sabretooth.model.Laterality
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class ProcessDisableStreamingRequiredDeferredViewAction<V : MvpView>(private val disableRequiredCount: Int)
    : MvpBasePresenter.ViewAction<V> {

    /**
     * A count of exactly 1 gives Unilateral, and any other count, such as 0 or 2, gives
     * Bilateral(false); the cast throws if the view is not an AtlasLogin.View.
     */
    override fun run(view: V) {
        (view as AtlasLogin.View).onShowDisableStreaming(if (disableRequiredCount == 1) Laterality.Unilateral() else Laterality.Bilateral(false))
    }
}
