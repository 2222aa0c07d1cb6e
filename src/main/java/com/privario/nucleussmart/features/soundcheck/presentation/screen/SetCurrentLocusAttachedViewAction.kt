/*
 * A view action that, when run against a SoundCheck view, passes its fixed locus to
 * onLocusChanged.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction

/** Set the current locus on the view. */
class SetCurrentLocusAttachedViewAction(
    private val locus: Locus
) : ViewAction<SoundCheck.View> {

    /**
     * SetCurrentLocusRunnable creates this action and wraps it in ifViewAttached.
     */
    override fun run(view: SoundCheck.View) {
        view.onLocusChanged(locus)
    }
}
