/*
 * Selects the state flow from an active-program adapter, packaged as a singleton function object.
 */
package com.privario.nucleussmart.device.abstraction.spapi.collection

import com.privario.nucleussmart.device.abstraction.spapi.adapter.control.SpapiActiveProgramAdapter
import com.privario.nucleussmart.device.abstraction.spapi.model.state.SpapiActiveProgramAdapterState
import kotlinx.coroutines.flow.Flow

internal object ActiveProgramStateSelector : (SpapiActiveProgramAdapter) -> Flow<SpapiActiveProgramAdapterState> {
    /**
     * Returns the adapter's flow unchanged, with no filtering or mapping.
     */
    override fun invoke(adapter: SpapiActiveProgramAdapter): Flow<SpapiActiveProgramAdapterState> = adapter.state
}
