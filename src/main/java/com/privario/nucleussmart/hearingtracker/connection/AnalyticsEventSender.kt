/*
 * Given an SpapiClient, sends one firmware-error analytics event built from the counter's name and
 * the error value, and returns the client's completable for that send.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.FirmwareErrorCounter
import com.privario.spapi.FirmwareErrorAnalyticsEvent
import com.privario.spapi.SpapiClient
import io.reactivex.CompletableSource

internal class AnalyticsEventSender(private val newCounter: FirmwareErrorCounter,
                           private val error: UInt) : (SpapiClient) -> CompletableSource {
    override fun invoke(client: SpapiClient): CompletableSource {
        // toLong widens the unsigned value without a sign change, so 4294967295u is sent as
        // 4294967295.
        return client.logAnalyticsEvent(
                FirmwareErrorAnalyticsEvent(newCounter.name, error.toLong()))
    }
}
