/*
 * Serialises SPAPI set values as an object that holds the raw numeric value and an array naming
 * each flag that is set. Flags are listed for three set types only. They are appended in the fixed
 * order in which the checks appear.
 */
package com.privario.nucleussmart.features.diagnostics.services

import com.privario.spapi.`val`.ClinicallyAllowedFeaturesVal
import com.privario.spapi.`val`.MapAllowedAdjustments2Val
import com.privario.spapi.`val`.ProgramDesiredOutputStateVal
import com.privario.spapi.`val`.SetValue
import com.google.gson.stream.JsonWriter

private object SetTypeWriter : (JsonWriter, Any?) -> Unit {
    override fun invoke(writer: JsonWriter, value: Any?) {
        // Input that is not a SetValue writes nothing. The beginObject here must match the
        // endObject below for the JSON to stay balanced.
        if (value is SetValue) {
            writer
                .beginObject()
                .name("value").value(value.valueAsLong)
                .name("contents").beginArray()
            // A SetValue of any other type matches no branch and gets an empty contents array. For
            // example, a ProgramDesiredOutputStateVal with both flags set gives contents
            // ["CI","ACO"].
            when (value) {
                is MapAllowedAdjustments2Val -> {
                    if (value.isMasterVolume) writer.value("MASTER_VOLUME")
                    if (value.isBassTreble) writer.value("BASS_TREBLE")
                }
                is ProgramDesiredOutputStateVal -> {
                    if (value.isCi) writer.value("CI")
                    if (value.isAco) writer.value("ACO")
                }
                is ClinicallyAllowedFeaturesVal -> {
                    if (value.isTelecoil) writer.value("TELECOIL")
                    if (value.isWiredAccessory) writer.value("WIRED_ACCESSORY")
                    if (value.isAutoTelecoil) writer.value("AUTO_TELECOIL")
                    if (value.isWirelessAccessory) writer.value("WIRELESS_ACCESSORY")
                    if (value.isVolume) writer.value("VOLUME")
                    if (value.isSensitivity) writer.value("SENSITIVITY")
                    if (value.isSpatialNr) writer.value("SPATIAL_NR")
                    if (value.isTinnitusMasker) writer.value("TINNITUS_MASKER")
                }
            }
            // Closes the contents array and then the enclosing object, in reverse order of
            // opening.
            writer.endArray()
                .endObject()
        }
    }
}
