/*
 * Names the possible audiogram results, a success and five other outcomes. Each is reported under
 * the key "Outcome" with its spaced label as the value.
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Outcome of the audiogram
 */
enum class AudiogramOutcomeProperty(val value: String) : AnalyticsProperty<String> {
    SUCCESS("Success"),
    UNSPECIFIED_FAILURE("Unspecified Failure"),
    EXCEEDED_NEGATIVE_RESPONSES_AT_MAX_LEVEL("Exceeded Negative Responses At Max Level"),
    EXCEEDED_POSITIVE_RESPONSES_AT_MINIMUM_LEVEL("Exceeded Positive Responses At Minimum Level"),
    EXCEEDED_POSITIVE_RESPONSES_TO_ZERO_TOKEN("Exceeded Positive Responses To Zero Token"),
    EXCEEDED_TOTAL_NUMBER_OF_TRIALS("Exceeded Total Number Of Trials");

    /**
     * The pair is created once per constant on first read, so later reads return the same pair
     * rather than a new one.
     */
    override val keyValue by lazy { KeyValue(key(), value) }

    companion object {
        fun key() = "Outcome"
    }
}
