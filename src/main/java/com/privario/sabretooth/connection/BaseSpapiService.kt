package com.privario.sabretooth.connection

import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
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
     * All paired connectors. These may not be usable.
     */
    val pairedConnectors: List<SpapiConnector> get() = connectors.filter { it.isPaired }

    /**
     * All usable connectors.
     */
    val usableConnectors: List<SpapiConnector> get() = connectors.filter { it.isUsable }

    /**
     * The usable connector at [locus]; throws NoSuchElementException when that side is not usable.
     */
    /**
     * Whether a processor is paired on both sides (so the two can be controlled together or apart).
     */
    val isBilateral: Boolean get() = connectors.pairedLaterality.value is Laterality.Bilateral

    fun getLocatedUsableConnector(locus: Locus): SpapiConnector = usableConnectors.first { it.locus == locus }

    /**
     * Attempt to reconnect any connected SPAPI devices.
     */
    fun reconnectSpapiDevices()

    /**
     * Set the data logging option for Spapi.
     */
    fun dataLogging(enable: Boolean)
}
