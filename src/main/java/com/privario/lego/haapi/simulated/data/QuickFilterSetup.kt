/*
 * Describes one quick-filter record whose Gson SerializedName keys map PascalCase JSON fields to
 * properties; StreamerVolume maps to deviceVolume. Volumes and the three noise settings are kept
 * as unparsed strings, while bass, middle and treble are integers.
 */
package com.privario.lego.haapi.simulated.data

import com.google.gson.annotations.SerializedName

internal data class QuickFilterSetup(
    @SerializedName("EnvironmentId")
    val environmentId: Int,
    @SerializedName("Key")
    val key: String,
    @SerializedName("MicrophoneVolume")
    val microphoneVolume: String,
    @SerializedName("StreamerVolume")
    val deviceVolume: String,
    @SerializedName("Bass")
    val bass: Int,
    @SerializedName("Middle")
    val middle: Int,
    @SerializedName("Treble")
    val treble: Int,
    @SerializedName("NoiseReduction")
    val noiseReduction: String,
    @SerializedName("SpeechFocus")
    val speechFocus: String,
    @SerializedName("WindNoiseReduction")
    val windNoiseReduction: String
)
