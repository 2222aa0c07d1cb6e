/*
 * Lists why a payment step could be skipped, including an Unknown fallback constant. Each label is
 * reported under the key "Reason".
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Reason a payment wasn't required
 */
enum class PaymentNotRequiredReasonProperty(val value: String) : AnalyticsProperty<String> {
    PAYMENT_NOT_REQUESTED("Payment Not Requested"),
    CLINIC_NOT_ACCEPTING_PAYMENTS("Clinic Not Accepting Payments"),
    PAYMENT_CANCELLED("Payment Cancelled"),
    ALREADY_PAID("Already Paid"),
    PAYMENTS_NOT_GEO_AVAILABLE("Payments Not Geo Available"),
    UNKNOWN("Unknown");

    /**
     * The pair is created lazily on first read and then reused for that constant.
     */
    override val keyValue by lazy { KeyValue(key(), value) }

    companion object {
        fun key() = "Reason"
    }
}
