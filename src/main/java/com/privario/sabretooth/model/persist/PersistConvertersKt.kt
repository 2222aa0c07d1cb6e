@file:JvmName("PersistConvertersKt")

package com.privario.sabretooth.model.persist

import com.privario.lego.compattooth.bluetooth.PnpId
import com.privario.sabretooth.util.persist.PersistProperties
import com.privario.spapi.`val`.ProcessorBeepsVal
import com.privario.spapi.`val`.ProcessorButtonsVal

// Converts persisted properties into a Bluetooth PnpId and into processor beep and button enum values.

// Persisted numbers may come back as any Number type, so each one is narrowed to Int.
fun PersistProperties.toPnpId() =
    PnpId(
        (get("vendorIdSource") as? Number)?.toInt(),
        (get("vendorId") as? Number)?.toInt(),
        (get("productId") as? Number)?.toInt(),
        (get("productVersion") as? Number)?.toInt()
    )

/**
 * Returns null when toSpapiValue yields no beep value; otherwise returns the enum read from the
 * ProcessorBeepsVal it built.
 */
fun PersistProperties.toProcessorBeep(): ProcessorBeepsVal.Enum? {
    val value = toSpapiValue { ProcessorBeepsVal(it) }
    return value?.get()
}

/**
 * Same pattern as toProcessorBeep, but builds a ProcessorButtonsVal before reading its enum.
 */
fun PersistProperties.toProcessorButton(): ProcessorButtonsVal.Enum? {
    val value = toSpapiValue { ProcessorButtonsVal(it) }
    return value?.get()
}
