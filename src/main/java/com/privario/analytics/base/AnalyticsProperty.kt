/*
 * Wraps one key and value pair; the out variance lets a specific property type stand where
 * AnalyticsProperty<out Any> is expected.
 */
package com.privario.analytics.base

interface AnalyticsProperty<out T> {
    @Suppress("PropertyName")
    val keyValue: KeyValue<out T>
}
