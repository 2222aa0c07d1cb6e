/*
 * Fallback update function that ignores the previous program value and returns the presenter's
 * default program, with isSynced read from the connector at call time.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.ProgramValue
import com.privario.sabretooth.connection.SpapiConnector

internal class ProgramSyncedFallback(
        val connector : SpapiConnector
) : (ProgramValue?) -> ProgramValue? {

    override fun invoke(value: ProgramValue?): ProgramValue? {
        return RootControl.Presenter.DEFAULT_PROGRAM.copy(isSynced = connector.isSynced)
    }
}
