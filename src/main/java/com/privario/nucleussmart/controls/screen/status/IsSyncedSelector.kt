/*
 * Reads the connector's isSynced flag as a plain selector function.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.connection.SpapiConnector

object IsSyncedSelector : (SpapiConnector) -> Boolean {
    override fun invoke(connector: SpapiConnector) = connector.isSynced
}
