package com.privario.cds

import java.util.concurrent.TimeUnit

interface CdsSynchronisationScheduler {
    /**
     * value is a fixed string for each trigger, so renaming a constant does not change it.
     */
    enum class Trigger(val value: String) {
        APP_FOREGROUND("AppForeground"),
        DATA_LOG_SAVED("DataLogSaved"),
        PUSH_NOTIFICATION("PushNotification")
    }

    /**
     * Schedule a one-time sync job.
     */
    fun scheduleOneTimeSync(trigger: Trigger)

    /**
     * Schedule a periodic repeating sync.
     */
    fun scheduleRepeating()

    /**
     * Stop repeat scheduling of sync jobs.
     */
    fun stopRepeating()

    companion object {
        // Period for scheduleRepeating: 3,600,000 ms.
        val JOB_REPEAT_MILLIS: Long = TimeUnit.MINUTES.toMillis(60)
    }
}
