/*
 * Runs a RemindHearingAidOnboardingViewAction for the given locus on the presenter's current view;
 * when no view is attached, the reminder is dropped.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

class RemindHearingAidOnboardingRunnable(private val presenter: Screen.Presenter<HomeNavigation.View>, private val locus: Locus) :
    Runnable {
    override fun run() {
        presenter.view?.let { RemindHearingAidOnboardingViewAction<HomeNavigation.View>(locus).run(it) }
    }
}
