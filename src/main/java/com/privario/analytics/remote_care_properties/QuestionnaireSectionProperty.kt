/*
 * Marks which of two questionnaire sections is current, reporting "1" or "2" as a string under
 * "Questionnaire Section".
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Section of the questionnaire
 */
enum class QuestionnaireSectionProperty(val value: String) : AnalyticsProperty<String> {
    ONE("1"),
    TWO("2");

    override val keyValue by lazy { KeyValue(key(), value) }

    companion object {
        fun key() = "Questionnaire Section"
    }
}
