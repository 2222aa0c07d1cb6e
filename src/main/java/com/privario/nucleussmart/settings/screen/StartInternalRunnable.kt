/*
 * Wraps a HearingAidUpdateViewAction for the About settings screen in a Runnable, so the update
 * can be scheduled and run later.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.lego.haapi.HaHearingAid
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

internal class StartInternalRunnable(private val presenter: Screen.Presenter<SettingsAbout.View>,
                                     private val hearingAid: HaHearingAid,
                                     private val locus: Locus): Runnable {

    override fun run() {
        // Each run builds a fresh action from the hearing aid and locus fixed at construction.
        presenter.ifViewAttached(HearingAidUpdateViewAction(hearingAid, locus))
    }

}
