/*
 * Sends each response from the upstream state-machine flow through an AwaitResponseCollector,
 * built from the machine, the shared request reference and the input, before it reaches the
 * downstream collector.
 */
package com.privario.lego.compattooth.bluetooth

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AwaitResponseTransform(
    private val upstream: Flow<CoroutinesFiniteStateMachine.Response<State>>,
    private val machine: CoroutinesFiniteStateMachine<Input, State>,
    private val request: AtomicReference<CoroutinesFiniteStateMachine.Request<Input>?>,
    private val input: Input
) {

    /**
     * Suspends until upstream collection ends. The same AtomicReference object is handed on, so
     * any change made through it is seen by every other holder.
     */
    suspend operator fun invoke(collector: FlowCollector<CoroutinesFiniteStateMachine.Response<State>>) {
        upstream.collect(
            AwaitResponseCollector(
                collector,
                machine,
                request,
                input
            )
        )
    }
}
