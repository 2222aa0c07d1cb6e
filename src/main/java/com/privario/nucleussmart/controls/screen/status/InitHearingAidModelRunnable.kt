/*
 * Runnable that applies InitHearingAidModelAttachedAction to the presenter's view for its locus.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

class InitHearingAidModelRunnable(
        private val presenter: Screen.Presenter<DetailedProcessorStatus.View>,
        private val locus: Locus):Runnable {

    override fun run() {
        // Skipped, not deferred, when the presenter has no view.
        presenter.view?.let { InitHearingAidModelAttachedAction<DetailedProcessorStatus.View>(locus).run(it) }
    }

}
