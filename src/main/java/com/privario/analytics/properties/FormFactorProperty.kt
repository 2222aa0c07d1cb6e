/*
 * Lists the form factors sent to analytics, three named shapes plus UNKNOWN, and each constant
 * builds its pair lazily under "Form Factor".
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class FormFactorProperty(val value: String) : AnalyticsProperty<String> {
    BEHIND_THE_EAR("Behind The Ear"),
    OFF_THE_EAR("Off The Ear"),
    IN_THE_EAR("In The Ear"),
    UNKNOWN("Unknown");

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }

    companion object {
        fun key() = "Form Factor"
    }
}
