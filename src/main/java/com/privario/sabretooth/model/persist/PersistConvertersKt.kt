/*
 * Rebuilds typed processor data from persisted property maps. toProcessorDocument is the entry
 * point for a whole processor: it reads each key, wraps every nested map in a new
 * PersistProperties and passes it to the matching per-field converter, while list values go to
 * list converters such as toFirmwareErrorCounters. Most single-value converters pass a
 * fromByteArray factory to toSpapiValue and differ only in what happens on a null result: some
 * return it, others turn it into a NullPointerException with a non-null assertion. Numbers are
 * read through Number casts, so any numeric type stored under a key is accepted.
 */
@file:JvmName("PersistConvertersKt")
@file:JvmMultifileClass

package com.privario.sabretooth.model.persist

import com.privario.nucleussmart.device.abstraction.spapi.model.FirmwareErrorCounter
import com.privario.spapi.`val`.combined.CombinedImplantVal
import com.privario.spapi.`val`.FirmwareVersionMinorRevisionVal
import com.privario.spapi.`val`.FirmwareVersionMajorRevisionVal
import com.privario.spapi.`val`.FirmwareVersionHardwarePlatformVal
import com.privario.spapi.`val`.FirmwareVersionRevisionVal
import com.privario.spapi.`val`.FirmwareVersionProductPlatformVal
import com.privario.spapi.`val`.FirmwareVersionBuildTypeVal
import com.privario.spapi.`val`.FirmwareVersionVal
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.CoreFirmwareBuildVal
import com.privario.lego.compattooth.bluetooth.PnpId
import com.privario.sabretooth.util.persist.PersistProperties
import com.privario.spapi.`val`.ProcessorBeepsVal
import com.privario.spapi.`val`.ProcessorButtonsVal
import com.privario.sabretooth.model.toSide
import com.privario.sabretooth.util.persist.locus
import com.privario.spapi.`val`.Icon2Val
import com.privario.spapi.`val`.ProcessorLightsVal
import com.privario.spapi.`val`.ProcessorTapControlVal
import com.privario.spapi.`val`.RecipientVersion1ClazzVal
import com.privario.spapi.`val`.SensitivityVal
import com.privario.spapi.`val`.combined.CombinedProcessorSettingsVal
import com.privario.spapi.`val`.combined.CombinedProgramVal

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
 * Returns null when toSpapiValue yields null for the stored properties; otherwise returns the enum
 * that the decoded value's get() produces. toProcessorDocument calls it on the nested
 * "processorBeep" map.
 */
fun PersistProperties.toProcessorBeep(): ProcessorBeepsVal.Enum? {
    val value = toSpapiValue(ProcessorBeepsVal::fromByteArray)
    return value?.get()
}

/**
 * Follows the same null rule as toProcessorBeep but decodes the button value; toProcessorDocument
 * calls it on the nested "processorButton" map.
 */
fun PersistProperties.toProcessorButton(): ProcessorButtonsVal.Enum? {
    val value = toSpapiValue(ProcessorButtonsVal::fromByteArray)
    return value?.get()
}

/**
 * Arguments are positional, so their order must match the ProcessorDocument constructor. The
 * generic map casts are unchecked because of erasure, which is why the warning is suppressed. A
 * key that is absent or holds something other than a map or list gives null for that field. A
 * missing locus throws a NullPointerException before any field is read. "secondStreamGain" is
 * decoded with toSensitivity, the same converter used for "sensitivity".
 */
@Suppress("UNCHECKED_CAST")
fun PersistProperties.toProcessorDocument(): ProcessorDocument = ProcessorDocument(
    locus!!.toSide(),
    (get("firmwareBuild") as? Map<String, Any?>)?.let { PersistProperties(it).toFirmwareBuild() },
    (get("deviceNumber") as? Map<String, Any?>)?.let { PersistProperties(it).toDeviceNumber() },
    (get("firmwareVersion") as? Map<String, Any?>)?.let { PersistProperties(it).toFirmwareVersion() },
    (get("deviceConfiguration") as? Map<String, Any?>)?.let { PersistProperties(it).toDeviceConfigurationContainer() },
    (get("classifier") as? Map<String, Any?>)?.let { PersistProperties(it).toClassifier() },
    (get("activeProgram") as? Map<String, Any?>)?.let { PersistProperties(it).toActiveProgram() },
    (get("volume") as? Map<String, Any?>)?.let { PersistProperties(it).toVolume() },
    (get("sensitivity") as? Map<String, Any?>)?.let { PersistProperties(it).toSensitivity() },
    (get("bass") as? Map<String, Any?>)?.let { PersistProperties(it).toBass() },
    (get("treble") as? Map<String, Any?>)?.let { PersistProperties(it).toTreble() },
    (get("masterVolume") as? Map<String, Any?>)?.let { PersistProperties(it).toMasterVolume() },
    (get("statusAlarms") as? Map<String, Any?>)?.let { PersistProperties(it).toStatusAlarms() },
    (get("acknowledgeableAlarms") as? Map<String, Any?>)?.let { PersistProperties(it).toAcknowledgeableAlarms() },
    (get("audioInputType") as? Map<String, Any?>)?.let { PersistProperties(it).toAudioInputType() },
    (get("audioInputs") as? List<*>)?.toAudioInputs(),
    (get("currentAudioInputState") as? Map<String, Any?>)?.let { PersistProperties(it).toAudioInputState() },
    (get("secondStreamGain") as? Map<String, Any?>)?.let { PersistProperties(it).toSensitivity() },
    (get("lastKnownLocation") as? Map<String, Any?>)?.let { PersistProperties(it).toLocation() },
    // The verified flag is required; anything that is not a Boolean is rejected
    get("hasBeenVerified") as? Boolean
        ?: throw IllegalArgumentException("Cannot parse type for key 'hasBeenVerified'"),
    (get("processorCapabilities") as? Map<String, Any?>)?.let { PersistProperties(it).toControlCapabilities() },
    (get("processorButton") as? Map<String, Any?>)?.let { PersistProperties(it).toProcessorButton() },
    (get("processorBeep") as? Map<String, Any?>)?.let { PersistProperties(it).toProcessorBeep() },
    (get("processorLight") as? Map<String, Any?>)?.let { PersistProperties(it).toProcessorLight() },
    (get("spatialNrEnabled") as? Map<String, Any?>)?.let { PersistProperties(it).toSpatialNrEnabled() },
    (get("batteryHealthStatus") as? Map<String, Any?>)?.let { PersistProperties(it).toBatteryHealthStatus() },
    (get("processorTapControl") as? Map<String, Any?>)?.let { PersistProperties(it).toProcessorTapControl() },
    (get("firmwareErrorCounters") as? List<*>)?.toFirmwareErrorCounters()
)

/**
 * Returns null when no light value is stored.
 */
fun PersistProperties.toProcessorLight(): ProcessorLightsVal.Enum? =
    toSpapiValue<ProcessorLightsVal>(ProcessorLightsVal::fromByteArray)?.get()

/**
 * Required value: when toSpapiValue returns null, the non-null assertion throws a
 * NullPointerException instead of returning null.
 */
fun PersistProperties.toProcessorSettings(): CombinedProcessorSettingsVal =
    toSpapiValue { CombinedProcessorSettingsVal.fromByteArray(it) }!!

/**
 * Same rule as the light setting: null when absent.
 */
fun PersistProperties.toProcessorTapControl(): ProcessorTapControlVal.Enum? =
    toSpapiValue<ProcessorTapControlVal>(ProcessorTapControlVal::fromByteArray)?.get()

/**
 * Required like toProcessorSettings: a null from toSpapiValue throws a NullPointerException rather
 * than giving an empty program.
 */
fun PersistProperties.toProgram(): CombinedProgramVal =
    toSpapiValue { CombinedProgramVal.fromByteArray(it) }!!

/**
 * The icon is required. A missing value throws on the non-null assertion.
 */
fun PersistProperties.toProgramIcon(): Icon2Val.Enum =
    toSpapiValue<Icon2Val>(Icon2Val::fromByteArray)!!.get()

/**
 * Required: a null from toSpapiValue throws a NullPointerException on the non-null assertion.
 */
fun PersistProperties.toRecipient(): RecipientVersion1ClazzVal =
    toSpapiValue<RecipientVersion1ClazzVal>(RecipientVersion1ClazzVal::fromByteArray)!!

/**
 * Optional, so null is passed through. toProcessorDocument uses it for both "sensitivity" and
 * "secondStreamGain".
 */
fun PersistProperties.toSensitivity(): SensitivityVal? =
    toSpapiValue<SensitivityVal>(SensitivityVal::fromByteArray)

/**
 * The implant of a stored device configuration (stored as its value bytes); required.
 */
fun PersistProperties.toImplant(): CombinedImplantVal =
    toSpapiValue { CombinedImplantVal.fromByteArray(it) }!!

/**
 * The processor's firmware build (stored as its value bytes), or null when none is stored.
 */
fun PersistProperties.toFirmwareBuild(): CoreFirmwareBuildVal? =
    toSpapiValue<CoreFirmwareBuildVal>(CoreFirmwareBuildVal::fromByteArray)

/**
 * The processor's device number (stored as its value bytes), or null when none is stored.
 */
fun PersistProperties.toDeviceNumber(): DeviceNumberVal? =
    toSpapiValue<DeviceNumberVal>(DeviceNumberVal::fromByteArray)

/**
 * Reads back what FirmwareVersionVal.toPersist stored: its six parts, the build type by its
 * ordinal. Null when a part is missing.
 */
fun PersistProperties.toFirmwareVersion(): FirmwareVersionVal? {
    // Accepts any stored Number and widens it to Long, so 3 stored as Int and 3.0 stored as Double
    // both read as 3L. A missing key or a non-numeric value gives null.
    fun part(key: String): Long? = (get(key) as? Number)?.toLong()
    // Each part returns early, so one absent or non-numeric part makes the whole version null. A
    // partly filled FirmwareVersionVal is never built.
    val productPlatform = part("productPlatform") ?: return null
    val revision = part("revision") ?: return null
    val hardwarePlatform = part("hardwarePlatform") ?: return null
    val majorRevision = part("majorRevision") ?: return null
    val minorRevision = part("minorRevision") ?: return null
    // The build type is stored as an enum ordinal. getOrNull rejects a negative ordinal or one at
    // or beyond the number of constants, so for example 9 with fewer constants yields null, and
    // the whole version is then null.
    val buildType = part("buildType")?.toInt()
        ?.let { FirmwareVersionBuildTypeVal.Enum.values().getOrNull(it) } ?: return null
    // Sets the fields on a new instance, wrapping each Long in its own value type; the build type
    // is assigned the value() of the chosen enum constant.
    return FirmwareVersionVal().apply {
        this.productPlatform = FirmwareVersionProductPlatformVal(productPlatform)
        this.revision = FirmwareVersionRevisionVal(revision)
        this.hardwarePlatform = FirmwareVersionHardwarePlatformVal(hardwarePlatform)
        this.majorRevision = FirmwareVersionMajorRevisionVal(majorRevision)
        this.minorRevision = FirmwareVersionMinorRevisionVal(minorRevision)
        this.buildType = buildType.value()
    }
}

/**
 * Reads back the stored firmware error counters (name, counter and errors of each); entries that
 * are not complete are skipped.
 */
fun List<*>.toFirmwareErrorCounters(): List<FirmwareErrorCounter> = mapNotNull { entry ->
    val properties = entry as? Map<*, *> ?: return@mapNotNull null
    // An entry whose name is missing or is not a String is left out of the result.
    val name = properties["name"] as? String ?: return@mapNotNull null
    // Any Number is accepted here. Later, Long.toUInt keeps only the low 32 bits, so 4294967297
    // becomes 1u and -1 becomes 4294967295u.
    val counter = (properties["counter"] as? Number)?.toLong() ?: return@mapNotNull null
    // A missing or non-list "errors" skips the entry, but non-numeric elements inside the list are
    // dropped one by one: [1, "x", 3] gives [1u, 3u], and an empty list gives an entry with no
    // errors. Each element goes through Long and then toUInt, with the same 32-bit truncation as
    // the counter.
    val errors = (properties["errors"] as? List<*>)?.mapNotNull { (it as? Number)?.toLong()?.toUInt() }
        ?: return@mapNotNull null
    // Only entries that passed all three checks reach this line, so the result may be shorter than
    // the input list and keeps its order.
    FirmwareErrorCounter(name, counter.toUInt(), errors)
}
