/*
 * Names the remote check step that the user exited from and reports its display string under the
 * "Exited From" key.
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class RemoteCheckExitedFromProperty(val value: String) : AnalyticsProperty<String> {
    PHOTO("Photo"),
    QUESTIONNAIRE_1("Questionnaire 1"),
    QUESTIONNAIRE_2("Questionnaire 2"),
    AUDIOGRAM("Audiogram"),
    SPEECH_IN_NOISE("Speech In Noise"),
    IMPLANT_CHECK("Implant Check"),
    HOME("Home");

    /**
     * Built on first access and reused afterward.
     */
    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }

    companion object {
        fun key() = "Exited From"
    }
}
