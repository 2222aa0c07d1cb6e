/*
 * Exposes the state's demo-mode flag as a plain predicate, usable when filtering application
 * states.
 */
package com.privario.clientremote

import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.model.ApplicationState

internal object IsDemoMode : (ApplicationState) -> Boolean {
    override fun invoke(state: ApplicationState): Boolean {
        return state.isDemoMode
    }
}
