/*
 * Packages a laterality change as a Runnable: each run wraps the stored laterality and default
 * locus in a new LateralityDelayedViewAction and passes it to the presenter's ifViewAttached.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

class LateralityViewRunnable(
    private val presenter: Screen.Presenter<SoundCheck.View>,
    private val laterality: Laterality,
    private val defaultLocus: Locus
) : Runnable {

    override fun run() {
        presenter.ifViewAttached(LateralityDelayedViewAction(laterality, defaultLocus))
    }
}
