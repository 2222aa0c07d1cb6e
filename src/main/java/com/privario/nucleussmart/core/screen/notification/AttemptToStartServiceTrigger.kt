/*
 * Provides one shared callable that takes an ApplicationState and returns without doing anything.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.sabretooth.model.ApplicationState

internal object AttemptToStartServiceTrigger : (ApplicationState) -> Unit {

    override fun invoke(applicationState: ApplicationState) {
        // Intentionally ignores the application state
    }
}
