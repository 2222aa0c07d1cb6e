/*
 * Extension helpers over the two decode results, CDMValue and CDMEnumValue, each either recognised
 * or unrecognised. reduce is the fold that the value, unrecognised and cause accessors are built
 * on. flatMap chains decoding steps and stops at the first unrecognised result, and map wraps a
 * plain function in flatMap. The JvmName forms give Java-style and plain-call names for the same
 * operations.
 */
package com.privario.cdm

val <T : CDMToJson> T.asCDMValue: CDMValue<T> get() = Recognised(this)

val <T : Any> CDMValue<T>.unrecognised: CDMUnrecognisedEntity? get() = reduce({ u, _ -> u }, { null })

val <T : Any> CDMValue<T>.unrecognisedCause: UnrecognisedValueCause? get() = reduce({ _, uc -> uc }, { null })

val <T : Any> CDMValue<T>.value: T? get() = reduce({ _, _ -> null }, { it })

fun <T : Any, R : Any> CDMValue<T>.map(f: (T) -> R): CDMValue<R> = flatMap { Recognised(f(it)) }

/**
 * An Unrecognised result passes through as is and f is never called, so in a chain such as
 * fromJsonStrict the first failure is what the caller gets.
 */
infix fun <T : Any, R : Any> CDMValue<T>.flatMap(f: (T) -> CDMValue<R>): CDMValue<R> = when (val rs = this) {
    is Unrecognised -> rs
    is Recognised -> f(rs.valueOrThrow())
}

fun <T : Any, R> CDMValue<T>.reduce(
    onUnrecognised: (CDMUnrecognisedEntity, UnrecognisedValueCause) -> R,
    onValue: (T) -> R
): R =
    when (val rs = this) {
        is Unrecognised -> onUnrecognised(rs.unrecognised, rs.cause)
        is Recognised -> onValue(rs.valueOrThrow())
    }

/**
 * For schema cdm, class Role and version 1.2 this gives cdm.Role.1.2.
 */
fun CDMSchema.toFormattedString(): String = "$schema.${`class`}.$version"

/**
 * As reduce above, for callers that need only the unrecognised entity and not its cause.
 */
@JvmName("reduceEntity")
fun <T : Any, R> CDMValue<T>.reduce(
    onUnrecognised: (CDMUnrecognisedEntity) -> R,
    onValue: (T) -> R
): R = reduce({ unrecognised, _ -> onUnrecognised(unrecognised) }, onValue)

//ENUM
val <T> T.asCDMEnumValue: CDMEnumValue<T> get() = RecognisedEnum(this)

/**
 * Same name as the CDMValue form, but primitive-backed types get the enum wrapper instead.
 */
val <T: CDMToJsonPrimitive> T.asCDMValue: CDMEnumValue<T> get() = RecognisedEnum(this)

val <T : Any> CDMEnumValue<T>.unrecognised: CDMUnrecognisedEnum? get() = reduce({ it }, { null })

val <T : Any> CDMEnumValue<T>.value: T? get() = reduce({ null }, { it })

fun <T : Any, R : Any> CDMEnumValue<T>.map(f: (T) -> R): CDMEnumValue<R> = flatMap { RecognisedEnum(f(it)) }

fun <T : Any, R : Any> CDMEnumValue<T>.flatMap(f: (T) -> CDMEnumValue<R>): CDMEnumValue<R> = when (val rs = this) {
    is UnrecognisedEnum -> rs
    is RecognisedEnum -> f(rs.value)
}

fun <T : Any, R> CDMEnumValue<T>.reduce(
    onUnrecognised: (CDMUnrecognisedEnum) -> R,
    onValue: (T) -> R
): R =
    when (val rs = this) {
        is UnrecognisedEnum -> onUnrecognised(rs.unrecognised)
        is RecognisedEnum -> onValue(rs.value)
    }

/*
 * Function forms of the properties above, as callers in Java style name them.
 */
@JvmName("getAsCDMValueOf")
fun <T : CDMToJson> T.getAsCDMValue(): CDMValue<T> = asCDMValue

@JvmName("getValueOf")
fun <T : Any> CDMValue<T>.getValue(): T? = value

@JvmName("getEnumValueOf")
fun <T : Any> CDMEnumValue<T>.getValue(): T? = value

/*
 * Plain-call forms, f(value, ...), of flatMap and reduce, as some decoders call them.
 */
@JvmName("flatMapPlain")
fun <T : Any, R : Any> flatMap(value: CDMValue<T>, f: (T) -> CDMValue<R>): CDMValue<R> = value.flatMap(f)

/**
 * Distinct JVM names keep these signatures apart from the extension forms.
 */
@JvmName("reducePlain")
fun <T : Any, R> reduce(
    value: CDMValue<T>,
    onUnrecognised: (CDMUnrecognisedEntity, UnrecognisedValueCause) -> R,
    onValue: (T) -> R
): R = value.reduce(onUnrecognised, onValue)

@JvmName("reduceEnumPlain")
fun <T : Any, R> reduce(
    value: CDMEnumValue<T>,
    onUnrecognised: (CDMUnrecognisedEnum) -> R,
    onValue: (T) -> R
): R = value.reduce(onUnrecognised, onValue)
