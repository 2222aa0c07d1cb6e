/*
 * Adds extension operators on Result, each branching on Success and Fail. Transforms apply a
 * function to one side, chaining operators let a callback choose the next result, the do-functions
 * run side effects and return the receiver, and the collection helpers pull out one side's
 * contents.
 */
@file:JvmName("ResultKt")

package com.privario.nsapi

// transforms

inline fun <T, E, R> Result<T, E>.map(
    crossinline f: (T) -> R
): Result<R, E> {
    // Only a success runs f; a failure is rebuilt with the same error. Example: Success(2).map {
    // it * 3 } gives Success(6), while Fail(e) stays Fail(e).
    return when (this){
        is Success ->
            Success(f(value))
        is Fail ->
            Fail(error)
    }
}

/**
 * Mirror of map: f runs only on a failure, and a success keeps its value while its error type
 * becomes R.
 */
inline fun <T, E, R> Result<T, E>.mapError(
    crossinline f: (E) -> R,
): Result<T, R> {
    return when (this){
        is Success ->
            Success(value)
        is Fail ->
            Fail(f(error))
    }
}

/**
 * Unlike map, f returns a whole Result, so a success can become a failure; both steps share the
 * error type E.
 */
inline fun <T, E, R> Result<T, E>.flatMap(
    f: (T) -> Result<R, E>,
): Result<R, E> {
    return when (this){
        is Success ->
            f(value)
        is Fail ->
            Fail(error)
    }
}
/**
 * Exactly one of the two functions runs, chosen by the branch.
 */
inline fun <T, E, R, E2> Result<T, E>.bimap(
    onSuccess: (T) -> R,
    onFailure: (E) -> E2,
): Result<R, E2> {
    return when (this){
        is Success ->
            Success(onSuccess(this.value))
        is Fail ->
            Fail(onFailure(this.error))
    }
}

/**
 * A failure may be replaced by any result, including a success, which recovers from the error;
 * successes pass through untouched.
 */
inline fun <T, E, E2> Result<T, E>.flatMapError(
    f: (E) -> Result<T, E2>,
): Result<T, E2> {
    return when (this){
        is Success ->
            Success(value)
        is Fail ->
            f(error)
    }
}

/**
 * Same branching as flatMapError: f sees the error and returns either a recovered success or a
 * failure of type E2.
 */
inline fun <T, E, E2> Result<T, E>.tryRecover(
    f: (E) -> Result<T, E2>,
): Result<T, E2> {
    return when (this){
        is Success ->
            Success(value)
        is Fail ->
            f(error)
    }
}

/**
 * Success(v) becomes Fail(v) and Fail(e) becomes Success(e).
 */
inline fun <T, E> Result<T, E>.flip(): Result<E, T> =
    when (this) {
        is Success -> Fail(value)
        is Fail -> Success(error)
    }

// unwrap

@Suppress("NOTHING_TO_INLINE")
inline fun<T,E, R, Z> Result<T, E>.zipWith(
    other: Result<R, E>,
    zipper: (T, R) -> Z,
): Result<Z, E> =
    when (this) {
        is Success ->
            when(other){
                is Success ->
                    Result.success(zipper(value, other.value))
                is Fail ->
                    Result.failure(other.error)
            }
        is Fail ->
            Result.failure(error)
    }

/**
 * onNull is called only for a success holding null. Example: Success(null).ifNullFailWith {
 * "missing" } gives Fail("missing"), while Success(5) is rebuilt unchanged.
 */
inline fun<T,E> Result<T, E>.ifNullFailWith(
    onNull: () -> E
): Result<T, E> =
    when (this){
        is Success ->
            if (value == null) Fail(onNull()) else Success(value)
        is Fail ->
            Fail(error)
    }

/**
 * Like ifNullFailWith, but onNull supplies a whole Result, so a null success can become a fallback
 * success or a failure.
 */
inline fun<T,E> Result<T, E>.toNonNull(
    onNull: () -> Result<T, E>
): Result<T, E> =
    when (this){
        is Success ->
            if (value == null) onNull() else Success(value)
        is Fail ->
            Fail(error)
    }

/**
 * Exactly one callback runs, and the same instance is returned, so it can sit mid-chain without
 * altering the result.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun<T,E> Result<T,E>.doWith(
    onFail: (E) -> Unit,
    onSuccess: (T) -> Unit,
): Result<T,E> {
    fold(
        onFail = {
            onFail(it)
        },
        onSuccess = {
            onSuccess(it)
        }
    )
    return this
}

/**
 * Successes are returned without any callback running.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun<T,E> Result<T,E>.doOnFail(
    onFail: (E) -> Unit,
): Result<T,E> {
    fold(
        onFail = {
            onFail(it)
        },
        onSuccess = {}
    )
    return this
}

/**
 * Failures are returned without any callback running.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun<T,E> Result<T,E>.doOnSuccess(
    onSuccess: (T) -> Unit,
): Result<T,E> {
    fold(
        onFail = {},
        onSuccess = {
            onSuccess(it)
        }
    )
    return this
}

/**
 * Get all of the successful values from a collection of results. Ignores Failed values.
 */
@Suppress("RedundantUnitExpression")
inline fun<reified T, reified E> List<Result<T, E>>.successfulValues(): List<T> =
    this
        .filterIsInstance<Success<T>>()
        .map { it.value }

/**
 * Get all of the unsuccessful values from a collection of results. Ignores Success values.
 */
@Suppress("RedundantUnitExpression")
inline fun<reified T, reified E> List<Result<T, E>>.failedValues(): List<E> =
    this
        .filterIsInstance<Fail<E>>()
        .map { it.error }

/**
 * Get all of the successful values from a collection of results. Ignores Failed values.
 */
@Suppress("RedundantUnitExpression")
inline fun<reified T, reified E> Iterable<Result<T, E>>.successfulValues(): Iterable<T> =
    this
        .filterIsInstance<Success<T>>()
        .map { it.value }

/**
 * Get all of the unsuccessful values from a collection of results. Ignores Success values.
 */
@Suppress("RedundantUnitExpression")
inline fun<reified T, reified E> Iterable<Result<T, E>>.failedValues(): Iterable<E> =
    this
        .filterIsInstance<Fail<E>>()
        .map { it.error }
/**
 * Get all of the successful values from a collection of results. Ignores Failed values.
 */
@Suppress("RedundantUnitExpression")
inline fun<reified T, reified E> Sequence<Result<T, E>>.successfulValues(): Sequence<T> =
    this
        .filter { it.isSuccess }
        .map {
            // The filter lets through only items whose isSuccess is true, so this cast succeeds;
            // nothing runs until the sequence is consumed.
            it as Success<T>
            it.value
        }

/**
 * Get all of the unsuccessful values from a collection of results. Ignores Success values.
 */
@Suppress("RedundantUnitExpression")
inline fun<reified T, reified E> Sequence<Result<T, E>>.failedValues(): Sequence<E> =
    this
        .filter { it.isFailure }
        .map {
            // The filter lets through only failures, so this cast succeeds.
            it as Fail<E>
            it.error
        }
