package com.privario.sabretooth.util

import java.util.UUID

/**
 * This is similar to `TODO` but it can be left in production code.
 *
 * `TODO` throws a non-optional `NotImplementedError`.
 * This is similar, but throws an `Error`.
 */
public fun NEVER(reason: String): Nothing {
    throw ShouldNeverBeCalledException("An operation should never be called: $reason")
}

/**
 * Executes a callback if null
 */
public inline fun <T> T?.alsoIfNull(callback: () -> Unit): T? {
    if (this == null) {
        // The receiver is returned whether or not the callback ran, so calls can be chained.
        callback()
    }
    return this
}

/**
 * A function which does literally nothing
 */
public fun doNothing() {
    // Do nothing
}

/**
 * Returns the value it receives.
 */
@Suppress("UNUSED_PARAMETER")
public fun <T> T.exhaust(): T {
    // Calling this on a `when` makes it an expression, so the compiler requires every case to be
    // covered.
    return this
}

/**
 * Ignore the result of this expression
 */
@Suppress("UNUSED_PARAMETER")
public fun <T> T.ignoreResult(message: String) {
    // result ignored
}

/**
 * Checks whether this UUID is the all-zero UUID
 */
public fun UUID.isEmpty(): Boolean = this == UUID(0L, 0L)

/**
 * Checks whether this UUID is null or the all-zero UUID
 */
public fun UUID?.isNullOrEmpty(): Boolean = this == null || isEmpty()

/**
 * Returns this value, or the result of [creator] if null
 */
public inline fun <T> T?.letIfNull(creator: () -> T): T = this ?: creator()

/**
 * Executes [mutator] and returns the result.
 */
public inline infix fun <T : V, V> T.mutate(mutator: T.() -> V): V = mutator()

/**
 * Executes [mutator] and returns the result if [condition] is true, otherwise returns the receiver.
 */
public inline fun <T : V, V> T.mutateIf(condition: Boolean, mutator: T.() -> V): V =
    if (condition) mutator() else this

/**
 * Executes [mutator] and returns the result if [condition] holds for the receiver, otherwise returns the receiver.
 */
public inline fun <T : V, V> T.mutateIf(condition: (T) -> Boolean, mutator: T.() -> V): V =
    if (condition(this)) mutator() else this

// Converts this number to the numeric type given by [clazz]; other types get the number unchanged
public inline fun <reified T> Number.toType(clazz: Class<T> = T::class.java): T {
    var returned: Any?

    if(clazz == Double::class.java || clazz == Double::class.javaObjectType) returned = this.toDouble()
    else if (clazz == Float::class.java || clazz == Float::class.javaObjectType) returned = this.toFloat()
    else if(clazz == Long::class.java || clazz == Long::class.javaObjectType) returned = this.toLong()
    else if(clazz == Int::class.java || clazz == Int::class.javaObjectType) returned = this.toInt()
    else if(clazz == Char::class.java || clazz == Char::class.javaObjectType) returned = this.toInt().toChar()
    else if(clazz == Short::class.java || clazz == Short::class.javaObjectType) returned = this.toShort()
    else if(clazz == Byte::class.java || clazz == Byte::class.javaObjectType) returned = this.toByte()
    else if(clazz == UByte::class.java) returned = this.toShort().toUByte()
    else if(clazz == UShort::class.java) returned = this.toInt().toUShort()
    else if(clazz == UInt::class.java) returned = this.toLong().toUInt()
    else if(clazz == ULong::class.java) returned = this.toDouble().toULong()
    else returned = this

    // T is reified, so this cast is checked. An unlisted type that the number does not match
    // throws ClassCastException.
    return returned as T
}
