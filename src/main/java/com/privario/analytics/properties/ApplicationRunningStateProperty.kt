/*
 * Reports the application's lifecycle state, such as started or backgrounded, under the "Running
 * State" analytics key.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class ApplicationRunningStateProperty(val value: String) : AnalyticsProperty<String> {

    BACKGROUNDED("Backgrounded"),
    FOREGROUNDED("Foregrounded"),
    STARTED("Started"),
    TERMINATED("Terminated");

    /**
     * Pairs the "Running State" key with this constant's string the first time it is read.
     */
    override val keyValue: KeyValue<String> by lazy { KeyValue<String>(ApplicationRunningStateProperty.key(), value) }

    companion object {
        fun key() = "Running State"
    }
}
