/*
 * Groups alarm types into fixed sets for checks elsewhere and builds a log string for a
 * StatusAlarm. The remote-check set is the union of the two sets above it, and the full set is
 * taken from every constant of the four nested alarm type enums. The JvmName makes Java callers
 * see these as static members of StatusAlarmKt.
 */
@file:JvmName("StatusAlarmKt")

package com.privario.sabretooth.alarms.model

/**
 * The [AlarmType]s raised when devices are disconnected or Bluetooth is off.
 */
val DISCONNECTION_ALERTS: Set<AlarmType> = setOf(
        AlarmType.SoundProcessor.MULTI_DEVICES_ONE_SP_DISCONNECTED,
        AlarmType.SoundProcessor.UNILATERAL_SP_DISCONNECTED,
        AlarmType.Common.MULTI_DEVICES_ALL_DISCONNECTED,
        AlarmType.Common.BILATERAL_BLUETOOTH_OFF,
        AlarmType.Common.UNILATERAL_BLUETOOTH_OFF)

/**
 * Mixes sound processor, hearing aid and implant types in one set.
 */
val REMOTE_CHECK_SP_ALERTS: Set<AlarmType> = setOf(
        AlarmType.SoundProcessor.IMPLANT_ID_FAILED,
        AlarmType.SoundProcessor.COIL_UNCOUPLED,
        AlarmType.SoundProcessor.BATTERY_FLAT,
        AlarmType.HearingAid.HA_BATTERY_FLAT,
        AlarmType.SoundProcessor.INCORRECT_OR_UNSUPPORTED_COIL_TYPE,
        AlarmType.SoundProcessor.SP_FOR_SERVICE,
        AlarmType.SoundProcessor.COIL_CABLE_FAULT,
        AlarmType.SoundProcessor.SP_TOO_HOT,
        AlarmType.SoundProcessor.SP_CORRUPT_MAPS,
        AlarmType.Implant.IMPLANT_LOCKED,
        AlarmType.Implant.IMPLANT_PROGRAM_LOADING_FAILED,
        AlarmType.Implant.IMPLANT_CLOCK_TUNING_FAILED,
        AlarmType.Implant.IMPLANT_FIRMWARE_INCOMPATIBLE)

val REMOTE_CHECK_ALERTS: Set<AlarmType> = REMOTE_CHECK_SP_ALERTS + DISCONNECTION_ALERTS

/**
 * Built from the enums' entries, so a newly added constant joins this set without edits here.
 */
val ALL_ALERTS: Set<AlarmType> = AlarmType.SoundProcessor.entries.toSet() +
        AlarmType.HearingAid.entries.toSet() +
        AlarmType.Implant.entries.toSet() +
        AlarmType.Common.entries.toSet()

/**
 * Extension property to provide a human-readable string containing logging information for a Status Alarm
 */
val StatusAlarm.details: String
    get() {
        // A null locus or model yields an empty part.
        val locusDetail = locus?.let { "| locus: $locus" } ?: ""
        val deviceModelDetail = model?.let { "| device model: $model" } ?: ""
        // With both parts empty, the result ends in two trailing spaces, e.g. "Alarm type: T  ".
        return "Alarm type: $type $locusDetail $deviceModelDetail"
    }
