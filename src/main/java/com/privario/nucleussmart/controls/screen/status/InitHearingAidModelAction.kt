/*
 * View action that calls initHearingAidModel on the view for one locus; no other view state is
 * touched.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class InitHearingAidModelAction<V : DetailedProcessorStatus.View>(
        private val locus: Locus) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.initHearingAidModel(locus)
    }
}
