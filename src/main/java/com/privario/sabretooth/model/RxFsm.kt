package com.privario.sabretooth.model

import androidx.annotation.CallSuper
import androidx.annotation.VisibleForTesting
import com.privario.common.util.SLog
import com.privario.sabretooth.rx.plusAssign
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * A Finite State Machine (FSM) implemented using RxJava.
 *
 * An instance of this class consumes input "externally" (by [consume]),
 * processes it [internally][publishResults],
 * publishes the results for "external" consumers ([finalState]),
 * and finally re-emits the newest state "internally" ([internalState])
 * to wait for the next input event.
 *
 * To use, subclass it and:
 *
 * - implement [evaluatePrecondition] to only accept inputs that are currently valid,
 *   given the current state;
 * - implement [transitionState] to process the input by evaluating "rules" of the FSM
 *   and output the current state; and
 * - [consume] inputs when they occur.
 *
 * [consume] can be called from any thread.
 *
 * @param S The state.
 * @param initialState The initial state of this FSM.
 * @param shouldTerminate An optional function that determines if this FSM should terminate given the current state.
 */
abstract class RxFsm<I : Any, S>(initialState: Response,
                                 private val shouldTerminate: ((Response) -> Boolean)? = null) {

    private val disposables = CompositeDisposable()

    /**
     * The state that external consumers should use, i.e. this updates only after internal processing is complete.
     */
    val finalState = BehaviorSubject.createDefault(initialState)

    /**
     * Applied to the precondition result before deciding whether to transition. Can be replaced in tests.
     */
    @VisibleForTesting
    var preconditionResultInterceptor
            : (currentState: Response, input: I, Boolean) -> Single<Boolean> = { _, _, precondition ->
        Single.just(precondition)
    }

    private val inputs = BehaviorSubject.create<Request<I>>()

    /**
     * The internal state.
     */
    @VisibleForTesting
    val internalState = BehaviorSubject.createDefault(initialState)

    /**
     * An initial state that already satisfies shouldTerminate leaves the FSM terminated from the
     * start, and no inputs are ever processed.
     */
    var hasTerminated = checkTerminated(initialState)
        private set

    init {
        if (!hasTerminated) {
            // Requests run strictly one after another: the next request starts only after the
            // previous one has published, so each reads the state its predecessor left. BUFFER
            // queues inputs that arrive while one is still processing.
            val disposable = inputs
                .toFlowable(BackpressureStrategy.BUFFER)
                .observeOn(Schedulers.io())
                .concatMapCompletable { request ->

                    // ensure that we always work on the current state
                    val currentState = internalState.value!!
                    val input = request.input

                    // Errors from the precondition or the interceptor are wrapped so they are
                    // published as an Error at the PRECONDITION step.
                    val result = evaluatePrecondition(currentState, input)
                        .flatMap { precondition -> preconditionResultInterceptor(currentState, input, precondition) }
                        .onErrorResumeNext { throwable ->
                            SLog.e("Failed to evaluate precondition.")
                            Single.error(InputProcessException(
                                Response.Error<I, S>(input, InputProcessStep.PRECONDITION, null, throwable)))
                        }
                        .flatMapMaybe { precondition ->
                            if (precondition) {
                                transitionState(currentState, input)
                                    .onErrorResumeNext { throwable ->
                                        SLog.e("Failed to transition state.")
                                        // Failed transitions become an Error with no state,
                                        // because none was produced.
                                        Single.error(InputProcessException(
                                            Response.Error<I, S>(input, InputProcessStep.TRANSITION, null, throwable)))
                                    }
                                    .toMaybe()
                            } else {
                                // A false precondition skips the transition, the post-transition
                                // and publishing, so the state stays unchanged and the input is
                                // dropped.
                                Maybe.empty<TransitionResult<S>>()
                            }
                        }
                        .flatMap { result ->
                            request.postTransition.onErrorResumeNext { throwable ->
                                SLog.e("Failed to execute post-transition.")
                                // The error carries the already computed new state, but only the
                                // Error is published, so that state never becomes a Result.
                                Completable.error(InputProcessException(
                                    Response.Error(input, InputProcessStep.POST_TRANSITION, result.state, throwable)))
                            }
                                .andThen(Maybe.just(result))
                        }

                    // publish once processing is finished (no state or error is also OK, as this is a happy path case)
                    result.doOnSuccess { transitionResult ->
                        publishResults(
                            Response.Result(transitionResult.state),
                            transitionResult.changesFinalState
                        )
                    }
                        .onErrorComplete { throwable ->

                            // otherwise, publish if it was thrown by the FSM library
                            val response = (throwable as? InputProcessException)?.source

                            if (response != null) {
                                // Errors always update finalState too, whatever changesFinalState
                                // would have been.
                                publishResults(response, true)
                            }

                            // Returning false passes errors not raised here on to the subscribe
                            // error handler, which ends the stream, so later inputs are never
                            // processed.
                            null != response // handled if not null
                        }
                        .ignoreElement()
                }
                .subscribe({}, { SLog.e("Not all FSM exceptions are properly handled.") })

            disposables += disposable
        }
    }

    @VisibleForTesting
    class InputProcessException(val source: Response.Error<*, *>) : Exception()

    private fun checkTerminated(state: Response): Boolean {
        /**
         * Termination is sticky: once true it stays true. A null shouldTerminate never terminates.
         */
        hasTerminated = hasTerminated || (shouldTerminate?.let { it(state) } ?: false)
        return hasTerminated
    }

    internal fun publishResults(response: Response, changesFinalState: Boolean) {

        // Internal state is set before finalState, so external observers never see a state the
        // next request cannot see.
        internalState.onNext(response)

        if (changesFinalState) {
            finalState.onNext(response)
        }

        // After termination the subscription is cleared and consume ignores further inputs.
        if (checkTerminated(response)) {
            dispose()
        }
    }

    /**
     * Consume an input to this FSM.
     *
     * @param input The input.
     */
    @Synchronized
    fun consume(input: Request<I>) {
        // Inputs arriving after termination are dropped silently, and their postTransition is
        // never subscribed.
        if (!hasTerminated) {
            inputs.onNext(input)
        }
    }

    /**
     * Evaluate the precondition for the given state and input.
     *
     * @param currentState The current state.
     * @param input The input.
     * @return Single that reports if the given `input` can be processed by the FSM,
     * given the `currentState` of the FSM.
     */
    protected abstract fun evaluatePrecondition(currentState: Response, input: I): Single<Boolean>

    /**
     * Given a state and input, evaluate the FSM "rules" and return the new state.
     *
     * @param currentState The current state.
     * @param input The input.
     * @return Single that will report the new state.
     */
    protected abstract fun transitionState(currentState: Response, input: I): Single<TransitionResult<S>>

    @CallSuper
    open fun dispose() {
        disposables.clear()
    }

    enum class InputProcessStep {
        PRECONDITION, TRANSITION, POST_TRANSITION
    }

    sealed class Response {

        data class Result<out S>(val state: S) : Response()

        data class Error<out I, out S>(val input: I,
                                       val step: InputProcessStep,
                                       val state: S?,
                                       val throwable: Throwable) : Response()
    }

    class Request<out I>(
        val input: I,
        val postTransition: Completable
    )

    /**
     * By default a transition updates finalState as well as internalState.
     */
    class TransitionResult<out S>(val state: S, val changesFinalState: Boolean = true)
}
