package com.privario.sabretooth.util

import android.app.job.JobService
import com.privario.sabretooth.service.job.ServiceJob

/**
 * Names the app's JobService and gives the scheduler job id of each of its jobs (implemented by
 * the Application).
 */
interface JobServiceProvider<S : JobService> {

    val jobServiceClass: Class<S>

    /**
     * The scheduler job id of sub-task [id] of the job [clazz].
     */
    fun <T : ServiceJob> getServiceJobId(clazz: Class<T>, id: UByte): Int
}
