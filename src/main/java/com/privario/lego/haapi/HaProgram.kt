/*
 * Holds one program's settings as an immutable data class whose fields Gson binds to the JSON keys
 * named by each @SerializedName. Speech focus, wind noise reduction and noise reduction each keep
 * a current and a default value. The two flags below are computed on every read, not stored.
 */
package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

data class HaProgram(
    @SerializedName("name")
    val name: String,

    @SerializedName("programIndex")
    val programIndex: Int,

    @SerializedName("environment")
    val environment: HaEnvironment,

    @SerializedName("isAutoProgram")
    val isAutoProgram: Boolean,

    @SerializedName("isStreamingProgram")
    val isStreamingProgram: Boolean,

    @SerializedName("accessoryType")
    val accessoryType: HaAccessoryType,

    @SerializedName("speechFocus")
    val speechFocus: HaSpeechFocusState,

    @SerializedName("defaultSpeechFocus")
    val defaultSpeechFocus: HaSpeechFocusState,

    @SerializedName("windNoiseReduction")
    val windNoiseReduction: HaWindNoiseReductionState,

    @SerializedName("defaultWindNoiseReduction")
    val defaultWindNoiseReduction: HaWindNoiseReductionState,

    @SerializedName("noiseReduction")
    val noiseReduction: HaNoiseReductionState,

    @SerializedName("defaultNoiseReduction")
    val defaultNoiseReduction: HaNoiseReductionState,

    @SerializedName("availableFilters")
    val availableFilters: List<HaQuickAction> = emptyList(),

    @SerializedName("category")
    val category: HaProgramCategory,

    @SerializedName("isAccessory")
    val isAccessory: Boolean,

    @SerializedName("isMixInStream")
    val isMixInStream: Boolean
) {

    /**
     * True only when programIndex is 10 or 11 (10 gives true, 12 gives false); it reads the index,
     * not isMixInStream, so the two can differ.
     */
    val isMixIn: Boolean
        get() = programIndex in 10..11

    val isProgram: Boolean
        get() = !isAccessory
}
