package com.privario.sabretooth.alarms.model

import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.DeviceModel

/**
 * The [Alarm]s related to the status of the device.
 */
sealed class StatusAlarm(
    open val type: AlarmType,
    open val locus: Locus?,
    open val model: DeviceModel?
) : Alarm {

    /**
     * Volatile, so an acknowledge on one thread is seen by readers on other threads. The flag is
     * outside the data-class constructors, so equals, hashCode and copy ignore it, and a copy
     * starts unhandled.
     */
    @Volatile
    var handled: Boolean = false
        /**
         * Only acknowledge changes it, and it never goes back to false.
         */
        private set

    /**
     * Marks the alarm as handled.
     */
    fun acknowledge() {
        handled = true
    }

    /**
     * Orders alarms by priority, placing a right-side alarm after the others of the same priority.
     */
    fun getSortIndex(): Int {
        // Priority 3 gives 6 for left or no locus and 7 for right. Priority 4 starts at 8, so the
        // two sides never cross priorities.
        return type.priority * 2 + if (locus == Locus.RIGHT) 1 else 0
    }

    /**
     * [Alarm] related to [Sound Processor]s.
     */
    data class SoundProcessor(
        override val type: AlarmType.SoundProcessor,
        override val model: DeviceModel.Processor,
        override val locus: Locus?
    ) : StatusAlarm(type, locus, model)

    /**
     * [Alarm] related to [Implant]s.
     */
    data class Implant(
        override val type: AlarmType.Implant,
        override val model: DeviceModel.SmartImplant,
        override val locus: Locus
    ) : StatusAlarm(type, locus, model)

    /**
     * [Alarm] related to [Hearing Aid]s.
     */
    data class HearingAid(
        override val type: AlarmType.HearingAid,
        override val model: DeviceModel.HearingAid,
        override val locus: Locus
    ) : StatusAlarm(type, locus, model)

    /**
     * [Alarm] related to [Common]s.
     */
    data class Common(
        override val type: AlarmType.Common,
        override val model: DeviceModel? = null,
        override val locus: Locus? = null
    ) : StatusAlarm(type, locus, model)
}
