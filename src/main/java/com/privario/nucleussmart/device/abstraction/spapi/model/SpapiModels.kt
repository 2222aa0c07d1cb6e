/*
 * Extension functions and properties that convert and copy SPAPI value objects. They copy audio
 * input values field by field, map program and stream-slot enums to numbers, and turn recipient,
 * date-of-birth and implant values into legacy model objects. They also translate between locus
 * and side, and derive a battery health rating from a reported rating or a percentage. Many
 * conversions use !! on nullable fields, so they throw NullPointerException when a required field
 * is absent.
 */
package com.privario.nucleussmart.device.abstraction.spapi.model

import com.privario.nucleussmart.device.abstraction.model.Side
import com.privario.spapi.`val`.AudioInputDeviceModelVal
import com.privario.spapi.`val`.AudioInputStatusVal
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.AutomaticClassifierConfigurationVal
import com.privario.spapi.`val`.BatteryHealthStatusPercentageVal
import com.privario.spapi.`val`.BatteryHealthStatusRatingVal
import com.privario.spapi.`val`.BatteryHealthStatusVal
import com.privario.spapi.`val`.ControlActiveProgramVal
import com.privario.spapi.`val`.DeviceConfigurationVersion1ClazzVal
import com.privario.spapi.`val`.LocusVal
import com.privario.spapi.`val`.MapUuidVal
import com.privario.spapi.`val`.MapVersion1ClazzVal
import com.privario.spapi.`val`.MapVersion2ClazzVal
import com.privario.spapi.`val`.P2AddressVal
import com.privario.spapi.`val`.RecipientDateOfBirthVal
import com.privario.spapi.`val`.RecipientVersion1ClazzVal
import com.privario.spapi.`val`.combined.CombinedImplantVal
import com.privario.spapi.`val`.combined.CombinedProgramVal
import java.util.UUID

/**
 * Each non-null field is copied through its own clone extension below, and null fields stay null
 * in the copy.
 */
internal fun AudioInputVal.clone(): AudioInputVal = AudioInputVal().also {
    it.audioInputType = audioInputType?.clone()
    it.status = status?.clone()
    it.deviceModel = deviceModel?.clone()
    it.identifier = identifier?.clone()
}

/**
 * The program's identifier is looked up in the configuration's program list, and its position
 * selects the enum entry; a program third in the list maps to entries[2]. An identifier absent
 * from the list gives indexOf -1, and entries[-1] throws.
 */
internal fun DeviceConfigurationVersion1ClazzVal.getActiveProgram(program: CombinedProgramVal): ControlActiveProgramVal.Enum =
        ControlActiveProgramVal.Enum.entries[programs!!.get().indexOf(program.uniqueIdentifier)]

internal val RecipientVersion1ClazzVal.id: UUID
    get() = uniqueIdentifier!!.get()

val ControlActiveProgramVal.Enum.index: Int
    get() = ControlActiveProgramVal.Enum.entries.indexOf(this)

/**
 * Slots are 1-based, so the entry at index 0 is slot 1.
 */
internal val ControlActiveProgramVal.Enum.slot: Int
    get() = index + 1

internal fun AudioInputTypeVal.Enum.isAshaStreaming() = this == AudioInputTypeVal.Enum.BLUETOOTH_LOW_ENERGY_AUDIO

internal fun AudioInputDeviceModelVal?.isPhoneClip() = this == AudioInputDeviceModelVal.Enum.PHONE_CLIP_2.value()

internal fun Program.isScan2() = automaticClassifierConfiguration.`is`(AutomaticClassifierConfigurationVal.Enum.SCANX)

/**
 * A percentage of 65 falls through the first check and stops at POOR, 30 is CRITICAL, and 29 or
 * below is DEPLETED.
 */
internal fun BatteryHealthStatusPercentageVal.toBatteryHealthRating(): BatteryHealthStatusRatingVal.Enum {
    val value = get()
    return when {
        value >= 80 -> BatteryHealthStatusRatingVal.Enum.GOOD
        value >= 50 -> BatteryHealthStatusRatingVal.Enum.POOR
        value >= 30 -> BatteryHealthStatusRatingVal.Enum.CRITICAL
        else -> BatteryHealthStatusRatingVal.Enum.DEPLETED
    }
}

/**
 * Every field is required, so a missing one throws NullPointerException, and privarioId must parse
 * as a UUID string or fromString throws IllegalArgumentException.
 */
internal fun RecipientVersion1ClazzVal.toLegacy(): Recipient {
    return Recipient(
        dateOfBirth = dateOfBirth!!.toLegacy(),
        id = id,
        privarioId = UUID.fromString(privarioId!!.get()),
        firstName = firstName!!.get(),
        lastName = lastName!!.get()
    )
}

internal fun LocusVal.Enum.toSide(): Side = when (this) {
    LocusVal.Enum.LEFT -> Side.LEFT
    LocusVal.Enum.RIGHT -> Side.RIGHT
}

internal fun Side.toLocusVal(): LocusVal.Enum = when (this) {
    Side.LEFT -> LocusVal.Enum.LEFT
    Side.RIGHT -> LocusVal.Enum.RIGHT
}

internal fun MapVersion1ClazzVal.withId(id: UUID) = apply {
    uniqueIdentifier = MapUuidVal(id)
}

internal val CombinedImplantVal.id: UUID
    get() = uniqueIdentifier.get()

/**
 * Only the three broadcast stream types carry a slot number; every other input type yields null.
 */
internal val AudioInputTypeVal.slot: Int?
    get() = when (get()) {
        AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_1 -> 1
        AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_2 -> 2
        AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_3 -> 3
        else -> null
    }

internal fun MapVersion2ClazzVal.withId(id: UUID) = apply {
    uniqueIdentifier = MapUuidVal(id)
}

internal val DeviceConfigurationVersion1ClazzVal.id: UUID
    get() = uniqueIdentifier!!.get()

/**
 * Each date component must be present and is narrowed with toInt.
 */
internal fun RecipientDateOfBirthVal.toLegacy() = DateOfBirth(
    year = year!!.get().toInt(),
    month = month!!.get().toInt(),
    day = day!!.get().toInt()
)

/**
 * Side comes from the implant's locus, and resistorId is required, so a missing resistorId throws.
 */
internal fun CombinedImplantVal.toLegacy() = Implant(
    id = id,
    side = locus.get().toSide(),
    resistorId = resistorId!!,
    deviceNumber = deviceNumber,
    flaggingState = flaggingState.get()
)

/**
 * Like the other clone helpers below, this builds a new wrapper around the value returned by
 * get().
 */
internal fun AudioInputTypeVal.clone() = AudioInputTypeVal(get())

// Falls back to the percentage when the device reports no usable rating
internal fun BatteryHealthStatusVal.toBatteryHealthRating(): BatteryHealthStatusRatingVal.Enum? =
    (rating?.get() ?: BatteryHealthStatusRatingVal.Enum.UNKNOWN)
        .takeIf { it != BatteryHealthStatusRatingVal.Enum.UNKNOWN }
        ?: percentage?.toBatteryHealthRating()

internal fun AudioInputStatusVal.clone() = AudioInputStatusVal(get())

internal fun AudioInputDeviceModelVal.clone() = AudioInputDeviceModelVal(get())

internal fun P2AddressVal.clone(): P2AddressVal = P2AddressVal(get())
