/*
 * Catalogues alarm types in four enums, each constant carrying a priority value, and translates
 * raw device status objects into them. Each valuesOf overload reads one status object, tests its
 * flags independently and collects matches into an insertion-ordered set, so results follow check
 * order rather than priority. Two companion sets mark which types cannot be dismissed, and the
 * wider one is built from the narrower.
 */
package com.privario.sabretooth.alarms.model

import com.privario.lego.haapi.HaAlarm
import com.privario.lego.haapi.HaHearingAid
import com.privario.spapi.`val`.ChargingErrorsVal
import com.privario.spapi.`val`.ChargingStatusChargingStateVal
import com.privario.spapi.`val`.ChargingStatusVal
import com.privario.spapi.`val`.ImplantAlarmsFlagVal
import com.privario.spapi.`val`.StatusAlarm2Val

/**
 * Defines all known Alarm types the user should be aware of.
 */
sealed interface AlarmType {
    /**
     * Several types share a value (the three unknown-error types all use 5, the
     * unknown-configuration ones 7, both Bluetooth-off ones 26), so sorting by it alone leaves
     * ties.
     */
    val priority: Int

    enum class SoundProcessor(override val priority: Int) : AlarmType {
        IMPLANT_ID_FAILED(15),
        COIL_UNCOUPLED(20),
        BATTERY_FLAT(17),
        BATTERY_LOW(22),
        BATTERY_HEALTH_CRITICAL(18),
        BATTERY_HEALTH_DEPLETED(9),
        INCORRECT_OR_UNSUPPORTED_COIL_TYPE(13),
        COIL_CABLE_FAULT(19),
        NO_SOUND_FAULT(21),
        SP_FOR_SERVICE(4),
        BILATERAL_ONE_SP_UNKNOWN_ERROR(5),
        UNILATERAL_SP_UNKNOWN_ERROR(5),
        BILATERAL_BOTH_SPS_UNKNOWN_ERROR(5),
        SP_CORRUPT_MAPS(5),
        INCORRECT_ACO(23),
        MULTI_DEVICES_ONE_SP_DISCONNECTED(1),
        UNILATERAL_SP_DISCONNECTED(24),
        SP_TOO_HOT(11),
        SP_TOO_COLD(12),
        BILATERAL_ONE_SP_UNKNOWN_CONFIGURATION(7),
        UNILATERAL_SP_UNKNOWN_CONFIGURATION(7),
        BILATERAL_BOTH_SPS_UNKNOWN_CONFIGURATION(7)
    }

    enum class Common(override val priority: Int) : AlarmType {
        UNILATERAL_BLUETOOTH_OFF(26),
        BILATERAL_BLUETOOTH_OFF(26),
        MULTI_DEVICES_ALL_DISCONNECTED(25)
    }

    enum class Implant(override val priority: Int) : AlarmType {
        IMPLANT_LOCKED(2),
        IMPLANT_PROGRAM_LOADING_FAILED(16),
        IMPLANT_CLOCK_TUNING_FAILED(6),
        IMPLANT_FIRMWARE_INCOMPATIBLE(3)
    }

    enum class HearingAid(override val priority: Int) : AlarmType {
        HA_RESTART_NEEDED(8),
        HA_DISCONNECTED(27),
        HA_BATTERY_FLAT(28),
        HA_BATTERY_LOW(29)
    }

    companion object {

        /**
         * Five non-dismissible types; every one is also contained in NON_DISMISSIBLE_ALARMS below.
         */
        val NON_DISMISSIBLE_ALARMS_BOTH_SIDES = setOf(
            SoundProcessor.BILATERAL_BOTH_SPS_UNKNOWN_ERROR,
            SoundProcessor.BILATERAL_BOTH_SPS_UNKNOWN_CONFIGURATION,
            Common.MULTI_DEVICES_ALL_DISCONNECTED,
            Common.UNILATERAL_BLUETOOTH_OFF,
            Common.BILATERAL_BLUETOOTH_OFF
        )

        /**
         * Twelve listed types plus the five above, 17 in all with no overlap. It must stay
         * declared after NON_DISMISSIBLE_ALARMS_BOTH_SIDES: companion properties initialise in
         * textual order, so moving it above would read that set while still null and throw on the
         * plus.
         */
        val NON_DISMISSIBLE_ALARMS = setOf(
                    SoundProcessor.SP_FOR_SERVICE,
                    SoundProcessor.UNILATERAL_SP_UNKNOWN_ERROR,
                    SoundProcessor.BILATERAL_ONE_SP_UNKNOWN_ERROR,
                    SoundProcessor.UNILATERAL_SP_UNKNOWN_CONFIGURATION,
                    SoundProcessor.BILATERAL_ONE_SP_UNKNOWN_CONFIGURATION,
                    SoundProcessor.UNILATERAL_SP_DISCONNECTED,
                    HearingAid.HA_RESTART_NEEDED,
                    HearingAid.HA_DISCONNECTED,
                    SoundProcessor.MULTI_DEVICES_ONE_SP_DISCONNECTED,
                    Implant.IMPLANT_CLOCK_TUNING_FAILED,
                    Implant.IMPLANT_LOCKED,
                    Implant.IMPLANT_FIRMWARE_INCOMPATIBLE
                ) + NON_DISMISSIBLE_ALARMS_BOTH_SIDES

        /**
         * Produces only flag-derived sound-processor types; the disconnection and the bilateral or
         * unilateral unknown-error and unknown-configuration types never come from this method.
         */
        fun valuesOf(statusAlarms: StatusAlarm2Val, chargingState: ChargingStatusVal): List<SoundProcessor> {
            // A set because BATTERY_HEALTH_DEPLETED can be reached by two separate checks below
            // and must appear once; mutableSetOf keeps insertion order, which the returned list
            // preserves.
            val list = mutableSetOf<SoundProcessor>()

            if (statusAlarms.isImplantIdFailed) {
                list.add(SoundProcessor.IMPLANT_ID_FAILED)
            }

            if (statusAlarms.isCoilUncoupled) {
                list.add(SoundProcessor.COIL_UNCOUPLED)
            }

            if (statusAlarms.isBatteryFlat) {
                list.add(SoundProcessor.BATTERY_FLAT)
            }

            if (statusAlarms.isBatteryLow) {
                list.add(SoundProcessor.BATTERY_LOW)
            }

            if (statusAlarms.isBatteryHealthCritical) {
                list.add(SoundProcessor.BATTERY_HEALTH_CRITICAL)
            }

            // A non-recoverable charging fault also reports as depleted battery health; the
            // recoverable case below needs extra conditions.
            if (statusAlarms.isBatteryHealthDepleted || statusAlarms.isChargingFaultNonRecoverable) {
                list.add(SoundProcessor.BATTERY_HEALTH_DEPLETED)
            }

            if (statusAlarms.isCoilCableFault) {
                list.add(SoundProcessor.COIL_CABLE_FAULT)
            }

            if (statusAlarms.isNoSoundFault) {
                list.add(SoundProcessor.NO_SOUND_FAULT)
            }

            if (statusAlarms.isSpForService) {
                list.add(SoundProcessor.SP_FOR_SERVICE)
            }

            if (statusAlarms.isIncorrectCoilType || statusAlarms.isCoilTypeUnsupported) {
                list.add(SoundProcessor.INCORRECT_OR_UNSUPPORTED_COIL_TYPE)
            }

            if (statusAlarms.isIncorrectAco) {
                list.add(SoundProcessor.INCORRECT_ACO)
            }

            if (statusAlarms.isSpCorruptMaps) {
                list.add(SoundProcessor.SP_CORRUPT_MAPS)
            }

            if (statusAlarms.isSpTooHot) {
                list.add(SoundProcessor.SP_TOO_HOT)
            }

            if (statusAlarms.isSpTooCold) {
                list.add(SoundProcessor.SP_TOO_COLD)
            }

            if (statusAlarms.isChargingFaultRecoverable) {
                // A recoverable fault counts only when the charging state is
                // RECOVERABLE_CHARGING_ERROR and the error is battery undervoltage or battery
                // fault. A null state makes the comparison null, not true, and null errors fall to
                // else, so either case adds nothing.
                if (chargingState.chargingState?.`is`(ChargingStatusChargingStateVal.Enum.RECOVERABLE_CHARGING_ERROR) == true) {
                    when (chargingState.chargingErrors?.get()) {
                        ChargingErrorsVal.Enum.BATTERY_UNDERVOLTAGE,
                        ChargingErrorsVal.Enum.BATTERY_FAULT -> list.add(SoundProcessor.BATTERY_HEALTH_DEPLETED)
                        else -> Unit
                    }
                }
            }

            // Copies the set into a list in the order the checks ran.
            return list.toList()
        }

        /**
         * Four independent flag checks; any combination can be returned, and no set flag gives an
         * empty set.
         */
        fun valuesOf(alarms: ImplantAlarmsFlagVal): Set<Implant> {
            val list = mutableSetOf<Implant>()

            if (alarms.isImplantLocked) {
                list.add(Implant.IMPLANT_LOCKED)
            }

            if (alarms.isImplantProgramLoadingFailed) {
                list.add(Implant.IMPLANT_PROGRAM_LOADING_FAILED)
            }

            if (alarms.isImplantClockTuningFailed) {
                list.add(Implant.IMPLANT_CLOCK_TUNING_FAILED)
            }

            if (alarms.isImplantFirmwareIncompatible) {
                list.add(Implant.IMPLANT_FIRMWARE_INCOMPATIBLE)
            }

            return list
        }

        /**
         * Yields at most one element, a battery alert; HA_RESTART_NEEDED and HA_DISCONNECTED are
         * not produced here.
         */
        fun valuesOf(hearingAid: HaHearingAid): Set<HearingAid> {
            val list = mutableSetOf<HearingAid>()

            getHaBatteryAlert(hearingAid)?.let { haAlert ->
                list.add(haAlert)
            }

            return list
        }

        /**
         * FlatBattery is checked first, so a hearing aid reporting both low and flat battery yields
         * only the more urgent HA_BATTERY_FLAT.
         */
        private fun getHaBatteryAlert(hearingAid: HaHearingAid): HearingAid? {
            return when {
                hearingAid.alarms.contains(HaAlarm.FlatBattery) -> HearingAid.HA_BATTERY_FLAT
                hearingAid.alarms.contains(HaAlarm.LowBattery) -> HearingAid.HA_BATTERY_LOW
                else -> null
            }
        }
    }
}
