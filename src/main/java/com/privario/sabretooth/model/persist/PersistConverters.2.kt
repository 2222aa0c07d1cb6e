/*
 * Converts between PersistProperties maps and domain values. Location fields go through
 * requireValue, which coerces stored numbers to the requested numeric type. The spapi values are
 * built by toSpapiValue with a constructor lambda. Pairing documents round-trip by nesting the
 * record's persisted form under the "record" key.
 */
package com.privario.sabretooth.model.persist

import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.service.base.location.Location
import com.privario.sabretooth.util.persist.PersistProperties
import com.privario.sabretooth.util.persist.getLocus
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.`val`.MapAllowedAdjustments2Val
import com.privario.spapi.`val`.MapUuidVal
import com.privario.spapi.`val`.MasterVolumeVal
import com.privario.spapi.`val`.ProgramDesiredOutputStateVal
import com.privario.spapi.`val`.combined.CombinedMapVal

// Reads a stored value, converting stored numbers to the requested type; fails if it cannot be read as T.
private inline fun <reified T : Any> PersistProperties.requireValue(key: String): T {
    val value = get(key)
    // A number may come back as a different numeric type than was written, so it is converted
    // first; for example, 5.0 requested as Long becomes 5L.
    val converted: Any? = if (value is Number) {
        when (T::class) {
            Double::class -> value.toDouble()
            Float::class -> value.toFloat()
            Long::class -> value.toLong()
            Int::class -> value.toInt()
            Char::class -> value.toInt().toChar()
            Short::class -> value.toShort()
            Byte::class -> value.toByte()
            UByte::class -> value.toShort().toUByte()
            UShort::class -> value.toInt().toUShort()
            UInt::class -> value.toLong().toUInt()
            ULong::class -> value.toDouble().toULong()
            else -> value
        }
    } else {
        value
    }
    // Non-number values are only cast, so a null or mismatched value throws
    // IllegalArgumentException naming the key.
    return converted as? T ?: throw IllegalArgumentException("Cannot parse type for key '$key'")
}

fun PersistProperties.toLocation(): Location = Location(
    timestamp = requireValue<Long>("timestamp"),
    latitude = requireValue<Double>("latitude"),
    longitude = requireValue<Double>("longitude"),
    accuracy = requireValue<Float>("accuracy")
)

/**
 * The !! turns a null result from toSpapiValue into a NullPointerException; toMasterVolume is the
 * one converter here that returns null instead.
 */
fun PersistProperties.toMap(): CombinedMapVal = toSpapiValue { CombinedMapVal(it) }!!

fun PersistProperties.toMapAllowedAdjustments(): MapAllowedAdjustments2Val = toSpapiValue { MapAllowedAdjustments2Val(it) }!!

fun PersistProperties.toMapUuid(): MapUuidVal = toSpapiValue { MapUuidVal(it) }!!

fun PersistProperties.toMasterVolume(): MasterVolumeVal? = toSpapiValue { MasterVolumeVal(it) }

fun PersistProperties.toOutputState(): ProgramDesiredOutputStateVal = toSpapiValue { ProgramDesiredOutputStateVal(it) }!!

/**
 * Given properties are merged with createPersistProperties(); a null record is still written as a
 * null "record" entry.
 */
fun PairingDocument.toPersist(properties: PersistProperties? = null): PersistProperties = PersistProperties.putAll(properties, createPersistProperties() + mapOf("record" to record?.toPersist()))
fun PersistProperties.toPairingDocument(): PairingDocument {
    // A missing locus throws NullPointerException.
    val locus: Locus = getLocus()!!
    @Suppress("UNCHECKED_CAST")
    val record: SpapiClientRecord? = (get("record") as? Map<String, Any?>)?.let { PersistProperties(it).toSpapiClientRecord() }
    return PairingDocument(
        locus = locus,
        record = record
    )
}
