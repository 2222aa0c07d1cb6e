/*
 * Returns the state's foreground flag, for use as a filter predicate.
 */
package com.privario.clientremote

import com.privario.sabretooth.model.ApplicationState

internal object IsForegroundFilter : (ApplicationState) -> Boolean {
    override fun invoke(state: ApplicationState) = state.isForeground
}
