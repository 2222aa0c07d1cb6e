/*
 * Serialises SPAPI enum values as JSON objects that hold their numeric id and description. The
 * invoke method picks the matching Enum type with a runtime check. It then hands that value's id
 * and description to the shared writeEnum helper, which emits the object.
 */
package com.privario.nucleussmart.features.diagnostics.services

import com.privario.spapi.`val`.BatteryStatusVal
import com.privario.spapi.`val`.ElectrodeFlaggingState2StatusVal
import com.privario.spapi.`val`.ImplantResistorId1TypeVal
import com.privario.spapi.`val`.ImplantResistorId2TypeVal
import com.privario.spapi.`val`.MasterVolumeLimitVal
import com.privario.spapi.`val`.ProcessorBeepsVal
import com.privario.spapi.`val`.ProcessorButtonsVal
import com.privario.spapi.`val`.ProcessorLightsVal
import com.privario.spapi.`val`.SpatialNrActiveVal
import com.privario.spapi.`val`.SpatialNrEnabledVal
import com.google.gson.stream.JsonWriter

private object EnumTypeWriter : (JsonWriter, Any?) -> Unit {

    /**
     * Emits {"id": id, "description": description}. The chained name/value calls return the same
     * writer, and JsonWriter writes a null description as JSON null.
     */
    private fun JsonWriter.writeEnum(id: Number, description: String?) {
        beginObject()
            .name("id").value(id)
            .name("description").value(description)
        endObject()
    }

    override fun invoke(writer: JsonWriter, value: Any?) {
        // Every listed Enum type takes the same path. A value of any other type, or null, matches
        // no branch, so nothing is written.
        when (value) {
            is BatteryStatusVal.Enum -> writer.writeEnum(value.id, value.description)
            is SpatialNrEnabledVal.Enum -> writer.writeEnum(value.id, value.description)
            is SpatialNrActiveVal.Enum -> writer.writeEnum(value.id, value.description)
            is ImplantResistorId1TypeVal.Enum -> writer.writeEnum(value.id, value.description)
            is ImplantResistorId2TypeVal.Enum -> writer.writeEnum(value.id, value.description)
            is ElectrodeFlaggingState2StatusVal.Enum -> writer.writeEnum(value.id, value.description)
            is ProcessorBeepsVal.Enum -> writer.writeEnum(value.id, value.description)
            is ProcessorButtonsVal.Enum -> writer.writeEnum(value.id, value.description)
            is ProcessorLightsVal.Enum -> writer.writeEnum(value.id, value.description)
            is MasterVolumeLimitVal.Enum -> writer.writeEnum(value.id, value.description)
        }
    }
}
