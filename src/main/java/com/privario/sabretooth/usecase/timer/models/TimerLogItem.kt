package com.privario.sabretooth.usecase.timer.models

import com.privario.cdm.JsonExtensions
import com.privario.sabretooth.util.milliSecondsToDisplayableTime
import java.util.UUID

/**
 * Timer log item, used with [TimerState] to create a list of states for a [TimerState]
 */
data class TimerLogItem(val logItemState: TimerState, val start: Long, val end: Long?) {

    /**
     * A fresh random id is made per instance outside the constructor, so closeItem's copy gets a
     * new id and equals ignores it.
     */
    val id: String = JsonExtensions.serialiseToString(UUID.randomUUID())

    /**
     * @param time end time for the log item
     *
     * @return [TimerLogItem] with end time
     */
    fun closeItem(time: Long): TimerLogItem = copy(end = time)

    /**
     * @return duration for [TimerState]
     */
    val duration: Long?
        get() = end?.let { it - start }

    /**
     * @return duration for [TimerState] as formatted string
     */
    val durationString: String?
        get() = duration?.milliSecondsToDisplayableTime()

}
