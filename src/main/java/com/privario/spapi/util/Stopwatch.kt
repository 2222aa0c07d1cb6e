package com.privario.spapi.util

import com.privario.spapi.transport.ble.util.AtomicDisposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * Class for creating Stopwatch used to track elapsed time.
 *
 * @param period A long that depicts the period for elapsed time updates.
 * @param unit A TimeUnit that defines the unit of time for the [period].
 * @constructor Instantiates a new instance of the Stopwatch.
 */
internal class Stopwatch(
    var period: Long = 100,
    private var unit: TimeUnit = TimeUnit.MILLISECONDS
) {
    private var timerDisposable = AtomicDisposable()

    /**
     * A Subject which emits an elapsed time based on the [period].
     */
    private val durationSubject = BehaviorSubject.createDefault(0L)

    /**
     * An Observable which emits the elapsed time since the [start] method was called.
     *
     * This is a computed duration based on the [period] emitted at a time interval. Calling
     * [reset] will cause this Observable to emit a 0.
     */
    val durationObservable: Observable<Long> = durationSubject

    /**
     * Unsubscribes the current Subscriber and emits 0 on the [durationObservable]
     */
    @Synchronized fun reset() {
        timerDisposable.disposeAndClear()
        // Because the subject is a BehaviorSubject, later subscribers also receive this 0 as the
        // current value.
        durationSubject.onNext(0)
    }

    /**
     * Starts this Stopwatch. Once started the current elapsed time will be emitted via
     * [durationObservable]
     */
    @Synchronized fun start() {
        // Disposing first keeps only one interval feeding durationSubject. interval counts from 0
        // after one period, so with period 100 ms the values are 0 at 100 ms and 100 at 200 ms.
        // Changes to period or unit apply only from the next start.
        timerDisposable.disposeAndClear()
        timerDisposable.set(
            Observable
                .interval(period, unit)
                .subscribeOn(Schedulers.computation())
                .subscribe { elapsedTimeMillis ->
                    durationSubject.onNext(elapsedTimeMillis * period)
                }
        )
    }

    /**
     * Stops this Stopwatch and unsubscribes the current Subscriber.
     */
    @Synchronized fun stop() {
        // The last elapsed value stays as the subject's current value until reset or the next
        // start emits again.
        timerDisposable.disposeAndClear()
    }
}
