/*
 * Defines the Remote Check Payment analytics events, each with a fixed eventName label prefixed
 * "Remote Check Payment: ". They cover the billing, details, terms, pending and submitted screens,
 * plus the no-payment, pay-later and customer-service actions.
 */
package com.privario.analytics.remote_care_events

import com.privario.analytics.base.AnalyticsEvent

enum class RemoteCheckPaymentEvent(
    override val eventName: String
    ): AnalyticsEvent {
        BILLING_INFORMATION_SCREEN("Remote Check Payment: Billing Information Screen"),
        PAYMENT_NOT_REQUIRED("Remote Check Payment: Payment Not Required"),
        PAYMENT_SUBMITTED_SCREEN("Remote Check Payment: Payment Submitted Screen"),
        /**
         * The label names no outcome, so success and failure cannot be told apart from eventName
         * alone.
         */
        PAYMENT_RESULT("Remote Check Payment: Payment Result"),
        PAYMENT_DETAILS_SCREEN("Remote Check Payment: Payment Details Screen"),
        PAYMENT_TERMS_AND_CONDITIONS_SCREEN("Remote Check Payment: Payment Terms And Conditions Screen"),
        PENDING_PAYMENT_SCREEN("Remote Check Payment: Pending Payment Screen"),
        PAY_LATER_SELECTED("Remote Check Payment: Pay Later Selected"),
        CONTACT_CUSTOMER_SERVICE_PRESSED("Remote Check Payment: Contact Customer Service Pressed")
    }
