/*
 * Rebuilds a `HaCachedState` from JSON field by field, substituting a default whenever a key is
 * absent. Absent strings become "Unknown", brand and battery type become `Unknown`, lists become
 * empty, and the remaining optional fields stay null. Nested values are decoded through the
 * deserialization context, so adapters registered on the same Gson also apply to them. If no
 * context is passed, every non-string field takes its default.
 */
package com.privario.lego.haapi

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class HaCachedStateInstanceCreator : JsonDeserializer<HaCachedState> {

    @Suppress("ComplexMethod")
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): HaCachedState {
        // A null element is treated as an empty object, so every field falls back to its default;
        // an element that isn't a JSON object would make `asJsonObject` throw.
        val obj = json?.asJsonObject ?: JsonObject()

        // Indexing a `JsonObject` returns null for an absent key, which triggers the "Unknown"
        // fallback.
        val model = obj["model"]?.asString ?: "Unknown"
        val brand = context?.deserialize<HaBrand>(obj["brand"], HaBrand::class.java)
            ?: HaBrand.Unknown
        val serialNumber = obj["serialNumber"]?.asString ?: "Unknown"
        val firmwareVersion = obj["firmwareVersion"]?.asString ?: "Unknown"
        // Side, both volumes, the selections and the pairing state have no fallback and may end up
        // null.
        val side = context?.deserialize<HaSide>(obj["side"], HaSide::class.java)
        val batteryType = context?.deserialize<HaBatteryType>(obj["batteryType"], HaBatteryType::class.java)
            ?: HaBatteryType.Unknown
        val microphoneVolume = context?.deserialize<HaLevel>(obj["microphoneVolume"], HaLevel::class.java)
        val deviceVolume = context?.deserialize<HaLevel>(obj["deviceVolume"], HaLevel::class.java)
        // Lists are decoded as arrays, because a class literal cannot carry a generic element
        // type, and then converted to `List`. A missing key yields an empty list.
        val availablePrograms = context?.deserialize<Array<HaProgram>>(obj["availablePrograms"], Array<HaProgram>::class.java)?.toList() ?: emptyList()
        val availableAccessories = context?.deserialize<Array<HaProgram>>(obj["availableAccessories"], Array<HaProgram>::class.java)?.toList() ?: emptyList()
        val selectedProgram = context?.deserialize<HaProgram>(obj["selectedProgram"], HaProgram::class.java)
        val selectedAccessory = context?.deserialize<HaProgram>(obj["selectedAccessory"], HaProgram::class.java)
        val quickActions = context?.deserialize<Array<HaQuickAction>>(obj["quickActions"], Array<HaQuickAction>::class.java)?.toList() ?: emptyList()
        // Kept nullable here; the `phoneClipPairingState` getter later turns null into
        // `NotPaired`.
        val phoneClipPairingState = context?.deserialize<HaPhoneClipPairingState>(obj["phoneClipPairingState"], HaPhoneClipPairingState::class.java)

        return HaCachedState(
            model = model,
            brand = brand,
            serialNumber = serialNumber,
            firmwareVersion = firmwareVersion,
            side = side,
            batteryType = batteryType,
            microphoneVolume = microphoneVolume,
            deviceVolume = deviceVolume,
            availablePrograms = availablePrograms,
            availableAccessories = availableAccessories,
            selectedProgram = selectedProgram,
            selectedAccessory = selectedAccessory,
            quickActions = quickActions,
            nullablePhoneClipPairingState = phoneClipPairingState
        )
    }
}
