/*
 * Helpers that build a NonEmptyList from a first element plus varargs or a list, or convert a List
 * through fromList.
 */
package com.privario.sabretooth.util

fun <T> nonEmptyListOf(first: T, vararg rest: T): NonEmptyList<T> = NonEmptyList(first, *rest)

fun <T> List<T>.toNonEmpty(): NonEmptyList<T>? =
    NonEmptyList.fromList(this)

fun <T> nonEmptyListOf(first: T, rest: List<T>): NonEmptyList<T> = NonEmptyList(first, rest)
