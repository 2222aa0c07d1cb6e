/*
 * Names why the app process ended, mapping each cause to a readable label reported under the key
 * Termination Reason.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class TerminationReasonProperty(val value: String) : AnalyticsProperty<String> {
    APPLICATION_NOT_RESPONDING("Application Not Responding"),
    CRASH("Crash"),
    EXCESSIVE_RESOURCE_USAGE("Excessive Resource Usage"),
    APPLICATION_SELF_TERMINATION("Application Self Termination"),
    INITIATED_BY_APP_FREEZER("Initiated By App Freezer"),
    INITIALIZATION_FAILURE("Initialization Failure"),
    LOW_MEMORY("Low Memory"),
    PACKAGE_UPDATE("Package Update"),
    RUNTIME_PERMISSION_CHANGE("Runtime Permission Change"),
    OS_SIGNALED("OS Signaled"),
    USER_REQUESTED("User Requested"),
    /**
     * Its label spells Multi-user with a hyphen, unlike the constant name.
     */
    USER_STOPPED_RUNNING_ON_MULTIUSER_DEVICE("User Stopped Running On Multi-user Device"),
    UNKNOWN("Unknown");

    /**
     * Built on first read and then shared by every later read of the same constant.
     */
    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }

    companion object {
        fun key(): String = "Termination Reason"
    }
}
