/*
 * Carries a locus and recording time to the view, and UpdateRecordingTimeRunnable builds this
 * action on each run.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Same as [UpdateRecordingTimeAction], run through [UpdateRecordingTimeRunnable].
 */
internal class UpdateRecordingTimeDeferredAction<V : MvpView>(
        private val locus: Locus,
        private val time: Long?
) : MvpBasePresenter.ViewAction<V> {

    /**
     * This fails on either of two conditions: a null time throws at the !!, and a view that is not
     * a SoundCheck.View throws ClassCastException.
     */
    override fun run(view: V) =
            (view as SoundCheck.View).onRecordingTimeChanged(locus, time!!)
}
