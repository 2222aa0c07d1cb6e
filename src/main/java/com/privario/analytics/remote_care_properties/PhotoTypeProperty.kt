/*
 * Names the three photo types the app can report. Each is sent as its spaced label, such as
 * "Behind The Ear", under "Photo Type".
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Various types of photos
 */
enum class PhotoTypeProperty(val value: String) : AnalyticsProperty<String> {
    BEHIND_THE_EAR("Behind The Ear"),
    DIFFERENT_ANGLE("Different Angle"),
    IMPLANT_SITE_EAR("Implant Site Ear");

    override val keyValue by lazy { KeyValue(key(), value) }

    companion object {
        fun key() = "Photo Type"
    }
}
