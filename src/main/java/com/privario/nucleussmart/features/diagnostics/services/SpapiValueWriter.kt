/*
 * Writes a SPAPI value as a single JSON primitive, unwrapping it by type. Anything unmatched falls
 * back to its toString text.
 */
package com.privario.nucleussmart.features.diagnostics.services

import com.privario.cdm.JsonExtensions
import com.privario.spapi.`val`.EnumValue
import com.privario.spapi.`val`.IntValue
import com.privario.spapi.`val`.StringValue
import com.privario.spapi.`val`.UuidValue
import com.google.gson.stream.JsonWriter

private object SpapiValueWriter : (JsonWriter, Any?) -> Unit {
    override fun invoke(writer: JsonWriter, value: Any?) {
        // The first matching branch wins. A null value reaches else and is written as the string
        // "null".
        when (value) {
            is IntValue<*> -> writer.value(value.get())
            is EnumValue<*> -> writer.value(value.get().toString())
            is UuidValue -> writer.value(JsonExtensions.serialiseToString(value.get()))
            is StringValue -> writer.value(value.get())
            else -> writer.value(value.toString())
        }
    }
}
