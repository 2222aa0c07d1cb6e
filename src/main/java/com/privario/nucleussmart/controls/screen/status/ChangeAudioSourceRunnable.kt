/*
 * A Runnable that asks the presenter's current view to change the audio source at a locus.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen
import com.privario.spapi.`val`.AudioInputVal

class ChangeAudioSourceRunnable(private val presenter: Screen.Presenter<DetailedProcessorStatus.View>
                                , private val inputType: AudioInputVal?
                                , private val locus: Locus) : Runnable {

    override fun run() {
        // Nothing happens while no view is attached; with a view, inputType must be non-null.
        presenter.view?.let { view -> view.changeAudioSource(inputType!!, locus) }
    }
}
