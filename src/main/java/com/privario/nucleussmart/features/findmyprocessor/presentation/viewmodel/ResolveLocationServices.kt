/*
 * Builds a LocationServices info state that keeps the disableScreen flag of the given state and
 * attaches a resolution callback, which takes an activity result launcher for intent sender
 * requests.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

private class ResolveLocationServices(private val state: InfoState) :
    (@JvmSuppressWildcards (ActivityResultLauncher<IntentSenderRequest>) -> Unit) -> InfoState.LocationServices {
    override fun invoke(resolution: (ActivityResultLauncher<IntentSenderRequest>) -> Unit): InfoState.LocationServices {
        return InfoState.LocationServices(state.disableScreen, resolution)
    }
}
