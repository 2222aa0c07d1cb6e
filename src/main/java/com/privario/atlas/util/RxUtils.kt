package com.privario.atlas.util

import com.privario.common.util.SLog
import io.reactivex.Single
import io.reactivex.subjects.Subject

/**
 * Transform the thrown error with the provided [block] in a [io.reactivex.Single]
 */
fun <T: Any> Single<T>.mapError(block: (Throwable) -> Exception): Single<T> =
    onErrorResumeNext { error ->
        Single.error(block(error))
    }

/**
 * Provides [Subject] support for [SLog] with info-level logs.
 */
fun <T: Any> Subject<T>.onNextAndSLogI(value: T, message: String) {
    // The value is the format argument for message, and it is logged before subscribers receive
    // it.
    SLog.i(message, value)
    onNext(value)
}
