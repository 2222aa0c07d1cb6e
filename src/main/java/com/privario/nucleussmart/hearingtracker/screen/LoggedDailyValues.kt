/*
 * Holds one day's speech time and coil-off count, and sums them field by field so days can be
 * combined.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.privario.sabretooth.util.semigroup.Semigroup

data class LoggedDailyValues(
    val timeInSpeech: DailyValue<TimeInSeconds>,
    val coilOffs: DailyValue<CoilOffCount>
) : Semigroup<LoggedDailyValues> {

    val hoursInSpeech = timeInSpeech.total.toHours()
    val coilOffsCount = coilOffs.total.count

    /**
     * Uses data-class equality, so a value is empty only when every field equals the all-zero
     * empty value.
     */
    val isEmpty
        get() = this == empty

    override fun plus(other: LoggedDailyValues): LoggedDailyValues =
        LoggedDailyValues(
            this.timeInSpeech + other.timeInSpeech,
            this.coilOffs + other.coilOffs,
        )

    companion object {
        val empty = LoggedDailyValues(
            DailyValue(TimeInSeconds.zero, TimeInSeconds.zero),
            DailyValue(CoilOffCount.zero, CoilOffCount.zero)
        )
    }
}
