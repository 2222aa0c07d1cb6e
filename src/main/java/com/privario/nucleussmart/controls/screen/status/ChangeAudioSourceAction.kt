/*
 * A presenter view action that asks the detailed processor status view to switch to the given
 * audio input at a locus.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.AudioInputVal
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class ChangeAudioSourceAction<V : MvpView>(private val inputType: AudioInputVal?,
                                           private val locus: Locus) : MvpBasePresenter.ViewAction<V> {

    /**
     * The cast assumes the view is DetailedProcessorStatus.View, and inputType must be non-null
     * when this runs.
     */
    override fun run(view: V) {
        (view as DetailedProcessorStatus.View).changeAudioSource(inputType!!, locus)
    }
}
