/*
 * A predicate that returns the application state's foreground flag as it stands.
 */
package com.privario.clientremote

import com.privario.sabretooth.model.ApplicationState

internal object IsForeground : (ApplicationState) -> Boolean {
    override fun invoke(appState: ApplicationState): Boolean {
        return appState.isForeground
    }
}
