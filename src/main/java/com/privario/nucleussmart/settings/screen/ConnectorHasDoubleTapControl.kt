package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities
import com.privario.sabretooth.connection.SpapiConnector

/**
 * Predicate for connectors that identifies if they have a double tap control based on their processor
 * capabilities.
 */
object ConnectorHasDoubleTapControl : (SpapiConnector) -> Boolean {

    /**
     * Requires the connector's processor capabilities to be loaded already. A null value makes the
     * !! throw instead of returning false.
     */
    override fun invoke(it: SpapiConnector): Boolean {
        return it.processorCapabilities.value!!.hasProcessorTapControl
    }
}
