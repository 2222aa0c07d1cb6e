/*
 * Runs a finite state machine on one coroutine launched at construction, which takes queued
 * requests in send order, checks a precondition, computes the next state, runs the request's
 * post-transition hook and publishes the outcome. Callers enqueue work through consume. Every
 * outcome goes to a replaying shared flow whose latest entry is both what consumers observe and
 * the prior state for the next input. Once a new state counts as terminal, the loop ends, later
 * inputs are dropped and the scope is cancelled after that outcome is published.
 */
package com.privario.lego.compattooth.bluetooth

import androidx.annotation.VisibleForTesting
import com.privario.common.util.SLog
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

abstract class CoroutinesFiniteStateMachine<Input : Any, State : Any> constructor(initialState: State, dispatcher: CoroutineDispatcher) {

    /** The identifier to be used in logs, defaults to a random UUID */
    open val loggingIdentifier: String = UUID.randomUUID().toString()

    /**
     * Unlimited capacity means trySend in consume is not refused for lack of room while the
     * channel is open.
     */
    private val inputs = Channel<Request<Input>>(Channel.UNLIMITED)

    // Scope for launching the coroutines of this state machine; it is cancelled by dispose().
    private val stateTransitionScope = CoroutineScope(dispatcher)

    /**
     * Only the processing loop sets this; consume reads it to ignore inputs after a terminal
     * state.
     */
    var hasTerminated = false
        private set

    /**
     * Replay of one keeps the latest response so replayCache.last() always has a value and late
     * collectors get the current state; the huge extra buffer keeps emit from suspending on slow
     * collectors.
     */
    private val _finalState = MutableSharedFlow<Response<State>>(replay = 1, extraBufferCapacity = Int.MAX_VALUE)

    val finalStateFlow = _finalState.asSharedFlow() // read-only flow for the consumer

    // state emitted at construction
    init {
        // This initializer runs before the one that launches the loop, so the replay cache is
        // filled before the loop first reads it; the initial state also takes an id from the
        // shared counter.
        _finalState.tryEmit(Response.Result(requestId = Request.requestIdCounter.getAndIncrement(), state = initialState))
    }

    /**
     * Final say on the precondition; the default passes the computed result through unchanged.
     */
    @VisibleForTesting
    var preconditionResultInterceptor: (currentState: Response<State>, input: Input, result: Boolean) -> (Boolean) =
        { _, _, result -> result }

    init {
        stateTransitionScope.launch {
            while (!hasTerminated) {
                val request = inputs.receive()

                SLog.i("[%s] State machine request: %s", loggingIdentifier, request)

                // The prior response may be an Error, which is why subclasses receive a Response
                // rather than a bare State.
                val priorState: Response<State> = _finalState.replayCache.last()
                val input: Input = request.input

                try {
                    val preconditionResult = evaluatePrecondition(priorState, input)
                    // A rejected input is skipped without publishing anything for its requestId.
                    if (!preconditionResultInterceptor(priorState, input, preconditionResult)) continue
                } catch (throwable: Throwable) {
                    val error = Response.Error(request.requestId, input, InputProcessStep.PRECONDITION, priorState, throwable)
                    SLog.e("[%s] Failed to evaluate precondition.", loggingIdentifier)
                    publishResults(error)
                    continue
                }

                val newState = try {
                    transitionState(priorState, input)
                } catch (throwable: Throwable) {
                    // The Error wraps priorState, so the machine's effective state is unchanged
                    // apart from being wrapped.
                    val error = Response.Error(request.requestId, input, InputProcessStep.TRANSITION, priorState, throwable)
                    SLog.e("[%s] Failed to transition state.", loggingIdentifier)
                    publishResults(error)
                    continue
                }

                // Decided before the post-transition hook so a failing hook cannot stop
                // termination.
                hasTerminated = isTerminalState(input, newState)
                val successResult = Response.Result(request.requestId, newState)

                try {
                    request.postTransition()
                } catch (throwable: Throwable) {
                    val error = Response.Error(request.requestId, input, InputProcessStep.POST_TRANSITION, successResult, throwable)
                    SLog.e("[%s] Failed to execute post-transition.", loggingIdentifier)
                    // A terminal transition with a failing hook still publishes the success result
                    // and disposes; otherwise the Error, carrying the new Result as
                    // previousResponse, becomes the next input's prior state.
                    if (hasTerminated) {
                        publishResults(successResult)
                    } else {
                        publishResults(error)
                    }
                    continue
                }

                publishResults(successResult)
            }
        }
    }

    private suspend fun publishResults(result: Response<State>) {
        SLog.i("[%s] State machine request: %s", loggingIdentifier, result)
        _finalState.emit(result)

        // Disposing after emit ensures the terminal response is already in the replay cache when
        // the scope is cancelled.
        if (hasTerminated) {
            dispose()
        }
    }

    /**
     * Override to evaluate the precondition from the input. Return true if input is to be pushed into the finite state machine, false if to be
     * discarded and not initiate any transitions.
     */
    protected open suspend fun evaluatePrecondition(currentState: Response<State>, input: Input): Boolean {
        return true
    }

    protected abstract suspend fun transitionState(currentState: Response<State>, input: Input): State

    abstract fun isTerminalState(input: Input, state: State): Boolean

    /**
     * Consumes input into this coroutines based FSM and returns the created request, whose requestId matches the published [Response].
     */
    @Synchronized
    fun consume(input: Input): Request<Input> = Request(input)
        .also { consume(it) }

    @Synchronized
    fun consume(input: Request<Input>) {
        if (!hasTerminated) {
            inputs.trySend(input)
        }
    }

    /**
     * Cancelling the scope stops the loop but leaves hasTerminated unchanged.
     */
    fun dispose() {
        SLog.i("[%s] State machine has been disposed", loggingIdentifier)
        stateTransitionScope.cancel()
    }

    sealed class Response<out State> {
        abstract val requestId: Int

        data class Result<State>(override val requestId: Int, val state: State) : Response<State>()

        data class Error<Input, State>(override val requestId: Int, val input: Input, val step: InputProcessStep, val previousResponse: Response<State>, val throwable: Throwable) : Response<State>()
    }

    enum class InputProcessStep {
        PRECONDITION, TRANSITION, POST_TRANSITION
    }

    class Request<out Input>(val input: Input, val postTransition: suspend () -> Unit = {}) {

        // One counter is shared by every machine and every initial state, so ids are unique per
        // process but not contiguous within one machine.
        val requestId: Int = requestIdCounter.getAndIncrement()

        override fun toString(): String = "requestId: $requestId, input: $input"

        companion object {
            val requestIdCounter = AtomicInteger(0)
        }
    }
}
