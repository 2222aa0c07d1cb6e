/*
 * Turns an active-program enum into a completable that logs one analytics event through the
 * SpapiClient, pairing that value with the program taken from the connector.
 */
package com.privario.sabretooth.connection

import com.privario.sabretooth.analytics.ActiveProgramAnalyticsEvent
import com.privario.spapi.SpapiClient
import com.privario.spapi.`val`.ControlActiveProgramVal
import io.reactivex.CompletableSource

private class LogActiveProgramAnalytics(
    private val client: SpapiClient,
    private val connector: SpapiConnector
) : (ControlActiveProgramVal.Enum) -> CompletableSource {
    /**
     * connector.getProgram() is evaluated on every invoke, so each event carries the connector's
     * program at that moment rather than one captured at construction.
     */
    override fun invoke(value: ControlActiveProgramVal.Enum): CompletableSource =
        client.logAnalyticsEvent(ActiveProgramAnalyticsEvent(value, connector.getProgram()))
}
