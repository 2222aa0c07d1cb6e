/*
 * Helpers over property collections: one lists each key in order, the other joins "key : value"
 * lines with newlines, giving an empty string for an empty list.
 */
@file:JvmName("AnalyticsPropertyKt")

package com.privario.analytics.base

internal val Collection<AnalyticsProperty<out Any>>.keys: List<String>
    get() = map { it.keyValue.key }

internal fun List<AnalyticsProperty<out Any>>.print(): String =
    joinToString("\n") { "${it.keyValue.key} : ${it.keyValue.value}" }
