/*
 * Distinguishes the two sound check intro entry points, first time or info button, as one lazily
 * built analytics pair.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class SoundCheckIntroTypeProperty(val value: String): AnalyticsProperty<String> {
    FIRST_TIME("First Time"),
    INFO_BUTTON("Info Button");

    companion object {
        fun key(): String = "Intro Type"
    }

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(),
            value
        )
    }
}
