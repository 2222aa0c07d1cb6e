/*
 * Reports a list of test frequencies by their labels, in list order. For example, FIVE_HUNDRED,
 * ONE_THOUSAND gives "500", "1000".
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class FrequenciesProperty(val value: List<FrequencyValueProperty>) : AnalyticsProperty<List<String>> {
    override val keyValue = KeyValue(key(), value.map { it.value })

    companion object {
        fun key() = "Frequencies (Hz)"
    }
}
