/*
 * A view action that passes its fixed locus to the view's onLocusChanged; its body matches
 * SetCurrentLocusAttachedViewAction.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction

class SetCurrentLocusViewAction(private val locus: Locus) : ViewAction<SoundCheck.View> {

    override fun run(view: SoundCheck.View) {
        view.onLocusChanged(locus)
    }
}
