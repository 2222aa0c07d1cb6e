/*
 * Arbitrates exclusive use of a processor among prioritized operations, holding at most one
 * reservation at a time. A new request takes a free slot, fails with ProcessorBusyException if the
 * holder's priority is equal or higher, or else replaces a lower-priority holder and interrupts
 * it. Every successful reservation and every release is pushed into a BehaviorSubject, so
 * observers see the current operation or None. The runOperation overloads reserve when subscribed,
 * race the source against an interruption signal and release in doFinally. The retryWhenIdle
 * extensions resubscribe a failed source once the processor next goes idle.
 */
package com.privario.sabretooth.manager

import com.privario.common.util.SLog
import com.privario.sabretooth.model.ProcessorOperation
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.CompletableSubject
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * ThreadSafe requires an end of operation.
 */
class ProcessorOperationManager {
    companion object {
        fun Throwable.isBusy() = this is ProcessorOperation.ProcessorBusyException
        fun Throwable.wasInterrupted() = this is ProcessorOperation.ProcessorOperationInterruptedException
        /**
         * Lets retry predicates treat both a refused reservation and a lost one as worth waiting
         * for.
         */
        fun Throwable.isBusyOrInterrupted() = isBusy() || wasInterrupted()

        /**
         * Converted to an Observable so all source types share one retry path, and ignoreElements
         * turns it back into bare completion.
         */
        fun Completable.retryWhenIdle(manager: ProcessorOperationManager, predicate: (Throwable)->Boolean): Completable {
            return toObservable<Any>()
                    .retryWhenIdle(manager, predicate)
                    .ignoreElements()
        }

        fun <T: Any> Maybe<T>.retryWhenIdle(manager: ProcessorOperationManager, predicate: (Throwable)->Boolean): Maybe<T> {
            return toObservable()
                    .retryWhenIdle(manager, predicate)
                    .firstElement()
        }

        fun <T: Any> Single<T>.retryWhenIdle(manager: ProcessorOperationManager, predicate: (Throwable)->Boolean): Single<T> {
            return toObservable()
                    .retryWhenIdle(manager, predicate)
                    .firstOrError()
        }

        /**
         * Each error that passes the predicate waits for onNextIdle's single Unit and then
         * resubscribes upstream; any other error ends the stream.
         */
        fun <T: Any> Observable<T>.retryWhenIdle(manager: ProcessorOperationManager, predicate: (Throwable)->Boolean): Observable<T> {
            return retryWhen { errors ->
                errors.flatMap { error ->
                    if (predicate(error))
                        // onNextIdle replays the BehaviorSubject's current value, so if the
                        // processor is already idle the retry resubscribes at once.
                        manager.onNextIdle.toObservable()
                    else
                        Observable.error<Unit>(error)
                }
            }
        }
    }

    /**
     * Handle returned by reserve; complete gives the slot back.
     */
    interface RunningOperation {
        fun complete()
    }

    /**
     * Starts as None, so the first observer sees an idle processor.
     */
    private val operationSubject = BehaviorSubject.createDefault<ProcessorOperation>(ProcessorOperation.None)
    /**
     * Null while idle; otherwise the single current holder.
     */
    private val reservation = AtomicReference<Reservation>()

    // Current processor operation, emitted on the io scheduler
    val operation = operationSubject
            .observeOn(Schedulers.io())

    // Used to trigger a retry through retryWhen
    val onNextIdle  = operationSubject
            .observeOn(Schedulers.io())
            .filter { it is ProcessorOperation.None }
            .map { Unit }
            .firstOrError()

    /**
     * The cancellable is registered before start runs, so disposing during start still reaches
     * onDispose; the emitter is never completed here, so this Completable ends only by disposal or
     * error.
     */
    private fun callbacksToCompletable(start: () -> Unit, onDispose: ()->Unit) : Completable {
        return Completable.create {
            @Suppress("CheckResult")
            it.setCancellable { onDispose() }
            start()
        }
    }

    /**
     * fromCallable builds a fresh context on each subscription, so resubscribing never reuses an
     * earlier interruption state.
     */
    private fun newRxContext(operation: ProcessorOperation.RunnableOperation): Single<RxOperationContext> {
        return Single.fromCallable { RxOperationContext(operation) }
    }

    /**
     * Synchronized so onNext is never called on the subject from two threads at once.
     */
    @Synchronized
    @Suppress("CheckResult")
    private fun pushOperation(operation: ProcessorOperation) {
        SLog.i("ProcessorOperationManager: push $operation")
        operationSubject.onNext(operation)
    }

    @Synchronized
    private fun release(finished: Reservation) {
        // Releases only if this is still the current holder: a reservation already replaced by a
        // higher-priority one, or completed twice, does nothing, so None never overwrites a newer
        // operation.
        if (reservation.compareAndSet(finished, null))
            pushOperation(ProcessorOperation.None)
    }

    interface ReservationRequest {
        companion object {
            fun create(interrupt: (ProcessorOperation.RunnableOperation)->Unit): ReservationRequest {
                return object : ReservationRequest {
                    override fun interruptBy(runnableOperation: ProcessorOperation.RunnableOperation) {
                        interrupt(runnableOperation)
                    }
                }
            }
        }
        fun interruptBy(runnableOperation: ProcessorOperation.RunnableOperation)
    }

    // Reserves the processor; interrupt is called when a higher priority operation takes over
    fun reserve(runnableOperation: ProcessorOperation.RunnableOperation, interrupt: (ProcessorOperation.RunnableOperation)->Unit): RunningOperation {
        return reserve(runnableOperation, ReservationRequest.create { interrupt(it) })
    }

    /**
     * Example: a holder with priority 5 refuses a new priority 5 request with
     * ProcessorBusyException, while a priority 6 request replaces it and interrupts it.
     */
    @Synchronized
    fun reserve(runnableOperation: ProcessorOperation.RunnableOperation, request: ReservationRequest): RunningOperation {
        val reservation = reservation.get()
        val nextReservation = Reservation(runnableOperation, request, ::release)
        if (reservation == null) {
            this.reservation.set(nextReservation)
        } else if (reservation.runnableOperation.priority >= nextReservation.runnableOperation.priority){
            throw ProcessorOperation.ProcessorBusyException(nextReservation.runnableOperation, reservation.runnableOperation)
        } else {
            // The slot is replaced before interrupting, so the old holder's later release fails
            // its compareAndSet.
            this.reservation.set(nextReservation)
            // Runs under the monitor; an Rx request blocks here until the old operation reaches
            // doFinally.
            reservation.interruptWith(nextReservation.runnableOperation)
        }

        // Reached only on success; a thrown busy exception skips the push.
        pushOperation(nextReservation.runnableOperation)

        return nextReservation
    }

    /**
     * A ProcessorBusyException thrown by reserve inside flatMapCompletable reaches the subscriber
     * as an error.
     */
    fun runOperation(operation: ProcessorOperation.RunnableOperation, completable: Completable): Completable {
        return newRxContext(operation)
                .flatMapCompletable {
                    RxReservationRequest(operation, it)
                            .run {
                                val running = reserve(operation, this)
                                completable
                                        .ambWith(it.interruption)
                                        .doOnComplete {
                                            // Marking complete first stops any later interrupt
                                            // from winning after the source has finished.
                                            it.complete()
                                            it.throwIfInterrupted()
                                        }
                                        .doFinally {
                                            // finally_ must come before running.complete: it
                                            // unblocks a reserve waiting in interruptBy, which
                                            // still holds the monitor that release needs.
                                            it.finally_()
                                            running.complete()
                                        }
                            }
                }
    }

    // takeUntil ends the stream as soon as the operation is interrupted
    fun <T> runOperation(operation: ProcessorOperation.RunnableOperation, observable: Observable<T>): Observable<T> {
        return newRxContext(operation)
                .flatMapObservable {
                    RxReservationRequest(operation, it)
                            .run {
                                val running = reserve(operation, this)
                                // Emits no items and only completes, so it can be raced against a
                                // typed stream.
                                val interruption = it.interruption.toObservable<T>()
                                observable
                                        .ambWith(interruption)
                                        .takeUntil(interruption)
                                        .doOnComplete {
                                            it.complete()
                                            it.throwIfInterrupted()
                                        }
                                        .doFinally {
                                            it.finally_()
                                            running.complete()
                                        }
                            }
                }
    }

    /**
     * doOnComplete fires only on empty completion, which includes the interruption path; a success
     * with a value skips it, while doFinally still releases.
     */
    fun <T> runOperation(operation: ProcessorOperation.RunnableOperation, maybe: Maybe<T>): Maybe<T> {
        return newRxContext(operation)
                .flatMapMaybe {
                    RxReservationRequest(operation, it)
                            .run {
                                val running = reserve(operation, this)
                                val interruption = it.interruption.toMaybe<T>()
                                maybe
                                        .ambWith(interruption)
                                        .doOnComplete {
                                            it.complete()
                                            it.throwIfInterrupted()
                                        }
                                        .doFinally {
                                            it.finally_()
                                            running.complete()
                                        }
                            }
                }
    }

    /**
     * Adapts start and dispose callbacks to the Completable overload.
     */
    fun runOperation(operation: ProcessorOperation.RunnableOperation, start: ()->Unit, onDispose: ()->Unit): Completable {
        return runOperation(operation, callbacksToCompletable(start, onDispose))
    }

    /**
     * One holder's claim on the processor; release is the manager's release, bound when reserving.
     */
    private class Reservation(
            val runnableOperation: ProcessorOperation.RunnableOperation,
            val request: ReservationRequest,
            val release: (Reservation)->Unit):
            RunningOperation {

        override fun complete() {
            release(this)
        }

        override fun toString(): String {
            // Hex identity hash tells apart log lines for the same operation.
            return "Reservation($runnableOperation)@${hashCode().toString(16)}"
        }

        fun interruptWith(new: ProcessorOperation.RunnableOperation) {
            request.interruptBy(new)
        }
    }

    private class RxOperationContext(val operation: ProcessorOperation.RunnableOperation) {
        /**
         * Set only by the winning interrupt and read by throwIfInterrupted.
         */
        private var interruptedBy: ProcessorOperation.RunnableOperation ? = null
        private val interruptionSubject = CompletableSubject.create()
        private val finishedSubject = CompletableSubject.create()
        private val complete = AtomicBoolean()
        val interruption = interruptionSubject as Completable
        fun blockUntilFinished() = finishedSubject.blockingAwait()
        fun complete() {
            complete.set(true)
        }
        fun throwIfInterrupted() {
            interruptedBy?.let {
                throw ProcessorOperation.ProcessorOperationInterruptedException(operation, it)
            }
        }
        fun tryInterruptWith(operation: ProcessorOperation.RunnableOperation) {
            // getAndSet allows at most one interruption, and none once complete or finally_ has
            // run.
            if (!complete.getAndSet(true)) {
                interruptedBy = operation
                interruptionSubject.onComplete()
            }
        }
        fun finally_() {
            // Prevents any later interruption
            complete.set(true)
            // Wakes any interrupter blocked in blockUntilFinished.
            finishedSubject.onComplete()
        }
    }

    private class RxReservationRequest(
            val runnableOperation: ProcessorOperation.RunnableOperation,
            val context: RxOperationContext): ReservationRequest
    {
        override fun toString(): String {
            return "RxReservation($runnableOperation)@${hashCode().toString(16)}"
        }

        // Signals the running stream, then blocks the caller until that stream's doFinally has
        // run, so the new holder starts only after the old one is finished.
        override fun interruptBy(runnableOperation: ProcessorOperation.RunnableOperation) {
            with(context) {
                tryInterruptWith(runnableOperation)
                blockUntilFinished()
            }
        }

    }
}
