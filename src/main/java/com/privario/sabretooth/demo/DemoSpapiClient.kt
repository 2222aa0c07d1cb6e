/*
 * Simulated client for demo devices that reports streaming as supported while its streaming state
 * stays not set up.
 */
package com.privario.sabretooth.demo

import androidx.compose.runtime.internal.StabilityInferred

import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.transport.simulated.SimulatedSpapiClient
import com.privario.spapi.transport.simulated.model.SimulatedSpapiCore

import io.reactivex.Observable
import io.reactivex.Single

@StabilityInferred(parameters = 0)
open class DemoSpapiClient(
    spapiClientRecord: SpapiClientRecord,
    spapiCore: SimulatedSpapiCore?
) : SimulatedSpapiClient(
    spapiClientRecord,
    spapiCore
){
    // for demo devices assume every sp supports real time streaming
    override val supportsStreaming: Single<Boolean> = Single.just(true)

    /**
     * Emits that one state and completes, so observers never see it change.
     */
    override val streamingStateObservable: Observable<SpapiClient.StreamingState> =
        Observable.just(SpapiClient.StreamingState.STREAMING_STATE_NOT_SET_UP)
}
