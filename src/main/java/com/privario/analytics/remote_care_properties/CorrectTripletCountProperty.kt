/*
 * Carries an integer count of correct triplets, paired with its key as soon as an instance is
 * created.
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class CorrectTripletCountProperty(val value: Int) : AnalyticsProperty<Int> {
    override val keyValue = KeyValue(key(), value)

    companion object {
        fun key() = "Correct Triplet Count"
    }
}
