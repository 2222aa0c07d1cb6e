package com.privario.wfu

import java.util.concurrent.TimeUnit

interface WfuReminderDelay {
    /**
     * Return the next time to remind a user about an available firmware update
     *
     * @param remindedTimes The number of times the update has been reminded about
     *
     * @return The number of milliseconds until the next reminder
     */
    fun nextReminderInMillis(remindedTimes: Int): Long

    companion object {

        /**
         * A simple implementation that returns 1 day for the 1st update, 3 days for the 2nd
         * then 7 days for every update after that.
         */
        val defaultDelay : WfuReminderDelay = object : WfuReminderDelay {
            override fun nextReminderInMillis(remindedTimes: Int): Long {
                val days = getDefaultInterval(remindedTimes)
                // For example, remindedTimes 1 gives 3 days, which is 259200000 ms.
                return TimeUnit.DAYS.toMillis(days)
            }
        }

        /**
         * Value in days: 0 gives 1, 1 gives 3, and any other value, negatives included, gives 7.
         */
        fun getDefaultInterval(remindedTimes: Int): Long = when(remindedTimes) {
            0 -> 1L
            1 -> 3L
            else -> 7L
        }
    }
}
