/*
 * Converts between SPAPI and device objects and PersistProperties maps in both directions. Reading
 * back, the named readers all go through toSpapiValue, which Base64-decodes the string stored
 * under "bytes" and hands a stream of those bytes to a value factory. Writing, each toPersist
 * builds a map of fields and passes it, together with an optional existing PersistProperties, to
 * PersistProperties.putAll. Nested objects become nested maps: a client record holds its device
 * information's map, which in turn holds its PnP id's map.
 */
package com.privario.sabretooth.model.persist

import android.util.Base64
import com.privario.lego.compattooth.bluetooth.DeviceInformation
import com.privario.lego.compattooth.bluetooth.PnpId
import com.privario.sabretooth.util.persist.PersistProperties
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.`val`.SpapiValue
import com.privario.spapi.`val`.SpatialNrEnabledVal
import com.privario.spapi.`val`.StatusAlarm2Val
import com.privario.spapi.`val`.TrebleVal
import com.privario.spapi.`val`.VolumeVal
import java.io.ByteArrayInputStream

/**
 * Converts the Base64 serialized value stored under "bytes" into a [SpapiValue] instance using [creator].
 */
fun <T : SpapiValue<*>> PersistProperties.toSpapiValue(creator: (ByteArrayInputStream) -> T): T? {
    // A missing "bytes" entry, or one that is not a String, fails with IllegalArgumentException
    // instead of returning null.
    val base64 = get("bytes") as? String
        ?: throw IllegalArgumentException("Cannot parse type for key 'bytes'")
    // Android's Base64.decode throws IllegalArgumentException on malformed input, so a corrupt
    // stored string also fails here.
    val bytes = Base64.decode(base64, Base64.DEFAULT)
    // The stream covers the whole decoded array, and the factory alone decides how much of it to
    // read.
    return creator(ByteArrayInputStream(bytes))
}

/**
 * Unlike the other readers, this unwraps the decoded value with get() and asserts it non-null, so
 * it returns the bare enum.
 */
fun PersistProperties.toSpatialNrEnabled(): SpatialNrEnabledVal.Enum =
    toSpapiValue(SpatialNrEnabledVal::createFromInputStream)!!.get()

/**
 * Returns the decoded wrapper itself, leaving callers to read its contents.
 */
fun PersistProperties.toStatusAlarms(): StatusAlarm2Val? =
    toSpapiValue(StatusAlarm2Val::createFromInputStream)

fun PersistProperties.toTreble(): TrebleVal? =
    toSpapiValue(TrebleVal::createFromInputStream)

fun PersistProperties.toVolume(): VolumeVal? =
    toSpapiValue(VolumeVal::createFromInputStream)

// region SpapiClientRecord

fun SpapiClientRecord.toPersist(properties: PersistProperties? = null) =
    PersistProperties.putAll(
        properties, mapOf(
            "serviceType" to serviceType,
            "identifier" to identifier,
            "name" to name,
            "isNameTruncated" to isNameTruncated,
            "locus" to locus,
            "isBilateral" to isBilateral,
            "ownId" to ownId,
            "otherId" to otherId,
            "model" to model,
            "kind" to kind,
            "hiSyncId" to hiSyncId,
            "bondingOptional" to isBondingOptional,
            "supportsAsha" to isSupportsAsha,
            "deviceInformation" to deviceInformation?.toPersist()
        )
    )

/**
 * modelNumber is stored under the key "deviceModel", so any reader must look it up by that key
 * rather than by the property name. A null pnpId is stored as a null value.
 */
fun DeviceInformation.toPersist(properties: PersistProperties? = null) =
    PersistProperties.putAll(
        properties, mapOf(
            "manufacturerName" to manufacturerName,
            "deviceModel" to modelNumber,
            "serialNumber" to serialNumber,
            "hardwareRevision" to hardwareRevision,
            "firmwareRevision" to firmwareRevision,
            "pnpId" to pnpId?.toPersist()
        )
    )

/**
 * Private, so in this code its map appears only nested inside DeviceInformation.toPersist.
 */
private fun PnpId.toPersist(properties: PersistProperties? = null) =
    PersistProperties.putAll(
        properties, mapOf(
            "vendorIdSource" to vendorIdSource,
            "vendorId" to vendorId,
            "productId" to productId,
            "productVersion" to productVersion
        )
    )

// endregion

// region ProcessorDocument

fun ProcessorDocument.toPersist(properties: PersistProperties? = null): PersistProperties {
    // Base entries produced by the document itself; the map below is added after them.
    val documentProperties = createPersistProperties()
    // Kotlin's Map plus lets the right-hand map win, so a key present in both maps takes the
    // field-derived value. Null fields are kept as null values rather than dropped.
    return PersistProperties.putAll(
        properties, documentProperties + mapOf(
            "firmwareBuild" to firmwareBuild?.toPersist(),
            "deviceNumber" to deviceNumber?.toPersist(),
            "firmwareVersion" to firmwareVersion?.toPersist(),
            "deviceConfiguration" to deviceConfiguration?.toPersist(),
            "classifier" to classifier?.toPersist(),
            "activeProgram" to activeProgram?.toPersist(),
            "volume" to volume?.toPersist(),
            "sensitivity" to sensitivity?.toPersist(),
            "bass" to bass?.toPersist(),
            "treble" to treble?.toPersist(),
            "masterVolume" to masterVolume?.toPersist(),
            "statusAlarms" to statusAlarms?.toPersist(),
            "acknowledgeableAlarms" to acknowledgeableAlarms?.toPersist(),
            "audioInputType" to audioInputType?.toPersist(),
            "audioInputs" to audioInputs?.toPersist(),
            "currentAudioInputState" to currentAudioInputState?.toPersist(),
            "secondStreamGain" to secondStreamGain?.toPersist(),
            "lastKnownLocation" to lastKnownLocation?.toPersist(),
            "hasBeenVerified" to hasBeenVerified,
            "processorCapabilities" to processorCapabilities?.toPersist(),
            "processorButton" to processorButton?.toPersist(),
            "processorBeep" to processorBeep?.toPersist(),
            "processorLight" to processorLight?.toPersist(),
            "spatialNrEnabled" to spatialNrEnabled?.toPersist(),
            "batteryHealthStatus" to batteryHealthStatus?.toPersist(),
            "processorTapControl" to processorTapControl?.toPersist(),
            "firmwareErrorCounters" to firmwareErrorCounters?.toPersist()
        )
    )
}

// endregion
