package com.privario.sabretooth.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.privario.common.util.SLog
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/**
 * Generates a [CoroutineExceptionHandler] instance to be used in [CoroutineScope] to handle
 * error occurred in the scope.
 */
fun coroutineExceptionHandler(logMessage: String, errorHandling: () -> Unit = {}) =
    CoroutineExceptionHandler { _, exception ->
        SLog.e(logMessage, exception)
        // Runs only after the exception has been logged, so the log entry comes before any
        // recovery.
        errorHandling()
    }

/**
 * Create a [Deferred] by given [Single].
 *
 * @param defaultValue the default value to return when error happened.
 */
fun <T> CoroutineScope.createDeferred(
    source: Single<T>,
    defaultValue: T? = null
): Deferred<T> = async {
    var result = source
    // A null default adds no fallback, so a source error is rethrown from await() and fails the
    // Deferred.
    defaultValue?.let {
        result = result.onErrorReturnItem(it)
    }
    // await() suspends until the Single emits, and cancelling the Deferred disposes the
    // subscription.
    return@async result.await()
}

/**
 * Create a [Deferred] by given [Maybe].
 *
 * @param defaultValue the default value to return when error happened or nothing emitted.
 */
fun <T> CoroutineScope.createDeferred(
    source: Maybe<T>,
    defaultValue: T
): Deferred<T> = createDeferred(source.toSingle(), defaultValue)

/**
 * Launch a coroutine by UI lifecycle. Daemon job will run in the coroutine.
 */
fun LifecycleOwner.repeatLaunchOn(
    state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit
): Job = lifecycleScope.launch {
    // The block starts each time the lifecycle reaches state and is cancelled when it drops below
    // it. The outer job stays suspended until the lifecycle is destroyed.
    repeatOnLifecycle(state) { this.block() }
}
