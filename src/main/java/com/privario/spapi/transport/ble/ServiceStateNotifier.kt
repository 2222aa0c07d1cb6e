/*
 * Applied to a client, logs it and returns that client's setServiceState result for the state
 * fixed at construction; the log line is written when invoke is called, not on subscription.
 */
package com.privario.spapi.transport.ble

import com.privario.common.util.SLog
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiServiceState

import io.reactivex.CompletableSource

internal class ServiceStateNotifier(
    private val serviceState: SpapiServiceState
) : (SpapiClient) -> CompletableSource {
    override fun invoke(spapiClient: SpapiClient): CompletableSource {
        SLog.d("Notifying service state to ${spapiClient.recordStateFlow.value.loggingIdentifier}...")
        return spapiClient.setServiceState(serviceState)
    }
}
