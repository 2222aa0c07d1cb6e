/*
 * Handler for RxJava's retryWhen. A SpapiException marked AUTO_RETRIABLE causes a resubscribe
 * after a fixed delay, until the retries are used up. Then it is turned into a non-retriable
 * SpapiException. Every other error passes through unchanged and ends the stream. The retry count
 * is kept in the instance and never reset, so it is shared by every subscription and error that
 * uses the same instance.
 */
package com.privario.spapi.util;

import androidx.annotation.NonNull;

import com.privario.spapi.SpapiException;
import com.privario.spapi.err.ErrorResolutionStrategy;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class RetryRetriableWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {

    private final int mMaxRetries;
    private final int mRetryDelayMillis;
    private int mRetryCount;

    public RetryRetriableWithDelay(int maxRetries, int retryDelayMillis) {
        mMaxRetries = maxRetries;
        mRetryDelayMillis = retryDelayMillis;
        mRetryCount = 0;
    }

    @Override
    public Publisher<?> apply(@NonNull Flowable<Throwable> attempts) throws Exception {
        return attempts.flatMap(new Function<Throwable, Publisher<?>>() {
            @Override
            public Publisher<?> apply(@NonNull Throwable throwable) throws Exception {
                if (throwable instanceof SpapiException) {
                    SpapiException spapiException = (SpapiException) throwable;

                    if (spapiException.getResolutionStrategy() == ErrorResolutionStrategy.AUTO_RETRIABLE) {
                        // Post-increment compares the old value. With maxRetries 2, counts 0 and 1
                        // retry and count 2 fails, which allows three attempts in total.
                        if (mRetryCount++ < mMaxRetries) {
                            // The timer's single emission after the delay is what makes retryWhen
                            // resubscribe.
                            return Flowable.timer(mRetryDelayMillis, TimeUnit.MILLISECONDS);
                        } else {
                            return Flowable.error(SpapiException.nonRetriable(spapiException));
                        }
                    }
                }

                // Errors that are not SpapiException, or that use any other strategy, are
                // re-emitted as they are, which ends retrying.
                return Flowable.error(throwable);
            }
        });
    }
}
