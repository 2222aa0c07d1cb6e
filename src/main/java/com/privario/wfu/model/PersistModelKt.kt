/*
 * Converts firmware update state between FirmwareUpdateStateDocument and a flat PersistProperties
 * key-value store. Reading fetches each key with getTyped, which coerces stored numbers to the
 * requested type. The version and release-notes objects are stored as JSON strings through one
 * shared Gson instance, and the partial block identifier is stored as a nested map. Writing builds
 * the same keys on top of createPersistProperties() and merges them into optional existing
 * properties, so key names must match on both sides for a round trip.
 */
package com.privario.wfu.model

import com.privario.atlas.model.DeviceFirmwareVersion_1_0
import com.privario.atlas.model.FirmwareReleaseNotes_1_0
import com.privario.cdm.JsonExtensions
import com.privario.sabretooth.model.persist.toPersist
import com.privario.sabretooth.model.persist.toSpapiValue
import com.privario.sabretooth.util.persist.PersistProperties
import com.privario.sabretooth.util.persist.locus
import com.privario.spapi.`val`.FirmwareUpdatePartialBlockIdentifierVal
import com.google.gson.GsonBuilder

/**
 * Gson with CDM type adapters registered, built once and shared by reading and writing so the
 * UpdateVersion and ReleaseNotes JSON round-trips.
 */
private val cdmCompatibleGson = JsonExtensions.registerCdmTypes(GsonBuilder()).create()

// Reads a persisted value; numbers are first converted to the requested numeric type.
private inline fun <reified T : Any> PersistProperties.getTyped(key: String): T? {
    val value = get(key)
    // Numbers are converted rather than cast because a boxed Number of another type would fail the
    // cast: a stored Double 3.0 requested as Int would give null, while conversion gives 3.
    return if (value is Number) {
        val converted: Any = when (T::class) {
            Double::class -> value.toDouble()
            Float::class -> value.toFloat()
            Long::class -> value.toLong()
            Int::class -> value.toInt()
            Char::class -> value.toInt().toChar()
            Short::class -> value.toShort()
            Byte::class -> value.toByte()
            // UByte goes through Short, so a stored 200 becomes Short 200 and then UByte 200.
            UByte::class -> value.toShort().toUByte()
            UShort::class -> value.toInt().toUShort()
            UInt::class -> value.toLong().toUInt()
            ULong::class -> value.toDouble().toULong()
            else -> value
        }
        // A number requested as a non-numeric type, such as String, passes through the else branch
        // unchanged and then yields null instead of throwing.
        converted as? T
    } else {
        // Safe cast: a missing key or a value of the wrong type gives null.
        value as? T
    }
}

fun PersistProperties.toFirmwareUpdateStateDocument(): FirmwareUpdateStateDocument {
    // The locus is required, and !! throws when these properties carry none.
    val locus = this.locus!!
    return FirmwareUpdateStateDocument(
        locus = locus,
        updateCheckTimestamp = getTyped<Long>("CheckTimestamp"),
        firmwareUpdateVersion = getTyped<String>("UpdateVersion")?.let {
            // UpdateVersion holds the JSON string that toPersist wrote with the same Gson.
            cdmCompatibleGson.fromJson(it, DeviceFirmwareVersion_1_0::class.java)
        },
        releaseNotes = getTyped<String>("ReleaseNotes")?.let {
            cdmCompatibleGson.fromJson(it, FirmwareReleaseNotes_1_0::class.java)
        },
        isConsentGiven = getTyped<Boolean>("ConsentGiven"),
        failedRetries = getTyped<Int>("FailedRetries"),
        isValid = getTyped<Boolean>("IsVerified"),
        remindedTimes = getTyped<Int>("RemindedTimes"),
        remindRequestedTimestamp = getTyped<Long>("RemindRequestedTimestamp"),
        bundleAbortedChecksum = getTyped<String>("BundleAbortedChecksum"),
        partialBlockIdentifier = (get("PartialBlockIdentifier") as? Map<String, Any?>)?.let {
            // The nested map is wrapped in PersistProperties so it can be decoded. A value that is
            // not a map gives null.
            PersistProperties(it).toPartialBlockIdentifier()
        },
        codeAreaIndex = getTyped<Int>("CodeAreaIndex"),
        blockIndex = getTyped<Int>("BlockIndex"),
        sentBytesCount = getTyped<Int>("SentBytesCount"),
        isBlockVerified = getTyped<Boolean>("IsBlockVerified"),
        isActivated = getTyped<Boolean>("IsActivated")
    )
}

fun PersistProperties.toPartialBlockIdentifier(): FirmwareUpdatePartialBlockIdentifierVal? {
    // Decoding is delegated to toSpapiValue, with fromByteArray as the decoder.
    return toSpapiValue(FirmwareUpdatePartialBlockIdentifierVal::fromByteArray)
}

fun FirmwareUpdateStateDocument.toPersist(properties: PersistProperties? = null): PersistProperties {
    val updateStateDocument = mutableMapOf<String, Any?>()
    // Base entries go in first, so any state key below with the same name overwrites them.
    updateStateDocument.putAll(createPersistProperties())

    // Null fields are still written as null entries. Note that isValid is stored under
    // "IsVerified", matching the reader.
    updateStateDocument.putAll(
        mapOf(
            "CheckTimestamp" to updateCheckTimestamp,
            "UpdateVersion" to firmwareUpdateVersion?.let { cdmCompatibleGson.toJson(it) },
            "ReleaseNotes" to releaseNotes?.let { cdmCompatibleGson.toJson(it) },
            "ConsentGiven" to isConsentGiven,
            "FailedRetries" to failedRetries,
            "IsVerified" to isValid,
            "RemindedTimes" to remindedTimes,
            "RemindRequestedTimestamp" to remindRequestedTimestamp,
            "BundleAbortedChecksum" to bundleAbortedChecksum,
            "PartialBlockIdentifier" to partialBlockIdentifier?.toPersist(),
            "CodeAreaIndex" to codeAreaIndex,
            "BlockIndex" to blockIndex,
            "SentBytesCount" to sentBytesCount,
            "IsBlockVerified" to isBlockVerified,
            "IsActivated" to isActivated
        )
    )

    // Merges into the supplied properties, which may be null.
    return PersistProperties.putAll(properties, updateStateDocument)
}
