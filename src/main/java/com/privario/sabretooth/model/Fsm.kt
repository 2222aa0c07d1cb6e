/*
 * Runs a finite state machine over inputs passed to consume. Each input is queued on a subject and
 * applied one at a time on the IO scheduler. transitionState receives the current internalState
 * value and that input, and the returned state is published to internalState. It also goes to
 * finalState when the result's flag allows. When the shouldTerminate predicate matches a state,
 * the subscription is cleared and later inputs are ignored.
 */
package com.privario.sabretooth.model

import androidx.annotation.CallSuper
import androidx.annotation.VisibleForTesting
import com.privario.common.util.SLog
import com.privario.sabretooth.rx.plusAssign

import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.io.IOException

/**
 * Base class for FSM rx implementation. For now keeps it very simple.
 */
abstract class Fsm<in I : Any, S : Any>(
    initialState: S,
    private val shouldTerminate: ((S) -> Boolean)? = null
) {

    /**
     * Lags behind internalState whenever a transition sets changesFinalState to false.
     */
    val finalState = BehaviorSubject.createDefault(initialState)

    @VisibleForTesting
    val internalState = BehaviorSubject.createDefault(initialState)

    private val disposables = CompositeDisposable()

    private val inputs = BehaviorSubject.create<I>()

    /**
     * Whether or not this FSM has terminated. Once the FSM has terminated it will stop
     * processing further [inputs] and will dispose of any resources.
     */
    var hasTerminated = false
        private set

    init {
        // Don't even start processing [inputs] if we've already been terminated
        hasTerminated = checkTerminated(initialState)

        if (!hasTerminated) {

            // BUFFER keeps every pending input, and observeOn delivers them serially, so
            // transitions never overlap.
            val disposable = inputs
                .toFlowable(BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe { input ->
                    val state = internalState.value!!

                    // If transitionState throws, the error is logged and internalState keeps its
                    // previous value.
                    try {
                        val result = transitionState(state, input)
                        internalState.onNext(result.state)

                        if (result.changesFinalState) {
                            finalState.onNext(result.state)
                        }

                        if (checkTerminated(result.state)) {
                            dispose()
                        }
                    } catch (e: Exception) {
                        SLog.e("Failed to make a transition with %s internal state and %s input", e, state, input)
                    }
                }

            disposables += disposable
        }
    }

    private fun checkTerminated(state: S): Boolean {
        // Once set, termination stays set, and a null predicate never terminates the machine.
        hasTerminated = hasTerminated || (shouldTerminate?.invoke(state) == true)
        return hasTerminated
    }

    @Throws(IOException::class)
    protected abstract fun transitionState(currentState: S, input: I): TransitionResult<S>

    @Synchronized
    fun consume(input: I) {
        // After termination, inputs are dropped without any signal.
        if (!hasTerminated) {
            inputs.onNext(input)
        }
    }

    @CallSuper
    open fun dispose() {
        disposables.clear()
    }

    /**
     * changesFinalState defaults to true, so results update finalState unless told otherwise.
     */
    class TransitionResult<out S>(val state: S, val changesFinalState: Boolean = true)
}
