package com.privario.sabretooth.model.persist

import com.privario.cdm.serialiseToString
import com.privario.nucleussmart.device.abstraction.spapi.model.ClinicalLevels
import com.privario.nucleussmart.device.abstraction.spapi.model.DateOfBirth
import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.nucleussmart.device.abstraction.spapi.model.FirmwareErrorCounter
import com.privario.nucleussmart.device.abstraction.spapi.model.Implant
import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities
import com.privario.nucleussmart.device.abstraction.spapi.model.Recipient
import com.privario.sabretooth.model.toLocus
import com.privario.sabretooth.service.base.location.Location
import com.privario.sabretooth.util.persist.PersistProperties
import com.privario.sabretooth.util.persist.PersistProperties.Companion.putAll
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.ControlActiveProgramVal
import com.privario.spapi.`val`.FirmwareVersionVal
import com.privario.spapi.`val`.Icon2Val
import com.privario.spapi.`val`.ProcessorBeepsVal
import com.privario.spapi.`val`.ProcessorButtonsVal
import com.privario.spapi.`val`.ProcessorLightsVal
import com.privario.spapi.`val`.ProcessorTapControlVal
import com.privario.spapi.`val`.SpapiValue
import com.privario.spapi.`val`.SpatialNrEnabledVal
import com.privario.spapi.`val`.StatusClassifierVal
import com.privario.spapi.`val`.StatusCurrentAudioInputActiveVal

/**
 * These strings are the stored keys. Changing one means entries already written under the old name
 * are not found under the new one. The same key can appear at different nesting levels, such as
 * the id of a recipient and of an implant.
 */
private const val PROGRAM = "program"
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
 * Each enum is wrapped in its value type and stored the same way that value type is stored.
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
 * Allowed adjustments are stored as a nested entry next to the plain level values.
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
 * Both ids are stored as serialised strings, and the date of birth is stored as a nested entry.
 */
fun Recipient.toPersist(properties: PersistProperties? = null) =
    putAll(properties, mapOf(
        ID to id.serialiseToString(),
        PRIVARIO_ID to privarioId.serialiseToString(),
        FIRST_NAME to firstName,
        LAST_NAME to lastName,
        DATE_OF_BIRTH to dateOfBirth.toPersist()
    ))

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

fun ProcessorButtonsVal.Enum.toPersist(properties: PersistProperties? = null) =
    ProcessorButtonsVal(this).toPersist(properties)

fun ProcessorBeepsVal.Enum.toPersist(properties: PersistProperties? = null) =
    ProcessorBeepsVal(this).toPersist(properties)

fun ProcessorLightsVal.Enum.toPersist(properties: PersistProperties? = null) =
    ProcessorLightsVal(this).toPersist(properties)

fun ProcessorTapControlVal.Enum.toPersist(properties: PersistProperties? = null) =
    ProcessorTapControlVal(this).toPersist(properties)

/**
 * Any value is stored only as its Base64-encoded bytes under a single key.
 */
fun SpapiValue<*>.toPersist(properties: PersistProperties? = null) = putAll(properties, mapOf(
    BYTES to toBase64String()
))

/**
 * The side is stored as the ordinal of its locus, so reordering that enum changes the meaning of
 * stored data. The map holds null for a missing resistor id or device number.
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
 * Every field is force-unwrapped, so a value missing any of the six parts throws a
 * NullPointerException here. The build type is stored by its ordinal, so reordering that enum
 * changes what stored numbers mean.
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
 * Programs are stored as a list of plain maps. Each entry keeps the program and a map that is null
 * when the program has none.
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
 * No properties argument is passed, so each input is converted on its own.
 */
fun List<AudioInputVal>.toPersist() = map { it.toPersist() }
/**
 * The same properties argument is passed to every counter in the list.
 */
fun List<FirmwareErrorCounter>.toPersist(properties: PersistProperties? = null) = map { it.toPersist(properties) }
