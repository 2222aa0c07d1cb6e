package com.privario.nucleussmart.device.abstraction.spapi.util

import com.privario.common.util.SLog
import com.privario.nucleussmart.device.abstraction.model.Side
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiException
import com.privario.spapi.attr.NotifiableAttribute
import com.privario.spapi.attr.ReadableAttribute
import com.privario.spapi.err.SpapiErr
import com.privario.spapi.op.SpapiOperationSingleParameter
import com.privario.spapi.`val`.BooleanVal
import com.privario.spapi.`val`.IntValue
import io.reactivex.exceptions.CompositeException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await

/**
 * RxJava retry resubscribes up to this many times after a failure, so a call gets at most 4
 * attempts before the error reaches the caller.
 */
private const val DEFAULT_SPAPI_RETRIES = 3L

/**
 * Read this [ReadableAttribute] using [readWithRetry].
 *
 * @return The value of type [R].
 */
internal suspend fun <R : Any> ReadableAttribute<R>.awaitWithRetry(): R = readWithRetry().await()

/**
 * Execute this [SpapiOperationSingleParameter] with the given [parameter], returning the reply
 * parameter.
 *
 * @return The value of type [R]
 */
internal suspend fun <P : Any, R : Any> SpapiOperationSingleParameter<P, R>.executeWithRetry(parameter: P): R {
    // Each retry resubscribes, which sends the operation to the device again with the same
    // parameter.
    return execute(parameter).retry(DEFAULT_SPAPI_RETRIES).await()
}

/**
 * Checks whether the exception (directly or due to a [CompositeException]) is owing to no map
 * loaded.
 *
 */
private val Throwable.hasNoMapLoadedError: Boolean
    get() = isNoMapLoadedError() || (this is CompositeException && exceptions.any { it.isNoMapLoadedError() })

/**
 * Checks whether the exception (directly or due to a [CompositeException]) is owing to unknown error
 *
 */
private val Throwable.hasUnknownError: Boolean
    get() = isUnknownError() || (this is CompositeException && exceptions.any { it.isUnknownError() })

/**
 * Retrieve the [Int] value or set to 0 if optional value is null
 */
internal fun <T : Number> IntValue<T>?.getIntDefaultZero(): Int = this?.get()?.toInt() ?: 0

/**
 * Reads the Side value from the [SpapiClient] attributes.
 *
 * @return The [Side]. Null if the locus is neither left nor right.
 */
internal fun SpapiClient.getSide(): Side? {
    // Locus -1 is the left side, 1 the right side
    return when (record.locus) {
        // Any other locus, including 0, yields null.
        1 -> Side.RIGHT
        -1 -> Side.LEFT

        else -> null
    }
}

/**
 * Returns a Flow that will initially obtain the supplied [attribute]'s value, and then will subscribe to
 * update notifications from it. The supplied [attribute] must therefore implement both the
 * [ReadableAttribute] and [NotifiableAttribute] interfaces so that both fetches and notifications
 * are possible.
 *
 * @param attribute the attribute to obtain values from.
 * @param attributeToStateMap a map function to map from the attribute returned type to the state mapping.
 *
 * @return Flow that obtains the value by fetching and then subscribing to notifications.
 */
internal fun <T, V : Any, S : Any> getSpapiAttributeState(
    attribute: T,
    attributeToStateMap: (attributeValue: V) -> S
): Flow<S> where T : ReadableAttribute<V>,
                 T : NotifiableAttribute<V> {
    // Notifications are subscribed before the read is merged in, so an update sent during the read
    // is still received. Values are emitted in arrival order, so the read's reply may come after a
    // notification.
    return attribute.notifications()
        .mergeWith(attribute.readWithRetry())
        .map { attributeToStateMap(it) }
        .asFlow()
}

/**
 * Converts SPAPI BooleanVal to Boolean (unwrap SPAPI Method)
 */
internal val BooleanVal.value: Boolean
    get() = get() == BooleanVal.Enum.TRUE

/**
 * Returns true if the exception is SpapiException and is of SpapiError SpapiErr.NO_MAP_LOADED
 */
private fun Throwable.isNoMapLoadedError(): Boolean =
    this is SpapiException && spapiError == SpapiErr.NO_MAP_LOADED

/**
 * Returns true if the exception is SpapiException and is of SpapiError SpapiErr.UNKNOWN_ERROR
 */
private fun Throwable.isUnknownError(): Boolean =
    this is SpapiException && spapiError == SpapiErr.UNKNOWN_ERROR

/**
 * Logs a syncing error. There are specific cases that are known/accepted behavior and should
 * result in only a warning log.
 */
internal fun Throwable.logSyncingError(location: String) {
    // Only the first matching branch applies. A CompositeException that holds both a no-map and an
    // unknown error is logged as no map loaded. Any other error, including one whose nested
    // exceptions match neither, is logged as an error with its stack trace.
    when {
        hasNoMapLoadedError ->
            SLog.w("$location: Problem sync'ing attributes: No map loaded")
        hasUnknownError ->
            SLog.w("$location: Problem sync'ing attributes: unknown error")
        else -> SLog.e("$location: Failed to sync attributes", this)
    }
}

/**
 * Utility to read an [ReadableAttribute] with retries.
 */
internal fun <R : Any> ReadableAttribute<R>.readWithRetry() = read().retry(DEFAULT_SPAPI_RETRIES)
