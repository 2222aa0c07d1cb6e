/*
 * A callback that overwrites the shared timestamp with the current elapsedRealtime and ignores the
 * flag value; ProgressVisibilityDebouncer runs it after each delayed hide.
 */
package com.privario.nucleussmart.welcome.screen

import android.os.SystemClock

import java.util.concurrent.atomic.AtomicLong

internal class VisibleTimeStampSetter(private val lastVisibleTimeStamp: AtomicLong) : (Boolean) -> Unit {

    override fun invoke(isProgressVisible: Boolean) {
        lastVisibleTimeStamp.set(SystemClock.elapsedRealtime())
    }
}
