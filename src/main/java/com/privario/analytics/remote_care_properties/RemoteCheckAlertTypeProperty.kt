/*
 * Gives each remote check alert a fixed display string and exposes it as an analytics property
 * under the "Alert Type" key. Callers pick a constant and read keyValue; the enum name itself is
 * never sent, only value, so renaming a constant leaves reported data unchanged while editing a
 * string changes it.
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class RemoteCheckAlertTypeProperty(val value: String) : AnalyticsProperty<String> {
    CONNECTING_TO_PROCESSOR("Connecting To Processor"),
    PROCESSOR_SYNC_TIMEOUT("Processor Sync Timeout"),
    PROCESSOR_CONNECT_TIMEOUT("Processor Connect Timeout"),
    PROCESSOR_NOT_CONNECTED_ON_ACTIVITY_START("Processor Not Connected On Activity Start"),
    PAYMENT_AMOUNT_ADVICE("Payment Amount Advice"),
    PAYMENT_MAY_BE_REQUIRED_ADVICE("Payment May Be Required Advice"),
    PROCESSOR_NOT_CONNECTED("Processor Not Connected"),
    WAITING_FOR_INTERNET_ON_PAYMENTS("Waiting For Internet On Payments"),
    DIAGNOSTICS_SENT("Diagnostics Sent"),
    SEND_DIAGNOSTICS_UNEXPECTED_ERROR("Send Diagnostics Unexpected Error"),
    UNABLE_TO_SEND_DIAGNOSTICS("Unable To Send Diagnostics"),
    WAITING_TO_SEND_SPINNING_BALLS("Waiting To Send Spinning Balls"),
    UNEXPECTED_ERROR_CONTACT_CUSTOMER_SERVICES("Unexpected Error Contact Customer Services"),
    BILATERAL_WITH_ONE_INCOMPATIBLE_IMPLANT("Bilateral With One Incompatible Implant"),
    BILATERAL_WITH_ONE_INSUFFICIENT_FIRMWARE("Bilateral With One Insufficient Firmware"),
    NO_COMPATIBLE_IMPLANTS("No Compatible Implants"),
    PROCESSOR_RECONNECTED("Processor Reconnected"),
    UNEXPECTED_ERROR("Unexpected Error");

    /**
     * Created lazily on first access and cached per constant, so each constant yields one KeyValue
     * however often it is read.
     */
    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }

    /**
     * The key is the same for every constant.
     */
    companion object {
        fun key() = "Alert Type"
    }
}
