package com.privario.nucleussmart.core.service.job

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.content.Context
import com.privario.atlas.Atlas
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.manager.ErrorStateManager
import com.privario.sabretooth.service.BaseJobService
import com.privario.sabretooth.service.ServiceJobSubTaskId
import com.privario.sabretooth.service.job.ServiceJob
import com.privario.sabretooth.util.getJobSchedulerService
import com.privario.sabretooth.util.getJobServiceName
import com.privario.sabretooth.util.getServiceJob
import com.privario.sabretooth.util.scheduleOnSingle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * [ServiceJob] to test accessibility to Atlas. Used by [BaseJobService].
 *
 * @property service service hosting this job; used to call [BaseJobService.notifyJobFinished]
 * @property atlas API to test accessibility to
 * @property errorManager allows notifying the app when the error due to accessibility is resolved.
 */
class AtlasAccessibilityJob(
    private val service: BaseJobService,
    private val atlas: Atlas,
    private val errorManager: ErrorStateManager
) : ServiceJob {

    /**
     * Assigned only in onStartJob, and onStopJob reads it, so onStopJob must only be called after
     * onStartJob.
     */
    private lateinit var disposable: Disposable

    override fun onStartJob(params: JobParameters): Boolean {
        disposable = atlas.endpoint
            .get5()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                // onSuccess
                {
                    // Passing false marks the run as done with no reschedule; reaching Atlas is
                    // the only successful outcome.
                    service.notifyJobFinished(this, params, false)

                    errorManager.onNetworkReconnected()
                    SLog.d("Network connected and able to reach Atlas!")
                },

                // onError
                {
                    // Passing true asks JobScheduler to retry using the exponential backoff set in
                    // schedule, for example 30 s, then 60 s, then 120 s.
                    service.notifyJobFinished(this, params, true)
                    SLog.w("Network connected but could not reach Atlas!", it)
                }
            )
        // Returning true keeps the job running until one of the callbacks calls notifyJobFinished.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        disposable.dispose()

        // Returning true asks JobScheduler to run the job again if the system stops it before it
        // finishes.
        return true
    }

    companion object {
        private val SUB_TASK_ID = ServiceJobSubTaskId(0)

        /**
         * Schedules this job for execution when the network is available, retrying with an
         * exponential backoff if the job asks to be rescheduled.
         */
        fun schedule(context: Context) {
            val jobId = context.getServiceJob(
                    AtlasAccessibilityJob::class.java,
                    SUB_TASK_ID
            )

            context.getJobSchedulerService()
                ?.scheduleOnSingle(
                    JobInfo.Builder(jobId, context.getJobServiceName())
                            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                            .setBackoffCriteria(JobInfo.DEFAULT_INITIAL_BACKOFF_MILLIS, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
                            .build()
                )
        }
    }
}
