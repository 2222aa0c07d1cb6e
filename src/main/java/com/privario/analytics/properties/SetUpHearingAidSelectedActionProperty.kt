/*
 * Enumerates the two choices of the set-up hearing aid prompt, each reported under the shared key
 * returned by key().
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class SetUpHearingAidSelectedActionProperty(val value: String): AnalyticsProperty<String> {
    NOT_NOW("Not Now"),
    SET_UP_HEARING_AID("Set Up Hearing Aid");

    companion object {
        fun key(): String = "Action"
    }

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }
}
