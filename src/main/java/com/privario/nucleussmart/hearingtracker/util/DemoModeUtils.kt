/*
 * Restores the demo-mode time-in-speech goal to its default of 2 hours.
 */
package com.privario.nucleussmart.hearingtracker.util

import android.app.Application
import com.privario.cds.getCdsComponent
import com.privario.cds.settings.setHoursInSpeechGoal
import io.reactivex.Completable

private const val DEFAULT_TIME_IN_SPEECH_GOAL: Int = 2

internal fun Application.resetHearingTrackerDemoModeAppData(): Completable {
    // A null component means there is nothing to reset, so the call completes at once.
    val cdsComponent = getCdsComponent(true) ?: return Completable.complete()
    val cds = cdsComponent.provideCds()
    val rootIdProvider = cdsComponent.provideRootIdProvider()

    // If the instance Maybe is empty, flatMapCompletable completes without writing the goal;
    // otherwise it sets the goal for the root id.
    return cds.maybeInstance().flatMapCompletable { instance ->
        instance.setHoursInSpeechGoal(rootIdProvider, DEFAULT_TIME_IN_SPEECH_GOAL)
    }
}
