/*
 * Enumerates the app activities that can be reported. Each constant pairs its display label with
 * the shared key "Current Activity".
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Current activity of the app
 */
enum class ActivityProperty(val value: String) : AnalyticsProperty<String> {
    PHOTO("Photo"),
    QUESTIONNAIRE_1("Questionnaire 1"),
    QUESTIONNAIRE_2("Questionnaire 2"),
    AUDIOGRAM("Audiogram"),
    SPEECH_IN_NOISE("Speech In Noise"),
    IMPLANT_CHECK("Implant Check"),
    PAYMENT("Payment");

    /**
     * The pair is built on first access and then reused for that constant. For example, PAYMENT
     * gives "Current Activity" with "Payment".
     */
    override val keyValue by lazy { KeyValue(key(), value) }

    companion object {
        fun key() = "Current Activity"
    }
}
