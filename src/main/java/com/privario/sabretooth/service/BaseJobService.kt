package com.privario.sabretooth.service

import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Looper

import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting

import com.privario.common.util.SLog
import com.privario.sabretooth.service.job.ServiceJob

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Base [JobService] which doesn't contain any logic by itself other than delegating the start and
 * stop job events to [ServiceJob] instances.
 */
abstract class BaseJobService : JobService() {

    companion object {
        @Volatile private var jobIdCounter = 0
        private val jobIdsIdConverters = HashMap<Class<*>, ServiceJobBaseId>()

        /**
         * Base IDs follow registration order, so a class's ID depends on the order of registration
         * in this process. Counts above 127 wrap when converted to Byte.
         */
        @Synchronized private fun generateJobId(): ServiceJobBaseId = ServiceJobBaseId(jobIdCounter++)

        /**
         * Get [ServiceJob] base ID by the platform JobScheduler Job ID.
         * The two should be self-sufficient to more easily translate from platform JobScheduler jobId
         * to service JobBaseId.
         *
         * @param serviceJobId converted job ID based on JobBaseId and JobTaskId
         * @return [ServiceJob] class
         */
        fun getJobClass(serviceJobId: ServiceJobId): Class<*>? {
            // Linear scan over the classes registered in this process. Returns null when no class
            // has that base ID.
            jobIdsIdConverters.forEach { entry ->
                val baseId = entry.key
                val idConverter = entry.value
                // Inverse of the ServiceJobId packing: the base ID sits above the low byte, e.g.
                // 0x0305 shr 8 = 3.
                val divisor = serviceJobId.value shr 8
                if (ServiceJobBaseId(divisor) == idConverter) {
                    return baseId
                }
            }

            return null
        }

        /**
         * Generate Service job ID
         * The two should be self-sufficient to more easily translate from platform JobScheduler jobId
         * to service JobBaseId.
         *
         * @param clazz to get the base ID of
         * @param id sub task ID
         * @return a converted job ID
         */
        fun <T : ServiceJob> getServiceJobId(clazz: Class<T>, id: ServiceJobSubTaskId): ServiceJobId {
            // An unregistered class is registered on first use. registerJob re-checks under its
            // lock, so concurrent callers still get one ID.
            var converted = jobIdsIdConverters[clazz]
            if (converted == null) {
                SLog.d("A service job %s was not registered before.", clazz)
                converted = registerJob(clazz)
            }

            return ServiceJobId(converted, id)
        }

        /**
         * Register a job to service.
         *
         * @return converter
         */
        @Synchronized
        fun <T : ServiceJob> registerJob(clazz: Class<T>): ServiceJobBaseId {
            // A repeated registration only logs and returns the existing base ID.
            var converter = jobIdsIdConverters[clazz]
            if (converter != null) {
                SLog.d("Duplicate registration of %s.", clazz)
            }

            if (converter == null) {
                converter = generateJobId()
                jobIdsIdConverters[clazz] = converter
            }

            return converter
        }
    }

    @VisibleForTesting
    val runningJobs = mutableMapOf<Int, ServiceJob>()

    @VisibleForTesting
    val finishingJobsDisposable = mutableMapOf<Int, Disposable>()

    /**
     * Only the exact job instance now running under this ID may finish it, so a late finish from a
     * stopped job cannot end a newer job that reuses the ID.
     */
    @MainThread
    private fun finishJob(job: ServiceJob, params: JobParameters, needsReschedule: Boolean) {
        val jobId = params.jobId
        // Only perform one time action if that job exist
        if (runningJobs[jobId] != job) return

        if (runningJobs.remove(jobId) != null) {
            SLog.i("Job finished: %s, needsReschedule: %s", jobId, needsReschedule)
            // IMPORTANT! jobFinished() must only be called from MAIN thread
            jobFinished(params, needsReschedule)

        } else {
            SLog.i("Job had been stopped or finished before: %s", jobId)
        }
    }

    /**
     * Removes under the lock and disposes outside it.
     */
    private fun disposeFinishing(jobId: Int) {
        synchronized(finishingJobsDisposable) {
            finishingJobsDisposable.remove(jobId)
        }?.dispose()
    }

    fun notifyJobFinished(job: ServiceJob, params: JobParameters, needsReschedule: Boolean) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            finishJob(job, params, needsReschedule)

        } else {
            val jobId = params.jobId
            // NEED to post job finished to main thread.
            val disposable = AndroidSchedulers.mainThread().scheduleDirect {
                finishJob(job, params, needsReschedule)

                // Drops the stored disposable once the posted call has run.
                disposeFinishing(jobId)
            }
            SLog.i("Scheduled finishJob call: %s", jobId)

            // At most one pending finish is kept per job ID. An earlier scheduled call is
            // cancelled before the new one is stored, and the re-entrant lock lets
            // disposeFinishing run inside it.
            synchronized(finishingJobsDisposable) {
                disposeFinishing(jobId)

                finishingJobsDisposable[jobId] = disposable
            }
        }
    }

    /**
     * Creates job based of specified [JobParameters].
     *
     * @param params the job parameters
     * @return a [ServiceJob]
     */
    protected abstract fun createJob(params: JobParameters): ServiceJob?

    /**
     *
     * When the Job Scheduler picks up a job it is executed via this callback.
     *
     * @param params the job parameters
     * @return `false` if the job is not created(e.g. service is not able to do specified
     *        service job), `true` if the job has started to execute
     */
    override fun onStartJob(params: JobParameters): Boolean {
        // A second start for an ID that is already running is refused without creating a job.
        if (runningJobs.containsKey(params.jobId)) {
            // Job already executing
            SLog.i("Job is already being executed: %s", params.jobId)
            return false

        } else {
            // Create running job
            val job = createJob(params) ?: run {
                SLog.i("Job was not created: %s", params.jobId)
                return false
            }

            // Stored before job.onStartJob runs so that a job finishing synchronously through
            // notifyJobFinished already finds itself in runningJobs.
            runningJobs[params.jobId] = job
            val started = job.onStartJob(params)
            SLog.i("Starting job: %s, running: %s", params.jobId, started)
            if (!started && runningJobs[params.jobId] === job) {
                runningJobs.remove(params.jobId)
            }

            // Notify system that we are still working.
            return started
        }
    }

    /**
     * Notify job stopped.
     *
     * @param params the job parameters
     * @return `true` if this cannot complete right now, and should be rescheduled; `false`
     *        if it is done for now
     */
    override fun onStopJob(params: JobParameters): Boolean {
        val jobId = params.jobId
        // Removing the job first turns any queued finishJob for this ID into a no-op, and the
        // pending scheduled call is then cancelled.
        val job = runningJobs.remove(jobId)

        disposeFinishing(jobId)

        return job?.onStopJob(params)?.also {
            SLog.i("Stopped job: %s, rescheduled: %s", jobId, it)

        } ?: run {
            SLog.i("Job had been stopped: %s", jobId)

            // No running job for this ID, so there is nothing to reschedule.
            return false
        }
    }

}
