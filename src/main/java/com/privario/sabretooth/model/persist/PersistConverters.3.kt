/*
 * Rebuilds a SpapiClientRecord from a persisted key-value map. Each field is read by key through
 * two helpers: one converts stored numbers to the requested numeric type, and the other throws
 * when a required value is absent or of the wrong type. A nested map under "deviceInformation" is
 * wrapped and passed to toDeviceInformation.
 */
package com.privario.sabretooth.model.persist

import com.privario.lego.compattooth.bluetooth.DeviceInformation
import com.privario.sabretooth.util.persist.PersistProperties
import com.privario.spapi.SpapiClientRecord

// Reads the value stored under the key; numbers are converted to the requested numeric type
// first, and a value of any other type yields null.
private inline fun <reified T> PersistProperties.optionalValue(key: String): T? {
    val value = get(key)
    // The conversion lets a value stored as Double 3.0 be read as Int 3; without it, the cast on
    // the return line would yield null.
    val converted: Any? = if (value is Number) {
        when (T::class.java) {
            Double::class.java, Double::class.javaObjectType -> value.toDouble()
            Float::class.java, Float::class.javaObjectType -> value.toFloat()
            Long::class.java, Long::class.javaObjectType -> value.toLong()
            Int::class.java, Int::class.javaObjectType -> value.toInt()
            Char::class.java, Char::class.javaObjectType -> value.toInt().toChar()
            Short::class.java, Short::class.javaObjectType -> value.toShort()
            Byte::class.java, Byte::class.javaObjectType -> value.toByte()
            // Unsigned targets go through a wider signed type, e.g. Int 200 read as UByte becomes
            // Short 200, then UByte 200.
            UByte::class.java -> value.toShort().toUByte()
            UShort::class.java -> value.toInt().toUShort()
            UInt::class.java -> value.toLong().toUInt()
            ULong::class.java -> value.toDouble().toULong()
            else -> value
        }
    } else {
        value
    }
    // The reified safe cast gives null instead of throwing when the type does not match.
    return converted as? T
}

// Like optionalValue, but a missing or mistyped value is an error.
private inline fun <reified T> PersistProperties.requireValue(key: String): T =
    optionalValue<T>(key) ?: throw IllegalArgumentException("Cannot parse type for key '$key'")

// Builds a SpapiClientRecord from the persisted properties.
fun PersistProperties.toSpapiClientRecord(): SpapiClientRecord {
    // Only the outer Map type is checked; its key types are not.
    @Suppress("UNCHECKED_CAST")
    val deviceInformation: DeviceInformation? = (get("deviceInformation") as? Map<String, Any?>)
        ?.let { PersistProperties(it).toDeviceInformation() }
    // The arguments are positional, so their order must match the SpapiClientRecord constructor.
    // The thirteenth argument is always false.
    return SpapiClientRecord(
        requireValue("serviceType"),
        requireValue("identifier"),
        optionalValue("name") ?: "",
        optionalValue("isNameTruncated") ?: false,
        requireValue("locus"),
        requireValue("isBilateral"),
        optionalValue("ownId") ?: 0L,
        optionalValue("otherId") ?: 0L,
        requireValue("model"),
        requireValue("kind"),
        requireValue("bondingOptional"),
        optionalValue("hiSyncId"),
        false,
        requireValue("supportsAsha"),
        deviceInformation
    )
}
