/*
 * Enumerates the hearing tracker tips as an analytics property. The reported values are full
 * sentences, and the constant names mirror them word for word.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class HearingTrackerTipProperty(val value: String) : AnalyticsProperty<String> {
    ENCOURAGE_YOUR_CHILD_TO_KEEP_THEIR_COIL_ON("Encourage your child to keep their coil on"),
    PREVENT_THE_COIL_FROM_FALLING_OFF("Prevent the coil from falling off"),
    SHOW_YOUR_CHILD_HOW_TO_PUT_THEIR_COIL_BACK_ON("Show your child how to put their coil back on"),
    DO_AN_ACTIVITY_THAT_ENCOURAGES_CONVERSATION("Do an activity that encourages conversation"),
    DO_AN_ACTIVITY_THAT_INVOLVES_LISTENING("Do an activity that involves listening"),
    USE_A_WIRELESS_DEVICE("Use a wireless device");

    companion object {
        fun key() = "Tip"
    }

    /**
     * The pair is built on first access and then reused. Each constant's keyValue pairs its
     * sentence with the key "Tip".
     */
    override val keyValue by lazy {
        KeyValue(key(), value)
    }
}
