/*
 * Extension operations over Option that transform, chain or filter a Just while passing Empty
 * through unchanged, fold either case into a plain value, and convert to and from nullable values.
 */
package com.privario.sabretooth.util

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

inline fun <T, R> Option<T>.map(f: (T) -> R): Option<R> = when (this) {
    is Option.Just -> Option.Just(f(value))
    Option.Empty -> Option.Empty
}

inline fun <T, R> Option<T>.flatMap(f: (T) -> Option<R>): Option<R> = when (this) {
    is Option.Just -> f(value)
    Option.Empty -> Option.Empty
}

inline fun <T> Option<T>.filter(predicate: (T) -> Boolean): Option<T> = when (this) {
    is Option.Just -> if (predicate(value)) {
        this
    } else {
        Option.Empty
    }
    Option.Empty -> this
}

/**
 * The contract lets the compiler smart-cast the receiver to Empty or Just after the call, so
 * callers can read value without a cast; the annotation is required because contracts are
 * experimental.
 */
@ExperimentalContracts
fun <T> Option<T>.isEmpty(): Boolean {
    contract {
        returns(true) implies (this@isEmpty is Option.Empty)
        returns(false) implies (this@isEmpty is Option.Just)
    }
    return this is Option.Empty
}

fun <T> Option<T>.isNotEmpty(): Boolean {
    return this is Option.Just
}

/**
 * ifEmpty is evaluated before the call even when the receiver is a Just; the overload below takes
 * a lambda that runs only for Empty.
 */
inline fun <T, R> Option<T>.fold(ifEmpty: R, ifValue: (T) -> R): R {
    return when (this) {
        is Option.Just -> ifValue(value)
        Option.Empty -> ifEmpty
    }
}

inline fun <T, R> Option<T>.fold(ifEmpty: () -> R, ifValue: (T) -> R): R {
    return when (this) {
        is Option.Just -> ifValue(value)
        Option.Empty -> ifEmpty()
    }
}

fun <T> T?.toOption(): Option<T> =
    this?.let { Option.Just(it) } ?: Option.Empty

/**
 * Just(null) and Empty both give null here, so the conversion back through toOption turns
 * Just(null) into Empty.
 */
fun <T> Option<T>.toNullable(): T? = when (this) {
    is Option.Just -> value
    Option.Empty -> null
}
