/*
 * Wraps a connector for a specific service type so it can be used where a base-service connector
 * is expected, forwarding every call to the wrapped connector.
 */
package com.privario.sabretooth.connection

import io.reactivex.Single

/**
 * An adapter for widening a [BaseSpapiService.Connector] to be used with [BaseSpapiService].
 */
internal class BaseSpapiConnectorAdapter<S : BaseSpapiService, C : BaseSpapiService.Connector<S>>(
    private val connector: C
) : BaseSpapiService.Connector<BaseSpapiService> {

    override fun connect() {
        connector.connect()
    }

    override fun disconnect() {
        connector.disconnect()
    }

    /**
     * Because S is bounded by BaseSpapiService, this cast always succeeds; it only widens the
     * Single's element type.
     */
    override val service: Single<BaseSpapiService>
        get() = connector.service.cast(BaseSpapiService::class.java)

    override val serviceReference: BaseSpapiService?
        get() = connector.serviceReference
}
