/*
 * Reports whether every usable connector of a service is synced; SyncStateCombiner uses it as the
 * combiner function for combineLatest.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.BaseSpapiService

internal class AllConnectorsSyncedCheck(private val service: BaseSpapiService) :
        (Array<Any>) -> Boolean {
    override fun invoke(syncStates: Array<Any>): Boolean {
        val usableConnectors = service.usableConnectors
        // Connectors are read from the service at call time, and an empty list yields true.
        return usableConnectors.all { it.syncStateValue.isSynced }
    }
}
