/*
 * Emits the connector's device configuration adapter into a flow when invoked as an extension on a
 * collector.
 */
package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.adapter.spapi.core.SpapiDeviceConfigurationAdapter
import kotlinx.coroutines.flow.FlowCollector

internal class IsBadConfigurationFlow(private val connector: SpapiConnector) {

    /**
     * As a member extension it is callable only where an instance of this class is in scope, and
     * it suspends until emit returns.
     */
    suspend operator fun FlowCollector<SpapiDeviceConfigurationAdapter>.invoke(isBad: Boolean) =
        emit(connector.getDeviceConfigurationAdapter())

}
