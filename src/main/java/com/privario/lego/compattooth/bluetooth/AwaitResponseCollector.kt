/*
 * Wraps a downstream collector so that a state-machine request is sent lazily and only its
 * matching responses are forwarded. The shared request reference starts as null. The first
 * response seen calls consume(input), stores the returned request and is not forwarded. Later
 * responses pass only when their requestId equals the stored one.
 */
package com.privario.lego.compattooth.bluetooth

import com.privario.lego.compattooth.bluetooth.CoroutinesFiniteStateMachine.Request
import com.privario.lego.compattooth.bluetooth.CoroutinesFiniteStateMachine.Response
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

internal class AwaitResponseCollector(
    private val collector: FlowCollector<Response<State>>,
    private val machine: CoroutinesFiniteStateMachine<Input, State>,
    private val request: AtomicReference<Request<Input>?>,
    private val input: Input,
) : FlowCollector<Response<State>> {

    // The first value only sends the request; later values pass through when they answer it.
    override suspend fun emit(value: Response<State>) {
        // After termination, every value is forwarded without checking its id.
        if (machine.hasTerminated) {
            collector.emit(value)
        } else if (request.get() == null) {
            // If consume returns null, the reference stays null and the next value calls consume
            // again.
            request.set(machine.consume(input))
        } else if (value.requestId == request.get()?.requestId) {
            collector.emit(value)
        }
    }
}
