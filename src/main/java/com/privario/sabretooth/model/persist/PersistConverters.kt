package com.privario.sabretooth.model.persist

import android.util.Base64
import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities
import com.privario.nucleussmart.device.abstraction.spapi.model.ProgramMap
import com.privario.sabretooth.util.persist.PersistProperties
import com.privario.spapi.`val`.AcknowledgeableAlarmsVal
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.AutomaticClassifierConfigurationVal
import com.privario.spapi.`val`.BassVal
import com.privario.spapi.`val`.BatteryHealthStatusVal
import com.privario.spapi.`val`.ControlActiveProgramVal
import com.privario.spapi.`val`.DeviceConfigurationVersion1ClazzVal
import com.privario.spapi.`val`.FirmwareVersionBuildTypeVal
import com.privario.spapi.`val`.FirmwareVersionVal
import com.privario.spapi.`val`.SpapiValue
import com.privario.spapi.`val`.StatusClassifierVal
import com.privario.spapi.`val`.StatusCurrentAudioInputActiveVal
import java.io.ByteArrayOutputStream
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.service.base.location.Location
import com.privario.sabretooth.util.persist.getLocus
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.`val`.MapAllowedAdjustments2Val
import com.privario.spapi.`val`.MapUuidVal
import com.privario.spapi.`val`.MasterVolumeVal
import com.privario.spapi.`val`.ProgramDesiredOutputStateVal
import com.privario.spapi.`val`.combined.CombinedMapVal

internal fun PersistProperties.toAcknowledgeableAlarms(): AcknowledgeableAlarmsVal? =
        toSpapiValue { AcknowledgeableAlarmsVal().apply { fromPersistByteArray(it) } }

/**
 * A null from toSpapiValue throws NullPointerException here; toAudioInput, toAudioInputState,
 * toAutomaticClassifierConfiguration and toDeviceConfiguration behave the same way.
 */
internal fun PersistProperties.toActiveProgram(): ControlActiveProgramVal.Enum =
        toSpapiValue { ControlActiveProgramVal().apply { fromPersistByteArray(it) } }!!.get()

internal fun PersistProperties.toAudioInput() : AudioInputVal =
    toSpapiValue { AudioInputVal().apply { fromPersistByteArray(it) } }!!

internal fun PersistProperties.toAudioInputState(): StatusCurrentAudioInputActiveVal.Enum =
    toSpapiValue { StatusCurrentAudioInputActiveVal().apply { fromPersistByteArray(it) } }!!.get()

/**
 * Unlike the required converters, a null value yields null instead of throwing; toClassifier
 * behaves the same way.
 */
internal fun PersistProperties.toAudioInputType(): AudioInputTypeVal.Enum? =
    toSpapiValue { AudioInputTypeVal().apply { fromPersistByteArray(it) } }?.get()

/**
 * Each element must be a map of persisted properties, and a missing value inside it throws through
 * toAudioInput.
 */
internal fun List<Any?>.toAudioInputs() =
    this.map { PersistProperties(it as Map<String, Any?>).toAudioInput() }

internal fun PersistProperties.toAutomaticClassifierConfiguration() : AutomaticClassifierConfigurationVal =
    toSpapiValue { AutomaticClassifierConfigurationVal().apply { fromPersistByteArray(it) } }!!

/**
 * Helper function to serialise a [SpapiValue] into a B64 string, for persisting.
 */
internal fun SpapiValue<*>.toBase64String(): String {
    // Base64.DEFAULT wraps lines every 76 characters and ends with a newline, so whatever decodes
    // this string must accept line breaks.
    val output = ByteArrayOutputStream()
    toPersistByteArray(output)
    return Base64.encodeToString(output.toByteArray(), Base64.DEFAULT)
}

internal fun PersistProperties.toBass(): BassVal? =
        toSpapiValue { BassVal().apply { fromPersistByteArray(it) } }

internal fun PersistProperties.toBatteryHealthStatus(): BatteryHealthStatusVal? =
        toSpapiValue { BatteryHealthStatusVal().apply { fromPersistByteArray(it) } }

/**
 * Converts [FirmwareVersionVal] to persist map
 */
internal fun FirmwareVersionVal.toCdmPersist(properties: PersistProperties? = null): PersistProperties {
    // Every field is required: any null one throws NullPointerException before anything is stored.
    // hardwarePlatform is kept as a one-character string, so a value of 65 becomes "A".
    return PersistProperties.putAll(properties, mapOf(
            "productPlatform" to productPlatform!!.get().toShort().toInt(),
            "revision" to revision!!.get().toShort().toInt(),
            "hardwarePlatform" to hardwarePlatform!!.get().toShort().toInt().toChar().toString(),
            "majorRevision" to majorRevision!!.get().toShort().toInt(),
            "buildType" to when (buildType!!.get() as FirmwareVersionBuildTypeVal.Enum) {
                // The cast makes this when exhaustive, so adding a build type constant fails to
                // compile until it gets a letter here.
                FirmwareVersionBuildTypeVal.Enum.DEVELOPMENT -> "!"
                FirmwareVersionBuildTypeVal.Enum.STANDARD_CLINICAL_RELEASE -> "F"
                FirmwareVersionBuildTypeVal.Enum.EMC_BUILD -> "E"
                FirmwareVersionBuildTypeVal.Enum.TEST_BUILD -> "T"
                FirmwareVersionBuildTypeVal.Enum.EXPERIMENTAL_CLINICAL_RELEASE -> "X"
                FirmwareVersionBuildTypeVal.Enum.HAND_PROSTHESIS -> "H"
                FirmwareVersionBuildTypeVal.Enum.FAST_CLINICAL_RELEASE -> "Z"
            },
            "minorRevision" to minorRevision!!.get().toShort().toInt()
    ))
}

internal fun PersistProperties.toClassifier(): StatusClassifierVal.Enum? =
        toSpapiValue { StatusClassifierVal().apply { fromPersistByteArray(it) } }?.get()

/**
 * Converts [PersistProperties] to [ProcessorCapabilities].
 */
internal fun PersistProperties.toControlCapabilities(): ProcessorCapabilities =
        ProcessorCapabilities(values.map { (it as Number).toInt() }.toHashSet())

internal fun PersistProperties.toDeviceConfiguration(): DeviceConfigurationVersion1ClazzVal =
        toSpapiValue { DeviceConfigurationVersion1ClazzVal().apply { fromPersistByteArray(it) } }!!

/**
 * Converts this [PersistProperties] to [DeviceConfigurationContainer].
 */
internal fun PersistProperties.toDeviceConfigurationContainer() = DeviceConfigurationContainer(
        configuration = PersistProperties(get("configuration") as? Map<String, Any?>).toDeviceConfiguration(),
        programMaps = (get("programs") as? List<*>)!!.map {
            // This cast also smart-casts it for the lines below, so a non-map entry throws
            // ClassCastException here; only the Map type is checked, not its key or value types.
            it as Map<String, Any>
            ProgramMap(
                    program = PersistProperties((it["program"] as? Map<String, Any?>)!!).toProgram(),
                    map = PersistProperties((it["map"] as? Map<String, Any?>)!!).toMap()
            )
        },
        recipient = PersistProperties((get("recipient") as? Map<String, Any?>)!!).toRecipient(),
        implant = PersistProperties((get("implant") as? Map<String, Any?>)!!).toImplant(),
        processorSettings = PersistProperties((get("processorSettings") as? Map<String, Any?>)!!).toProcessorSettings(),
        // A numeric value is not accepted as a boolean
        isDataMissing = get("isDataMissing") as? Boolean
                ?: throw IllegalArgumentException("Cannot parse type for key 'isDataMissing'")
)

// Reads a stored value, converting stored numbers to the requested type; fails if it cannot be read as T.
private inline fun <reified T : Any> PersistProperties.requireValue(key: String): T {
    val value = get(key)
    // Stored numbers can come back as a different numeric type than was written, so they are
    // converted to the requested type; anything else passes through unchanged.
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
            // Widening to Long first keeps a Double such as 3.0E9 intact, where toInt would clamp
            // it to Int.MAX_VALUE.
            UInt::class -> value.toLong().toUInt()
            // Going through Double loses precision above 2^53 and clamps negatives to zero.
            ULong::class -> value.toDouble().toULong()
            else -> value
        }
    } else {
        value
    }
    // A missing key or a non-convertible value throws, so every requested field is mandatory.
    return converted as? T ?: throw IllegalArgumentException("Cannot parse type for key '$key'")
}

fun PersistProperties.toLocation(): Location = Location(
    timestamp = requireValue<Long>("timestamp"),
    latitude = requireValue<Double>("latitude"),
    longitude = requireValue<Double>("longitude"),
    accuracy = requireValue<Float>("accuracy")
)

fun PersistProperties.toMap(): CombinedMapVal = toSpapiValue { CombinedMapVal(it) }!!

fun PersistProperties.toMapAllowedAdjustments(): MapAllowedAdjustments2Val = toSpapiValue { MapAllowedAdjustments2Val(it) }!!

fun PersistProperties.toMapUuid(): MapUuidVal = toSpapiValue { MapUuidVal(it) }!!

/**
 * Only master volume may be absent; the other converters throw on null.
 */
fun PersistProperties.toMasterVolume(): MasterVolumeVal? = toSpapiValue { MasterVolumeVal(it) }

fun PersistProperties.toOutputState(): ProgramDesiredOutputStateVal = toSpapiValue { ProgramDesiredOutputStateVal(it) }!!

fun PairingDocument.toPersist(properties: PersistProperties? = null): PersistProperties = PersistProperties.putAll(properties, createPersistProperties() + mapOf("record" to record?.toPersist()))
fun PersistProperties.toPairingDocument(): PairingDocument {
    val locus: Locus = getLocus()!!
    @Suppress("UNCHECKED_CAST")
    val record: SpapiClientRecord? = (get("record") as? Map<String, Any?>)?.let { PersistProperties(it).toSpapiClientRecord() }
    return PairingDocument(
        locus = locus,
        record = record
    )
}
