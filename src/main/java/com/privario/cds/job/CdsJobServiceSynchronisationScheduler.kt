package com.privario.cds.job

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import com.privario.cds.CdsSynchronisationScheduler
import com.privario.cds.CdsSynchronisationScheduler.Trigger
import com.privario.common.util.SLog
import com.privario.sabretooth.util.cancelOnSingle
import com.privario.sabretooth.util.getJobSchedulerService
import com.privario.sabretooth.util.getServiceJob
import com.privario.sabretooth.util.jobServiceName
import com.privario.sabretooth.util.scheduleOnSingle

/**
 * This class informs Android's job scheduler of when the [CdsSynchronisationJob] needs to be invoked.
 */
class CdsJobServiceSynchronisationScheduler(
    private val context: Context
) : CdsSynchronisationScheduler {

    override fun scheduleOneTimeSync(trigger: Trigger) {
        context.schedule(JobType.ONE_TIME, trigger)
    }

    override fun scheduleRepeating() {
        // No trigger here, so the log line has no trigger suffix.
        context.schedule(JobType.REPEATING, null) {
            setPeriodic(CdsSynchronisationScheduler.JOB_REPEAT_MILLIS)
        }
    }

    override fun stopRepeating() {
        val jobType = JobType.REPEATING
        val serviceJob = context.getServiceJob(CdsSynchronisationJob::class.java, jobType.taskId)
        with(jobType.getDescription(serviceJob)) {
            SLog.i("CDS: Sync job: Cancelling %s job", this)
            // Cancelling is attempted even if no job is pending. It is skipped when the scheduler
            // service is unavailable.
            context.getJobSchedulerService()?.cancelOnSingle(serviceJob)
        }
    }

    /**
     * Schedules the job unless a job with the same id is already pending. The job will back off if it fails.
     *
     * @param context The Context is used to look up the [JobScheduler] and its associated [JobInfo] info
     * @param jobType The [JobType] describes the job type (one-time/repeating) and defines the taskId/job id
     * @param trigger The [Trigger] describing the source that tried to trigger a CDS synchronisation.  Optional as not all scheduled jobs will have a calling method.
     * @param additionalJobInfo Allow other usages of this method to supply additional parameters to the [JobInfo] being built
     */
    private fun Context.schedule(
        jobType: JobType,
        trigger: Trigger?,
        additionalJobInfo: JobInfo.Builder.() -> JobInfo.Builder = { this }
    ) {
        // The job id comes from the task id. stopRepeating derives it the same way, so cancelling
        // hits the job scheduled here.
        val serviceJob = getServiceJob(CdsSynchronisationJob::class.java, jobType.taskId)
        val description = jobType.getDescription(serviceJob)
        val triggerSuffix = trigger?.let { " Trigger: %s".format(it.value) }.orEmpty()
        SLog.i("CDS: Sync job: Scheduling %s replication job.%s", description, triggerSuffix)

        // Without a scheduler service the attempt is only logged and nothing is scheduled.
        val scheduler = getJobSchedulerService() ?: return

        // JobScheduler replaces a job scheduled with an existing id, which would restart a pending
        // periodic timer or drop its backoff. So a pending job is left untouched and this call
        // does nothing.
        if (scheduler.allPendingJobs.any { it.id == serviceJob }) {
            SLog.i("CDS: Sync job: %s replication job already scheduled", description)
            return
        }

        // additionalJobInfo runs last, so it can override the network and backoff settings above.
        JobInfo.Builder(serviceJob, jobServiceName)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setBackoffCriteria(
                JobInfo.DEFAULT_INITIAL_BACKOFF_MILLIS,
                JobInfo.BACKOFF_POLICY_EXPONENTIAL
            )
            .setExtras(CdsSynchronisationJob.createExtras(description))
            .additionalJobInfo()
            .build()
            .let { scheduler.scheduleOnSingle(it) }
    }
}
