/*
 * Converts device and pairing model objects to and from PersistProperties maps for storage. On the
 * write side, each toPersist extension builds a map of plain values, nested maps and lists, and
 * hands it with an optional existing properties object to PersistProperties.putAll. Any SpapiValue
 * is stored as a Base64 string under "bytes". On the read side, the PersistProperties extensions
 * take those entries back: toSpapiValue decodes "bytes" through a fromByteArray creator, and
 * requireValue and optionalValue coerce stored numbers to the numeric type needed. Readers throw
 * on missing required entries and return null for optional ones, so the keys a writer uses must
 * match the keys its reader looks up.
 */
@file:JvmName("PersistConvertersKt")
@file:JvmMultifileClass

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
import com.privario.sabretooth.util.persist.locus
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.`val`.MapAllowedAdjustments2Val
import com.privario.spapi.`val`.MapUuidVal
import com.privario.spapi.`val`.MasterVolumeVal
import com.privario.spapi.`val`.ProgramDesiredOutputStateVal
import com.privario.spapi.`val`.combined.CombinedMapVal
import com.privario.lego.compattooth.bluetooth.DeviceInformation
import com.privario.lego.compattooth.bluetooth.PnpId
import com.privario.spapi.`val`.SpatialNrEnabledVal
import com.privario.spapi.`val`.StatusAlarm2Val
import com.privario.spapi.`val`.TrebleVal
import com.privario.spapi.`val`.VolumeVal
import java.io.ByteArrayInputStream
import com.privario.cdm.serialiseToString
import com.privario.nucleussmart.device.abstraction.spapi.model.ClinicalLevels
import com.privario.nucleussmart.device.abstraction.spapi.model.DateOfBirth
import com.privario.nucleussmart.device.abstraction.spapi.model.FirmwareErrorCounter
import com.privario.nucleussmart.device.abstraction.spapi.model.Implant
import com.privario.nucleussmart.device.abstraction.spapi.model.Recipient
import com.privario.sabretooth.model.toLocus
import com.privario.sabretooth.util.persist.PersistProperties.Companion.putAll
import com.privario.spapi.`val`.Icon2Val
import com.privario.spapi.`val`.ProcessorBeepsVal
import com.privario.spapi.`val`.ProcessorButtonsVal
import com.privario.spapi.`val`.ProcessorLightsVal
import com.privario.spapi.`val`.ProcessorTapControlVal

/**
 * Nullable result: a null from the creator is passed through, but a missing "bytes" entry still
 * throws in toSpapiValue.
 */
internal fun PersistProperties.toAcknowledgeableAlarms(): AcknowledgeableAlarmsVal? =
        toSpapiValue(AcknowledgeableAlarmsVal::fromByteArray)

/**
 * The !! turns a null from fromByteArray into a NullPointerException before the enum is unwrapped
 * with get(); the matching writer is ControlActiveProgramVal.Enum.toPersist.
 */
internal fun PersistProperties.toActiveProgram(): ControlActiveProgramVal.Enum =
        toSpapiValue(ControlActiveProgramVal::fromByteArray)!!.get()

internal fun PersistProperties.toAudioInput() : AudioInputVal =
    toSpapiValue(AudioInputVal::fromByteArray)!!

/**
 * Same pattern as toActiveProgram: the value must decode, or the call throws.
 */
internal fun PersistProperties.toAudioInputState(): StatusCurrentAudioInputActiveVal.Enum =
    toSpapiValue(StatusCurrentAudioInputActiveVal::fromByteArray)!!.get()

/**
 * Unlike the required enum readers, a null decode yields null here instead of throwing.
 */
internal fun PersistProperties.toAudioInputType(): AudioInputTypeVal.Enum? =
    toSpapiValue(AudioInputTypeVal::fromByteArray)?.get()

/**
 * Reads back the list written by List<AudioInputVal>.toPersist; each element must be a map, or the
 * cast throws ClassCastException, and each map must hold decodable "bytes".
 */
internal fun List<Any?>.toAudioInputs() =
    this.map { PersistProperties(it as Map<String, Any?>).toAudioInput() }

internal fun PersistProperties.toAutomaticClassifierConfiguration() : AutomaticClassifierConfigurationVal =
    toSpapiValue(AutomaticClassifierConfigurationVal::fromByteArray)!!

/**
 * Helper function to serialise a [SpapiValue] into a B64 string, for persisting.
 */
internal fun SpapiValue<*>.toBase64String(): String {
    val output = ByteArrayOutputStream()
    // toPersistByteArray writes the value's bytes into the stream. Base64.DEFAULT wraps lines, and
    // Base64.decode with DEFAULT in toSpapiValue reads that back.
    toPersistByteArray(output)
    return Base64.encodeToString(output.toByteArray(), Base64.DEFAULT)
}

/**
 * Optional reader; the same shape is used for the battery health status below.
 */
internal fun PersistProperties.toBass(): BassVal? =
        toSpapiValue(BassVal::fromByteArray)

internal fun PersistProperties.toBatteryHealthStatus(): BatteryHealthStatusVal? =
        toSpapiValue(BatteryHealthStatusVal::fromByteArray)

/**
 * Converts [FirmwareVersionVal] to persist map
 */
internal fun FirmwareVersionVal.toCdmPersist(properties: PersistProperties? = null): PersistProperties {
    // Produces a different layout from FirmwareVersionVal.toPersist: hardwarePlatform becomes a
    // one-character string and buildType a letter, where toPersist stores both as integers. For
    // example, hardwarePlatform 65 is stored as "A" here but as 65 by toPersist. Each !! throws if
    // that field is null.
    return PersistProperties.putAll(properties, mapOf(
            "productPlatform" to productPlatform!!.get().toInt(),
            "revision" to revision!!.get().toInt(),
            "hardwarePlatform" to hardwarePlatform!!.get().toInt().toChar().toString(),
            "majorRevision" to majorRevision!!.get().toInt(),
            "buildType" to when (buildType!!.get()) {
                // The when is exhaustive over the enum, so adding a build type fails compilation
                // until a letter is assigned to it here.
                FirmwareVersionBuildTypeVal.Enum.DEVELOPMENT -> "!"
                FirmwareVersionBuildTypeVal.Enum.STANDARD_CLINICAL_RELEASE -> "F"
                FirmwareVersionBuildTypeVal.Enum.EMC_BUILD -> "E"
                FirmwareVersionBuildTypeVal.Enum.TEST_BUILD -> "T"
                FirmwareVersionBuildTypeVal.Enum.EXPERIMENTAL_CLINICAL_RELEASE -> "X"
                FirmwareVersionBuildTypeVal.Enum.HAND_PROSTHESIS -> "H"
                FirmwareVersionBuildTypeVal.Enum.FAST_CLINICAL_RELEASE -> "Z"
            },
            "minorRevision" to minorRevision!!.get().toInt()
    ))
}

/**
 * Returns null when decoding yields null; the writer wraps the enum in StatusClassifierVal first.
 */
internal fun PersistProperties.toClassifier(): StatusClassifierVal.Enum? =
        toSpapiValue(StatusClassifierVal::fromByteArray)?.get()

/**
 * Converts [PersistProperties] to [ProcessorCapabilities].
 */
internal fun PersistProperties.toControlCapabilities(): ProcessorCapabilities =
        ProcessorCapabilities(values.map { (it as Number).toInt() }.toHashSet())

/**
 * Required: a null decode throws. It is used for the "configuration" entry of
 * toDeviceConfigurationContainer.
 */
internal fun PersistProperties.toDeviceConfiguration(): DeviceConfigurationVersion1ClazzVal =
        toSpapiValue(DeviceConfigurationVersion1ClazzVal::fromByteArray)!!

/**
 * Converts this [PersistProperties] to [DeviceConfigurationContainer].
 */
internal fun PersistProperties.toDeviceConfigurationContainer() = DeviceConfigurationContainer(
        configuration = PersistProperties(get("configuration") as? Map<String, Any?>).toDeviceConfiguration(),
        programs = (get("programs") as? List<*>)!!.map {
            // The cast is only checked for Map, not for its key and value types; a non-map entry
            // throws ClassCastException.
            it as Map<String, Any>
            // "program" is required (the !! throws if absent or not a map), while "map" may be
            // missing or null and then becomes a null map.
            ProgramMap(
                    program = PersistProperties((it["program"] as? Map<String, Any?>)!!).toProgram(),
                    map = (it["map"] as? Map<String, Any?>)?.let { stored -> PersistProperties(stored).toMap() }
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
    // Absent keys give null here, which then fails the cast at the end.
    val value = get(key)
    val converted: Any? = if (value is Number) {
        // Conversion only happens when the stored value is a Number. For example, a stored Int 5
        // read as Long becomes 5L, and a stored Long 3000000000 read as Int wraps to -1294967296
        // through toInt.
        when (T::class) {
            Double::class -> value.toDouble()
            Float::class -> value.toFloat()
            Long::class -> value.toLong()
            Int::class -> value.toInt()
            Char::class -> value.toInt().toChar()
            Short::class -> value.toShort()
            Byte::class -> value.toByte()
            // Goes through Short so the low eight bits survive: 300 becomes 44.
            UByte::class -> value.toShort().toUByte()
            UShort::class -> value.toInt().toUShort()
            UInt::class -> value.toLong().toUInt()
            // Goes through Double, so integers above 2^53 may lose their low digits.
            ULong::class -> value.toDouble().toULong()
            else -> value
        }
    } else {
        // Non-numbers pass unchanged, so a String read as Long reaches the cast and throws.
        value
    }
    // Any value that is missing or of the wrong type ends as IllegalArgumentException naming the
    // key.
    return converted as? T ?: throw IllegalArgumentException("Cannot parse type for key '$key'")
}

/**
 * Reads the four keys written by Location.toPersist. Each must be present and of a number type
 * that requireValue can convert, or the call throws.
 */
fun PersistProperties.toLocation(): Location = Location(
    timestamp = requireValue<Long>("timestamp"),
    latitude = requireValue<Double>("latitude"),
    longitude = requireValue<Double>("longitude"),
    accuracy = requireValue<Float>("accuracy")
)

/**
 * Required: a null decode throws. It is used for the optional "map" entry of each program in
 * toDeviceConfigurationContainer.
 */
fun PersistProperties.toMap(): CombinedMapVal = toSpapiValue { CombinedMapVal.fromByteArray(it) }!!

/**
 * The required readers in this group all throw on a null decode, except toMasterVolume, which
 * returns null.
 */
fun PersistProperties.toMapAllowedAdjustments(): MapAllowedAdjustments2Val = toSpapiValue(MapAllowedAdjustments2Val::fromByteArray)!!

fun PersistProperties.toMapUuid(): MapUuidVal = toSpapiValue(MapUuidVal::fromByteArray)!!

fun PersistProperties.toMasterVolume(): MasterVolumeVal? = toSpapiValue(MasterVolumeVal::fromByteArray)

fun PersistProperties.toOutputState(): ProgramDesiredOutputStateVal = toSpapiValue(ProgramDesiredOutputStateVal::fromByteArray)!!

/**
 * The entries from createPersistProperties() are joined with "record"; a null record is stored as
 * a null value, which toPairingDocument reads back as null.
 */
fun PairingDocument.toPersist(properties: PersistProperties? = null): PersistProperties = PersistProperties.putAll(properties, createPersistProperties() + mapOf("record" to record?.toPersist()))
fun PersistProperties.toPairingDocument(): PairingDocument {
    // The locus is required; the !! throws when it cannot be read.
    val locus: Locus = this.locus!!
    @Suppress("UNCHECKED_CAST")
    val record: SpapiClientRecord? = (get("record") as? Map<String, Any?>)?.let { PersistProperties(it).toSpapiClientRecord() }
    return PairingDocument(
        locus = locus,
        record = record
    )
}

// Reads the value stored under the key; numbers are converted to the requested numeric type
// first, and a value of any other type yields null.
private inline fun <reified T> PersistProperties.optionalValue(key: String): T? {
    // Like requireValue, but it never throws: a missing key or a value of the wrong type gives
    // null.
    val value = get(key)
    val converted: Any? = if (value is Number) {
        // Compares Java classes, so the primitive and the boxed class are both listed for each
        // signed type; the unsigned types are matched by their single class.
        when (T::class.java) {
            Double::class.java, Double::class.javaObjectType -> value.toDouble()
            Float::class.java, Float::class.javaObjectType -> value.toFloat()
            Long::class.java, Long::class.javaObjectType -> value.toLong()
            Int::class.java, Int::class.javaObjectType -> value.toInt()
            Char::class.java, Char::class.javaObjectType -> value.toInt().toChar()
            Short::class.java, Short::class.javaObjectType -> value.toShort()
            Byte::class.java, Byte::class.javaObjectType -> value.toByte()
            UByte::class.java -> value.toShort().toUByte()
            UShort::class.java -> value.toInt().toUShort()
            UInt::class.java -> value.toLong().toUInt()
            ULong::class.java -> value.toDouble().toULong()
            else -> value
        }
    } else {
        value
    }
    // For example, a "name" stored as the number 5 passes the else branch unchanged, fails the
    // String cast and gives null, which the caller replaces with "".
    return converted as? T
}


// Builds a SpapiClientRecord from the persisted properties.
fun PersistProperties.toSpapiClientRecord(): SpapiClientRecord {
    // The nested device information map is optional; a missing or non-map entry gives null.
    @Suppress("UNCHECKED_CAST")
    val deviceInformation: DeviceInformation? = (get("deviceInformation") as? Map<String, Any?>)
        ?.let { PersistProperties(it).toDeviceInformation() }
    // Arguments are positional, so their order must follow the SpapiClientRecord constructor. The
    // type for each requireValue call is inferred from its parameter. The thirteenth argument is
    // always false and is never read from storage. Optional fields fall back to "", false or 0L.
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

/**
 * Converts the Base64 serialized value stored under "bytes" into a [SpapiValue] instance using [creator].
 */
fun <T : SpapiValue<*>> PersistProperties.toSpapiValue(creator: (ByteArrayInputStream) -> T?): T? {
    // A missing or non-string "bytes" entry throws, even for readers whose result is nullable.
    val base64 = get("bytes") as? String
        ?: throw IllegalArgumentException("Cannot parse type for key 'bytes'")
    val bytes = Base64.decode(base64, Base64.DEFAULT)
    // The creator gets the raw decoded bytes and may return null; each caller decides whether that
    // is allowed.
    return creator(ByteArrayInputStream(bytes))
}

/**
 * Required: a null decode throws before get() unwraps the enum.
 */
fun PersistProperties.toSpatialNrEnabled(): SpatialNrEnabledVal.Enum =
    toSpapiValue(SpatialNrEnabledVal::fromByteArray)!!.get()

/**
 * The optional readers below return the decoded value as is, including null.
 */
fun PersistProperties.toStatusAlarms(): StatusAlarm2Val? =
    toSpapiValue(StatusAlarm2Val::fromByteArray)

fun PersistProperties.toTreble(): TrebleVal? =
    toSpapiValue(TrebleVal::fromByteArray)

fun PersistProperties.toVolume(): VolumeVal? =
    toSpapiValue(VolumeVal::fromByteArray)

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
 * The model number is stored under "deviceModel", and toDeviceInformation reads that same key;
 * pnpId is nested as its own map.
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
 * Reads back what [DeviceInformation.toPersist] stored; the serial number is required.
 */
@Suppress("UNCHECKED_CAST")
fun PersistProperties.toDeviceInformation(): DeviceInformation =
    DeviceInformation(
        manufacturerName = get("manufacturerName") as? String,
        modelNumber = get("deviceModel") as? String,
        serialNumber = get("serialNumber") as? String
            ?: throw IllegalArgumentException("Cannot parse type for key 'serialNumber'"),
        hardwareRevision = get("hardwareRevision") as? String,
        firmwareRevision = get("firmwareRevision") as? String,
        pnpId = (get("pnpId") as? Map<String, Any?>)?.let { PersistProperties(it).toPnpId() }
    )

/**
 * Writes the keys that toPnpId must read back for toDeviceInformation.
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
    // The document's own base entries come first, and the fields below are added to them. A null
    // field is stored under its key as a null value, and hasBeenVerified is stored raw rather than
    // wrapped.
    val documentProperties = createPersistProperties()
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

private const val PROGRAM = "program"
/**
 * These key constants are used only by the writers below. Several readers above spell the same
 * keys as literals, for example "bytes", "configuration" and "isDataMissing", so renaming a
 * constant breaks reading unless the literal changes too.
 */
private const val VOLUME = "volume"
private const val SENSITIVITY = "sensitivity"
private const val BASS = "bass"
private const val TREBLE = "treble"
private const val MASTER_VOLUME = "masterVolume"
private const val ALLOWED_ADJUSTMENTS = "allowedAdjustments"
private const val DATE_OF_BIRTH = "dateOfBirth"
private const val YEAR = "year"
private const val MONTH = "month"
private const val DAY = "day"
private const val RECIPIENT = "recipient"
private const val ID = "id"
private const val PRIVARIO_ID = "privarioId"
private const val FIRST_NAME = "firstName"
private const val LAST_NAME = "lastName"
private const val BYTES = "bytes"
private const val TIMESTAMP = "timestamp"
private const val LATITUDE = "latitude"
private const val LONGITUDE = "longitude"
private const val ACCURACY = "accuracy"
private const val IMPLANT = "implant"
private const val LOCUS = "locus"
private const val RESISTOR_ID = "resistorId"
private const val DEVICE_NUMBER = "deviceNumber"
private const val FLAGGING_STATE = "flaggingState"
private const val PRODUCT_PLATFORM = "productPlatform"
private const val HARDWARE_PLATFORM = "hardwarePlatform"
private const val REVISION = "revision"
private const val MAJOR_REVISION = "majorRevision"
private const val MINOR_REVISION = "minorRevision"
private const val BUILD_TYPE = "buildType"
private const val CONFIGURATION = "configuration"
private const val PROGRAMS = "programs"
private const val MAP = "map"
private const val PROCESSOR_SETTINGS = "processorSettings"
private const val IS_DATA_MISSING = "isDataMissing"
private const val NAME = "name"
private const val COUNTER = "counter"
private const val ERRORS = "errors"

/**
 * The enum is wrapped in its Val, so it is stored as Base64 "bytes" like any SpapiValue; the
 * readers unwrap it with get(). The wrappers below follow the same pattern.
 */
fun StatusClassifierVal.Enum.toPersist(properties: PersistProperties? = null) =
    StatusClassifierVal(this).toPersist(properties)

fun ControlActiveProgramVal.Enum.toPersist(properties: PersistProperties? = null) =
    ControlActiveProgramVal(this).toPersist(properties)

fun SpatialNrEnabledVal.Enum.toPersist(properties: PersistProperties? = null) =
    SpatialNrEnabledVal(this).toPersist(properties)

fun AudioInputTypeVal.Enum.toPersist(properties: PersistProperties? = null) =
    AudioInputTypeVal(this).toPersist(properties)

fun Icon2Val.Enum.toPersist(properties: PersistProperties? = null) =
    Icon2Val(this).toPersist(properties)

fun StatusCurrentAudioInputActiveVal.Enum.toPersist(properties: PersistProperties? = null) =
    StatusCurrentAudioInputActiveVal(this).toPersist(properties)

/**
 * The level values are stored raw, and only the allowed adjustments are nested as their own
 * persisted map.
 */
fun ClinicalLevels.toPersist(properties: PersistProperties? = null) =
    putAll(properties, mapOf(
        VOLUME to volume,
        SENSITIVITY to sensitivity,
        BASS to bass,
        TREBLE to treble,
        MASTER_VOLUME to masterVolume,
        ALLOWED_ADJUSTMENTS to allowedAdjustments.toPersist()
    ))

fun DateOfBirth.toPersist(properties: PersistProperties? = null) =
    putAll(properties, mapOf(
        YEAR to year,
        MONTH to month,
        DAY to day
    ))

/**
 * The identifiers are stored as strings through serialiseToString, and the date of birth is nested
 * as year, month and day.
 */
fun Recipient.toPersist(properties: PersistProperties? = null) =
    putAll(properties, mapOf(
        ID to id.serialiseToString(),
        PRIVARIO_ID to privarioId.serialiseToString(),
        FIRST_NAME to firstName,
        LAST_NAME to lastName,
        DATE_OF_BIRTH to dateOfBirth.toPersist()
    ))

/**
 * Writes the keys that toLocation reads; toLocation converts whatever Number type it finds back to
 * Long, Double and Float.
 */
fun Location.toPersist(properties: PersistProperties? = null) =
    putAll(properties, mapOf(
        TIMESTAMP to timestamp,
        LATITUDE to latitude,
        LONGITUDE to longitude,
        ACCURACY to accuracy
    ))

// Keys are the list positions of the capability ids
fun ProcessorCapabilities.toPersist(properties: PersistProperties? = null) =
    putAll(properties, ids.mapIndexed { index, id -> index.toString() to id }.toMap())

/**
 * Same enum-to-Val wrapping as the classifier writer above.
 */
fun ProcessorButtonsVal.Enum.toPersist(properties: PersistProperties? = null) =
    ProcessorButtonsVal(this).toPersist(properties)

fun ProcessorBeepsVal.Enum.toPersist(properties: PersistProperties? = null) =
    ProcessorBeepsVal(this).toPersist(properties)

fun ProcessorLightsVal.Enum.toPersist(properties: PersistProperties? = null) =
    ProcessorLightsVal(this).toPersist(properties)

fun ProcessorTapControlVal.Enum.toPersist(properties: PersistProperties? = null) =
    ProcessorTapControlVal(this).toPersist(properties)

/**
 * Every SpapiValue writer ends here: one "bytes" entry holding the Base64 of the value's persisted
 * bytes, which toSpapiValue decodes.
 */
fun SpapiValue<*>.toPersist(properties: PersistProperties? = null) = putAll(properties, mapOf(
    BYTES to toBase64String()
))

/**
 * The side is stored as the ordinal of its Locus, so reordering Locus entries changes the meaning
 * of stored values. Resistor id and device number are nested only when present, and each flagging
 * state is persisted in order.
 */
fun Implant.toPersist(properties: PersistProperties? = null) =
    putAll(properties, mapOf(
        ID to id.serialiseToString(),
        LOCUS to side.toLocus().ordinal,
        RESISTOR_ID to resistorId?.toPersist(),
        DEVICE_NUMBER to deviceNumber?.toPersist(),
        FLAGGING_STATE to flaggingState.map { it.toPersist() }
    ))

/**
 * Each field is stored as an integer and the build type as its enum ordinal, unlike toCdmPersist.
 * Any null field throws through !!.
 */
fun FirmwareVersionVal.toPersist(properties: PersistProperties? = null) =
    putAll(properties, mapOf(
        PRODUCT_PLATFORM to productPlatform!!.get().toInt(),
        REVISION to revision!!.get().toInt(),
        HARDWARE_PLATFORM to hardwarePlatform!!.get().toInt(),
        MAJOR_REVISION to majorRevision!!.get().toInt(),
        BUILD_TYPE to buildType!!.get().ordinal,
        MINOR_REVISION to minorRevision!!.get().toInt()
    ))

/**
 * Counterpart of toDeviceConfigurationContainer: programs become a list of plain maps whose "map"
 * may be null, which the reader accepts, while the other entries are always written.
 */
fun DeviceConfigurationContainer.toPersist(properties: PersistProperties? = null) =
    putAll(properties, mapOf(
        CONFIGURATION to configuration.toPersist(),
        PROGRAMS to programs.map { mapOf(
            PROGRAM to it.program.toPersist(),
            MAP to it.map?.toPersist()
        ) },
        RECIPIENT to recipient.toPersist(),
        IMPLANT to implant.toPersist(),
        PROCESSOR_SETTINGS to processorSettings.toPersist(),
        IS_DATA_MISSING to isDataMissing
    ))

// Unsigned counters are stored as Long to keep their full range
fun FirmwareErrorCounter.toPersist(properties: PersistProperties? = null) =
    putAll(properties, mapOf(
        NAME to name,
        COUNTER to counter.toLong(),
        ERRORS to errors.map { it.toLong() }
    ))

/**
 * Each input becomes its own "bytes" map; toAudioInputs reads this list back.
 */
fun List<AudioInputVal>.toPersist() = map { it.toPersist() }
/**
 * The same properties argument is handed to each counter's toPersist, and the result is one
 * persisted map per counter.
 */
fun List<FirmwareErrorCounter>.toPersist(properties: PersistProperties? = null) = map { it.toPersist(properties) }
