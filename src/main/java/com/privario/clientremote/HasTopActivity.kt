/*
 * Returns true when the application state holds a top activity, and false when it is null.
 */
package com.privario.clientremote

import com.privario.sabretooth.model.ApplicationState

internal object HasTopActivity : Function1<ApplicationState, Boolean> {
    override fun invoke(state: ApplicationState): Boolean {
        return state.topActivity != null
    }
}
