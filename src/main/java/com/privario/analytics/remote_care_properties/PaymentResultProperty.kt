/*
 * Gives the outcomes of a payment attempt, a success and four other results. Each is reported as
 * its spaced label under the key "Result".
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Payment result
 */
enum class PaymentResultProperty(val value: String) : AnalyticsProperty<String> {
    INPUT_ISSUE("Input Issue"),
    PAYMENT_ISSUE("Payment Issue"),
    USER_CANCELLED("User Cancelled"),
    CONNECTION_ISSUE("Connection Issue"),
    SUCCESS("Success");

    override val keyValue by lazy { KeyValue(key(), value) }

    companion object {
        fun key() = "Result"
    }
}
