/*
 * Filters a stream of application states so that, after the first one, a state passes only when
 * its demo mode differs from the last state that passed.
 */
package com.privario.clientremote.util

import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.model.ApplicationState

import io.reactivex.Observable
import io.reactivex.functions.BiPredicate

private val demoModeChanged = BiPredicate<ApplicationState, ApplicationState> { previous, current ->
    // only pass on changes to demo mode
    previous.isDemoMode == current.isDemoMode
}

fun Observable<ApplicationState>.distinctDemoModeChangedChanged(): Observable<ApplicationState> =
    distinctUntilChanged(demoModeChanged)
