package com.privario.sabretooth.connection

import io.reactivex.Single

/**
 * A base interface for all SPAPI services.
 */
interface BaseSpapiService {

    /**
     * Connects to and provides a SPAPI service.
     */
    interface Connector<S : BaseSpapiService> {

        /**
         * Returns the service.
         */
        val service: Single<S>

        /**
         * Returns the service if it's available or null if not.
         */
        val serviceReference: S?

        /**
         * Perform connection to SPAPI.
         */
        fun connect()

        /**
         * Perform disconnection from SPAPI.
         */
        fun disconnect()
    }

    /**
     * [SpapiConnectors] consisting of [SpapiConnector]'s.
     */
    val connectors: SpapiConnectors

    /**
     * A helper method to get all paired connectors. These may not be usable.
     */
    fun getPairedConnectors(): List<SpapiConnector> = connectors.filter { it.isPaired }

    /**
     * A helper method to get all usable connectors.
     */
    fun getUsableConnectors(): List<SpapiConnector> = connectors.filter { it.isUsable }

    /**
     * Attempt to reconnect any connected SPAPI devices.
     */
    fun reconnectSpapiDevices()

    /**
     * Set the data logging option for Spapi.
     */
    fun dataLogging(enable: Boolean)
}
