/*
 * Sends a service state through a SpapiClient.
 */
package com.privario.clientremote.connection

import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiServiceState
import io.reactivex.Completable

internal object ClientServiceStateSetter : (
    SpapiServiceState,
    SpapiClient
) -> Completable {
    /**
     * No deferral is added here; timing follows the Completable that setServiceState returns.
     */
    override fun invoke(
        serviceState: SpapiServiceState,
        spapiClient: SpapiClient
    ): Completable = spapiClient.setServiceState(serviceState)
}
