package com.privario.sabretooth.service.job

import android.app.job.JobParameters

/**
 * One unit of work run by a [com.privario.sabretooth.service.BaseJobService]: the service creates
 * it for a scheduled job, hands the platform's start and stop events to it, and the job reports
 * its end through the service's notifyJobFinished.
 */
interface ServiceJob {

    /**
     * Starts the work. Returns `true` while the work goes on asynchronously, `false` when there is
     * nothing left to do.
     */
    fun onStartJob(params: JobParameters): Boolean

    /**
     * Stops the work early. Returns `true` when the job should be rescheduled.
     */
    fun onStopJob(params: JobParameters): Boolean
}
