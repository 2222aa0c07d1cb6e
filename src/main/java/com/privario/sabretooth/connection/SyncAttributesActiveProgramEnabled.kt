/*
 * Since invoke is a suspend operator, it can only be called from coroutines, although it just
 * returns the state's isEnabled flag.
 */
package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.state.SpapiActiveProgramAdapterState

internal class SyncAttributesActiveProgramEnabled {
    suspend operator fun invoke(state: SpapiActiveProgramAdapterState): Boolean = state.isEnabled
}
