package com.privario.sabretooth.service.base.location

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

/**
 * @param resolutionAction Represents the action to be taken to resolve location settings.
 *
 */
class LocationSettingsRequireResolution(
    private val resolutionAction: (ActivityResultLauncher<IntentSenderRequest>) -> Unit
) : LocationSettingsStatus() {

    /**
     * Attempts to resolve issues with location settings.
     *
     * Will cause some form of dialog to be displayed prompting the user to change their location settings.
     *
     * The [resolutionAction] passed in here will be run so that any issues with location settings can be resolved
     * and the result will be available on the [ActivityResultLauncher].
     *
     * @throws IntentSender.SendIntentException if the resolutionAction throws a [IntentSender.SendIntentException].
     */
    fun requestResolution(launcher: ActivityResultLauncher<IntentSenderRequest>) {
        // Runs synchronously on each call, with no guard against repeated prompts. Any exception
        // from the action reaches the caller, and the outcome arrives through the launcher.
        resolutionAction(launcher)
    }
}
