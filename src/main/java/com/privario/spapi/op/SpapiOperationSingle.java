package com.privario.spapi.op;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.Single;

/**
 * An operation that takes no parameter and replies with a value. Nothing is sent until the returned
 * {@link Single} is subscribed.
 */
public abstract class SpapiOperationSingle<R> {

    @NonNull
    @CheckResult
    public abstract Single<R> execute();
}
