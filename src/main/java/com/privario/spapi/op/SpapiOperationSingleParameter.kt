package com.privario.spapi.op

import androidx.annotation.CheckResult
import io.reactivex.Single

/**
 * An operation that takes a parameter and replies with a value. Nothing is sent until the
 * returned [Single] is subscribed.
 */
abstract class SpapiOperationSingleParameter<in P, R> {

    @CheckResult
    abstract fun execute(param: P): Single<R>
}
