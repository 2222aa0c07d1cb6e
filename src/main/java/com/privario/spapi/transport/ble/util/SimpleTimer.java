package com.privario.spapi.transport.ble.util;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A one-shot wait on the calling thread. Interrupting that thread, or calling {@link #interrupt()}
 * from another thread, cuts the wait short; the interruption is recorded for
 * {@link #wasInterrupted()}. A thread interrupt keeps the thread's interrupt flag set, so the
 * caller can stop what it was about to do.
 */
public class SimpleTimer {

    private final CountDownLatch mLatch = new CountDownLatch(1);
    private volatile boolean mInterrupted = false;

    public void await(long time, TimeUnit unit) {
        try {
            mLatch.await(time, unit);
        } catch (InterruptedException e) {
            mInterrupted = true;
            Thread.currentThread().interrupt();
        }
    }

    public void interrupt() {
        mInterrupted = true;
        mLatch.countDown();
    }

    public boolean wasInterrupted() {
        return mInterrupted;
    }
}
