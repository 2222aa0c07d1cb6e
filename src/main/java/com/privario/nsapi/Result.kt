/*
 * Models an outcome holding either a success value or an error. fold is the shared branch point
 * that tryValue and tryError reuse, and tryResult runs a block, turning any thrown Throwable into
 * a failure.
 */
package com.privario.nsapi

sealed class Result<out T, out E> {

    inline fun <R> fold(onFail: (E) -> R, onSuccess: (T) -> R): R =
        when (this) {
            is Success -> onSuccess(value)
            is Fail -> onFail(error)
        }

    /**
     * Yields null both for a failure and for a success holding null, so check isSuccess to tell
     * them apart.
     */
    fun tryValue(): T? = fold(onFail = { null }, onSuccess = { it })

    fun tryError(): E? = fold(onFail = { it }, onSuccess = { null })

    val isSuccess: Boolean
        get() = this is Success

    val isFailure: Boolean
        get() = this is Fail

    companion object {

        fun <T, E> success(value: T): Result<T, E> = Success(value)

        fun <T, E> failure(error: E): Result<T, E> = Fail(error)

        fun <T> tryResult(operation: () -> T): Result<T, Throwable> =
            try {
                success(operation.invoke())
            } catch (cause: Throwable) {
                failure(cause)
            }
    }
}
