/*
 * Pairs speech time with a coil-off count and adds the two fields separately.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.privario.sabretooth.util.semigroup.Semigroup

data class LoggedValues(
    val timeInSpeechSeconds: TimeInSeconds,
    val coilOff: CoilOffCount
) : Semigroup<LoggedValues> {

    override fun plus(other: LoggedValues): LoggedValues =
        LoggedValues(
            this.timeInSpeechSeconds + other.timeInSpeechSeconds,
            this.coilOff + other.coilOff,
        )

    companion object {
        // Both fields are zero, so adding empty leaves any value unchanged.
        val empty = LoggedValues(
            TimeInSeconds.zero,
            CoilOffCount.zero
        )
    }
}
