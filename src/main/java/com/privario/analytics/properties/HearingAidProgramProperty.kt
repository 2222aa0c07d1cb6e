/*
 * Enumerates hearing aid program types as an analytics property. Each constant's keyValue pairs
 * its display string with the key "Program Type" and is built lazily on first access.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class HearingAidProgramProperty(val value: String) : AnalyticsProperty<String> {
    ALL_AROUND("All Around"),
    RESTAURANT("Restaurant"),
    OUTDOOR("Outdoor"),
    ACOUSTIC_PHONE("Acoustic Phone"),
    TELECOIL_PHONE("Telecoil Phone"),
    TELECOIL_LOOP("Telecoil Loop"),
    REM_TEST("Rem Test"),
    DAI("DAI"),
    LECTURE("Lecture"),
    HEAR_IN_NOISE("Hear In Noise"),
    PARTY("Party"),
    TRAFFIC("Traffic"),
    CHURCH("Church"),
    AUTO_PHONE("Auto Phone"),
    SPOUSE_MIC("Spouse Mic"),
    SAS_STREAMER("SAS Streamer"),
    IPHONE("iPhone"),
    BTB("BTB"),
    UNKNOWN("Unknown"),
    MUSIC("Music"),
    /**
     * NA reports "N/A", while UNKNOWN reports "Unknown", so the two reach analytics as separate
     * values.
     */
    NA("N/A");

    companion object {
        fun key() = "Program Type"
    }

    override val keyValue: KeyValue<String> by lazy { KeyValue(key(), value) }
}
