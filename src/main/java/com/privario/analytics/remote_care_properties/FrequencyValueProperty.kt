/*
 * Defines the seven test frequencies that can be reported, in hertz. Each constant carries its
 * number as a string under "Frequency (Hz)".
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Frequency value
 */
enum class FrequencyValueProperty(val value: String) : AnalyticsProperty<String> {
    TWO_HUNDRED_AND_FIFTY("250"),
    FIVE_HUNDRED("500"),
    ONE_THOUSAND("1000"),
    TWO_THOUSAND("2000"),
    THREE_THOUSAND("3000"),
    FOUR_THOUSAND("4000"),
    SIX_THOUSAND("6000");

    /**
     * The reported value is the numeric label, not the constant name, so ONE_THOUSAND sends
     * "1000".
     */
    override val keyValue by lazy { KeyValue(key(), value) }

    companion object {
        fun key() = "Frequency (Hz)"
    }
}
