/*
 * Pairs each environment program with a numeric id and a JSON string equal to its name.
 * HaEnvironmentInstanceCreator matches incoming strings against the Kotlin names, maps Restaurant
 * to HearInNoise and maps anything unmatched to Unknown.
 */
package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

/**
 * List of environment programs.
 */
enum class HaEnvironment(val id: Int) {

    /**
     * Ids run from 0 to 18 in declaration order, so id equals ordinal for every constant except
     * Unknown.
     */
    @SerializedName(value = "AllAround")
    AllAround(0),

    @SerializedName(value = "HearInNoise")
    HearInNoise(1),

    @SerializedName(value = "Music")
    Music(2),

    @SerializedName(value = "Outdoor")
    Outdoor(3),

    @SerializedName(value = "AcousticPhone")
    AcousticPhone(4),

    @SerializedName(value = "TelecoilPhone")
    TelecoilPhone(5),

    @SerializedName(value = "TelecoilLoop")
    TelecoilLoop(6),

    @SerializedName(value = "RemTest")
    RemTest(7),

    @SerializedName(value = "DAI")
    DAI(8),

    @SerializedName(value = "Lecture")
    Lecture(9),

    @SerializedName(value = "UltraFocus")
    UltraFocus(10),

    @SerializedName(value = "Party")
    Party(11),

    @SerializedName(value = "Traffic")
    Traffic(12),

    @SerializedName(value = "Church")
    Church(13),

    @SerializedName(value = "AutoPhone")
    AutoPhone(14),

    @SerializedName(value = "SpouseMic")
    SpouseMic(15),

    @SerializedName(value = "SASStreamer")
    SASStreamer(16),

    @SerializedName(value = "IPhone")
    IPhone(17),

    @SerializedName(value = "BTB")
    BTB(18),

    /**
     * 0xff is 255, outside 0–18, so no other constant shares this id.
     */
    @SerializedName(value = "Unknown")
    Unknown(0xff)
}
