package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

/**
 * Quick action
 *
 * @property type [Type] of the quick action
 * @property isSelected indicates if the quick action is currently selected (active)
 * @property key [String] representation of the quick action properties
 *
 */
data class HaQuickAction(
    @SerializedName("type") val type: Type,
    @SerializedName("isSelected") val isSelected: Boolean,
    @SerializedName("key") val key: String,
) {
    enum class Type {
        @SerializedName("SpeechFocus") SpeechFocus,
        @SerializedName("SpeechClarity") SpeechClarity,
        @SerializedName("HearEveryone") HearEveryone,
        @SerializedName("NoiseFilter") NoiseFilter,
        @SerializedName("BassBoost") BassBoost,
        @SerializedName("TrebleBoost") TrebleBoost,
        @SerializedName("StreamingFocus") StreamingFocus,
        @SerializedName("HearAll") HearAll,
    }
}
