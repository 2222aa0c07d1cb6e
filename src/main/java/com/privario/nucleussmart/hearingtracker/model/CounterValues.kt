/*
 * Extension helpers that convert counters and unsigned numeric values into plain Kotlin numbers,
 * and that work out which firmware errors are new. asFirmwareErrorCounter turns a parsed Counter
 * into a FirmwareErrorCounter, and newErrors then compares it with a previously stored one. Each
 * NumericValue helper branches over the same four width subclasses, so adding a width means
 * extending every when here.
 */
package com.privario.nucleussmart.hearingtracker.model

import com.privario.nucleussmart.device.abstraction.spapi.model.FirmwareErrorCounter
import java.math.BigInteger

fun Counter.asFirmwareErrorCounter(): FirmwareErrorCounter {
    // The cast throws ClassCastException when the counter holds any other value kind, so call this
    // only for circular-buffer counters.
    val circularBufferValue = value as CircularBufferValue

    return FirmwareErrorCounter(
        name = name,
        counter = circularBufferValue.counter.toUInt(),
        errors = circularBufferValue.value.values
            .filterIsInstance<NumericCounterValue>()
            .map { it.value.toUInt() }
    )
}

/**
 * Each width maps to the next larger signed type, so values above the signed maximum of their own
 * width are not lost.
 */
fun NumericValue.asNumber(): Number {
    return when (this) {
        is UInt8Value -> asShort()
        is UInt16Value -> asInt()
        is UInt32Value -> asLong()
        is UInt64Value -> asBigInt()
    }
}

fun NumericValue.coerceToInt(): Int {
    return when (this) {
        is UInt8Value -> asShort().toInt()
        is UInt16Value -> asInt()
        is UInt32Value -> {
            val longValue = asLong()
            // Only the upper bound is checked, because unsigned values cannot be negative.
            if (longValue > Int.MAX_VALUE) {
                throw ArithmeticException("Cannot convert Long $longValue to Integer")
            }
            longValue.toInt()
        }

        is UInt64Value -> {
            val bigIntegerValue = asBigInt()
            // compareTo is used because BigInteger has no Kotlin comparison operators with Int.
            if (bigIntegerValue.compareTo(BigInteger.valueOf(Int.MAX_VALUE.toLong())) > 0) {
                throw ArithmeticException("Cannot convert BigInteger $bigIntegerValue to Integer")
            }
            bigIntegerValue.toInt()
        }
    }
}

operator fun NumericValue.compareTo(other: Int): Int {
    return when (this) {
        is UInt8Value -> asShort().compareTo(other)
        is UInt16Value -> asInt().compareTo(other)
        is UInt32Value -> asLong().compareTo(other.toLong())
        is UInt64Value -> asBigInt().compareTo(BigInteger.valueOf(other.toLong()))
    }
}

fun FirmwareErrorCounter.newErrors(oldErrorCounter: FirmwareErrorCounter?): List<UInt> {
    return when {
        // With no earlier reading, every buffered error is treated as new.
        oldErrorCounter == null -> errors
        // Example: counter 10, old counter 7 and 5 buffered errors give newErrorCount 3 and
        // startIndex 2, which returns entries 4, 3 and 2 in that order. A jump larger than the
        // buffer clamps the start to 0. An unchanged or smaller counter yields nothing.
        counter > oldErrorCounter.counter -> {
            val newErrorCount = (counter - oldErrorCounter.counter).toInt()
            val startIndex = (errors.size - newErrorCount).coerceAtLeast(0)
            errors.subList(startIndex, errors.size).asReversed()
        }

        else -> emptyList()
    }
}

/**
 * Example: a UInt32Value of 10 with divisor 3 gives 1. The wider types take the remainder first,
 * so the narrowing toInt cannot overflow.
 */
operator fun NumericValue.rem(divisor: Int): Int {
    return when (this) {
        is UInt8Value -> asShort() % divisor
        is UInt16Value -> asInt() % divisor
        is UInt32Value -> (asLong() % divisor).toInt()
        is UInt64Value -> (asBigInt() % BigInteger.valueOf(divisor.toLong())).toInt()
    }
}
