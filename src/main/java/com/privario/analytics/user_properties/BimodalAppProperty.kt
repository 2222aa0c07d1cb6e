package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue
import com.privario.analytics.properties.BimodalAppIdentifierProperty

/**
 * User Property class delegating as the relevant value for User Property for the key is [List] of [String].
 *
 * [value] represents the bimodal apps as [List] of [BimodalAppIdentifierProperty].
 *
 * @property keyValue Pair of ([key] to [value])
 */
class BimodalAppProperty(val value: List<BimodalAppIdentifierProperty>) : AnalyticsProperty<List<String>> {
    /**
     * map builds a new list of each identifier's value string at construction. Later changes to
     * the source list do not reach keyValue, and empty input gives an empty list.
     */
    override val keyValue = KeyValue(key(), value.map { it.value })

    companion object {

        /**
         * User Property class delegating as the relevant User Property for the key is "Bimodal Apps".
         */
        fun key() = "Bimodal Apps"
    }
}
