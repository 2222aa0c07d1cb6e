/*
 * Assigns each acknowledgeable alarm an integer id, spacing sound-processor alarms into blocks of
 * 1000 per locus and placing RemoteCheckDue and PairHearingAid just above the highest of those.
 */
package com.privario.sabretooth.alarms.model

import com.privario.sabretooth.model.Locus

sealed class AcknowledgeableAlarm : Alarm {

    /**
     * Whether this alarm has been shown to the user.
     */
    @Volatile
    var displayed = false

    abstract val id: Int

    data class SoundProcessor(
        val type: AcknowledgeableAlarmType,
        val locus: Locus,
        val current: Boolean
    ) : AcknowledgeableAlarm() {

        /**
         * Example: locus ordinal 1 and type ordinal 2 give 2 * 1000 + 2 = 2002.
         */
        override val id: Int = ((locus.ordinal + 1) * SOUND_PROCESSOR_ALARMS_OFFSET) + type.ordinal
    }

    object PairHearingAid : AcknowledgeableAlarm() {
        override val id: Int = RemoteCheckDue.id + 1
    }

    object RemoteCheckDue : AcknowledgeableAlarm() {
        override val id: Int = (Locus.values.size * SOUND_PROCESSOR_ALARMS_OFFSET) + AcknowledgeableAlarmType.entries.size
    }

    private companion object {
        private const val SOUND_PROCESSOR_ALARMS_OFFSET = 1000
    }
}
