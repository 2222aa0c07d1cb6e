/*
 * Holds a serializable snapshot of a hearing aid's identity, volumes, programs, accessories, quick
 * actions and phone-clip pairing state. Gson names every field explicitly. `toCachedState` builds
 * the snapshot from a live `HaHearingAid`. `createGsonDeserializer` supplies the Gson instance
 * that reads it back, with missing fields falling back to defaults.
 */
package com.privario.lego.haapi

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

data class HaCachedState(
    @SerializedName("model") val model: String,
    @SerializedName("brand") val brand: HaBrand,
    @SerializedName("serialNumber") val serialNumber: String,
    @SerializedName("firmwareVersion") val firmwareVersion: String,
    @SerializedName("side") val side: HaSide?,
    @SerializedName("batteryType") val batteryType: HaBatteryType,
    @SerializedName("microphoneVolume") val microphoneVolume: HaLevel?,
    @SerializedName("deviceVolume") val deviceVolume: HaLevel?,
    @SerializedName("availablePrograms") val availablePrograms: List<HaProgram>,
    @SerializedName("availableAccessories") val availableAccessories: List<HaProgram>,
    @SerializedName("selectedProgram") val selectedProgram: HaProgram?,
    @SerializedName("selectedAccessory") val selectedAccessory: HaProgram?,
    @SerializedName("quickActions") val quickActions: List<HaQuickAction>,
    @SerializedName("phoneClipPairingState") val nullablePhoneClipPairingState: HaPhoneClipPairingState?
) {
    /**
     * The stored field is nullable because deserialized data may lack a pairing state. Callers
     * read this getter instead, which maps null to `NotPaired`.
     */
    val phoneClipPairingState: HaPhoneClipPairingState get() =
        nullablePhoneClipPairingState ?: HaPhoneClipPairingState.NotPaired

    companion object {
        /**
         * Placeholder snapshot: identity strings are "Unknown", enums use their `Unknown` values,
         * optional fields are null and lists are empty.
         */
        val DEFAULT = HaCachedState(
            "Unknown",
            HaBrand.Unknown,
            "Unknown",
            "Unknown",
            null,
            HaBatteryType.Unknown,
            null,
            null,
            emptyList(),
            emptyList(),
            null,
            null,
            emptyList(),
            HaPhoneClipPairingState.NotPaired
        )
    }
}

/**
 * Decoding a `HaCachedState` with this Gson goes through `HaCachedStateInstanceCreator`, which
 * fills missing fields with defaults. `HaEnvironment` is handled by its own registered creator.
 */
fun HaCachedState.Companion.createGsonDeserializer(): Gson {
    return GsonBuilder()
        .registerTypeAdapter(HaEnvironment::class.java, HaEnvironmentInstanceCreator())
        .registerTypeAdapter(HaCachedState::class.java, HaCachedStateInstanceCreator())
        .create()
}

/**
 * Arguments are positional, so their order must match the constructor's parameter order.
 */
fun HaHearingAid.toCachedState(): HaCachedState =
    HaCachedState(
        model,
        brand,
        serialNumber,
        firmwareVersion,
        side,
        batteryType,
        microphoneVolume,
        deviceVolume,
        availablePrograms,
        availableAccessories,
        selectedProgram,
        selectedAccessory,
        quickActions,
        phoneClipPairingState
    )
