package com.privario.spapi.transport.ble.util;

import java.util.concurrent.TimeUnit;

/**
 * A one-shot wait on the calling thread. Interrupting that thread cuts the wait short; the
 * interruption is recorded for {@link #wasInterrupted()} and the thread's interrupt flag is kept
 * set, so the caller can stop what it was about to do.
 */
public class SimpleTimer {

    private volatile boolean mInterrupted = false;

    public void await(long time, TimeUnit unit) {
        try {
            Thread.sleep(unit.toMillis(time));
        } catch (InterruptedException e) {
            mInterrupted = true;
            Thread.currentThread().interrupt();
        }
    }

    public boolean wasInterrupted() {
        return mInterrupted;
    }
}
