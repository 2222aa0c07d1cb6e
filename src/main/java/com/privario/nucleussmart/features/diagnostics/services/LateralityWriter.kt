/*
 * Writes a Laterality as a JSON string made from the lowercased simple name of its runtime class.
 */
package com.privario.nucleussmart.features.diagnostics.services

import com.privario.sabretooth.model.Laterality
import com.google.gson.stream.JsonWriter

internal object LateralityWriter : (JsonWriter, Laterality) -> Unit {
    override fun invoke(writer: JsonWriter, value: Laterality) {
        val laterality = value.javaClass.simpleName.lowercase()
        writer.value(laterality)
    }
}
