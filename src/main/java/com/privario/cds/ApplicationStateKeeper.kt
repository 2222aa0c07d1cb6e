/*
 * Returns the given application state unchanged; the Unit argument is ignored entirely.
 */
package com.privario.cds

import com.privario.sabretooth.model.ApplicationState

internal object ApplicationStateKeeper : (ApplicationState, Unit) -> ApplicationState {

    override fun invoke(state: ApplicationState, void: Unit): ApplicationState = state

}
