/*
 * Gives each remote check error a fixed display string and exposes it as an analytics property
 * under the "Error Type" key. The key text matches RemoteCheckErrorProperty's, so a constant used
 * directly and the same constant wrapped there produce equal key and value pairs.
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class RemoteCheckErrorTypeProperty(val value: String) : AnalyticsProperty<String> {
    ALL_TASKS_REQUIRE_UNSUPPORTED_ASHA("All Tasks Require Unsupported ASHA"),
    INCOMPATIBLE_FIRMWARE("Incompatible Firmware"),
    INCOMPATIBLE_OS_AND_FIRMWARE("Incompatible OS And Firmware"),
    INCOMPATIBLE_OS("Incompatible OS"),
    DATA_INTEGRITY_ERROR("Data Integrity Error"),
    PROCESSOR_DISCONNECTED("Processor Disconnected"),
    PROCESSORS_DISCONNECTED("Processors Disconnected"),
    ALL_IMPLANTS_ARE_INCOMPATIBLE("All Implants Are Incompatible"),
    INCOMPATIBLE_IMPLANT("Incompatible Implant"),
    INSUFFICIENT_APP_VERSION("Insufficient App Version"),
    INSUFFICIENT_FIRMWARE_VERSION_ALL_LOCI("Insufficient Firmware Version All Loci"),
    INSUFFICIENT_FIRMWARE_VERSION_SINGLE_LOCUS("Insufficient Firmware Version Single Locus"),
    UNEXPECTED_ERROR("Unexpected Error"),
    BAD_BATTERY_STATUS_ERROR("Bad Battery Status Error");

    /**
     * Built lazily on first read, then cached for that constant.
     */
    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }

    companion object {
        fun key() = "Error Type"
    }
}
