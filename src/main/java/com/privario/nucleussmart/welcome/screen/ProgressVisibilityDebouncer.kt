/*
 * Maps each progress-visibility flag to an observable, holding back a hide until 300 ms have
 * passed since the stored timestamp, while a show passes straight through.
 */
package com.privario.nucleussmart.welcome.screen

import android.os.SystemClock

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * The AtomicLong is shared with VisibleTimeStampSetter and holds a SystemClock.elapsedRealtime
 * reading in milliseconds.
 */
internal class ProgressVisibilityDebouncer(private val lastVisibleTimeStamp: AtomicLong) : (Boolean) -> ObservableSource<out Boolean> {

    override fun invoke(isProgressVisible: Boolean): ObservableSource<out Boolean> {
        val now = SystemClock.elapsedRealtime()
        // Keep the progress shown for at least 300 ms after it was last made visible
        val waitDuration = Math.max(0L, lastVisibleTimeStamp.get() + 300L - now)

        val progressVisibleEvent = Observable.just(isProgressVisible)

        // For example, with a timestamp of 1000 and now at 1100, the wait is 200, so false is
        // emitted 200 ms later and the timestamp is then reset. A true flag, or a wait already at
        // 0, is emitted at once and leaves the timestamp unchanged.
        return if (!isProgressVisible && waitDuration != 0L) {
            progressVisibleEvent
                .subscribeOn(Schedulers.io())
                .delay(waitDuration, TimeUnit.MILLISECONDS)
                .doOnNext(VisibleTimeStampSetter(lastVisibleTimeStamp))
        } else {
            progressVisibleEvent
        }
    }
}
