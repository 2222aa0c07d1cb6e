/*
 * Delivers a recording time for one locus to a SoundCheck view as a Mosby view action.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Sends the [SoundCheck.View.onRecordingTimeChanged] signal with the given [locus] and [time].
 */
internal class UpdateRecordingTimeAction<V : MvpView>(
        private val locus: Locus,
        private val time: Long?
) : MvpBasePresenter.ViewAction<V> {

    /**
     * time is nullable at construction but must be non-null when run is called, or the !! throws.
     * The view must also be a SoundCheck.View.
     */
    override fun run(view: V) =
            (view as SoundCheck.View).onRecordingTimeChanged(locus, time!!)
}
