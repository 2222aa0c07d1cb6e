/*
 * Holds one adjustable level with its bounds, an optional default and display flags.
 */
package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

/**
 * Kotlin defaults apply only through the constructor. Gson creates this class without calling it,
 * so a minValue or maxValue missing from the JSON reads as 0.
 */
data class HaLevel(
    @SerializedName(value = "value")
    val value: Float,

    @SerializedName(value = "isMuted")
    val isMuted: Boolean,

    @SerializedName(value = "minValue")
    val minValue: Float = 0f,

    @SerializedName(value = "maxValue")
    val maxValue: Float = 1f,

    @SerializedName(value = "defaultValue")
    val defaultValue: Float? = null,

    @SerializedName(value = "isVisible")
    val isVisible: Boolean,

    @SerializedName(value = "isEnabled")
    val isEnabled: Boolean,

    @SerializedName(value = "canMute")
    val canMute: Boolean
)
