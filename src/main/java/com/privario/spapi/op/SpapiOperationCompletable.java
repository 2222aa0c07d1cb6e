package com.privario.spapi.op;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.Completable;

/**
 * An operation that takes no parameter and replies with success or failure only. Nothing is sent until the returned
 * {@link Completable} is subscribed.
 */
public abstract class SpapiOperationCompletable {

    @NonNull
    @CheckResult
    public abstract Completable execute();
}
