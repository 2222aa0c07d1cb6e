package com.privario.nucleussmart.core.screen.notification

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toOption

/**
 * Function which looks up a [ProcessorBatteryState] from the [BaseSpapiService.connectors]
 * using the specified [locus] channel; empty when that connector is not usable.
 */
internal class ProcessorBatteryLookup(
    private val service: BaseSpapiService,
    private val locus: Locus
) : (Unit) -> Option<ProcessorBatteryState> {
    override fun invoke(it: Unit): Option<ProcessorBatteryState> {
        // The Unit input is ignored; each call rereads the connector, so results follow its
        // current usable state.
        return service.connectors[locus]
            .takeIf { it.isUsable }
            ?.let(::ProcessorBatteryState)
            .toOption()
    }
}
