/*
 * Runs a job that periodically downloads a remote bootstrap configuration and applies it, with an
 * optional second download of messages. onStartJob reads the configuration URL from the job
 * extras, fetches it on an IO thread, and passes the text to AtlasConfigurationManager. If
 * processing yields a messaging sub-URL, that URL is resolved against the configuration URL and
 * fetched, and its text is handed back to the manager. Subscriptions collect in one
 * CompositeDisposable that onStopJob clears. The companion schedules a weekly network-bound run
 * carrying the URL, skipping the schedule if a run is already pending, and can cancel it by the
 * same job id.
 */
package com.privario.nucleussmart.core.service.job

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.content.Context
import android.os.PersistableBundle
import com.privario.atlas.util.OkHttpClientProvider
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.util.createRelativeUrl
import com.privario.sabretooth.manager.AtlasConfigurationManager
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.service.BaseJobService
import com.privario.sabretooth.service.ServiceJobSubTaskId
import com.privario.sabretooth.service.job.ServiceJob
import com.privario.sabretooth.util.asString
import com.privario.sabretooth.util.cancelOnSingle
import com.privario.sabretooth.util.getJobSchedulerService
import com.privario.sabretooth.util.getJobServiceName
import com.privario.sabretooth.util.getServiceJob
import com.privario.sabretooth.util.scheduleOnSingle
import com.privario.sabretooth.util.Deferrer
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * [ServiceJob] to check for remote updates to bootstrap configuration file. Used by
 * [BaseJobService].
 *
 */
class CheckRemoteConfigJob(
    private val jobService: BaseJobService,
    private val atlasConfigurationManager: AtlasConfigurationManager
) : ServiceJob {

    /**
     * One client instance serves both the configuration fetch and the messaging fetch for this job
     * object.
     */
    private val okHttpClient: OkHttpClient = OkHttpClientProvider.genericInstance(false)

    /**
     * clear() in onStopJob disposes what is held but leaves the container usable, unlike
     * dispose(), so later additions still take effect.
     */
    private val disposables = CompositeDisposable()

    /**
     * The call uses a blocking execute() inside Single.create, so it runs on whatever scheduler
     * subscribes; onStartJob subscribes on Schedulers.io(). It emits the body text for a 2xx
     * response and an error otherwise; the flag only changes log and issue wording.
     */
    internal fun fetchRemoteString(url: String, softObsoletingMessagingRequest: Boolean = false): Single<String> {
        return Single
            .create<String> { emitter ->
                try {
                    if (softObsoletingMessagingRequest) {
                        SLog.i("BOOTSTRAP: Fetching soft obsolescence messages from: %s", url)
                    } else {
                        SLog.i("BOOTSTRAP: Fetching discovery file config from: %s", url)
                    }

                    // FORCE_NETWORK makes OkHttp skip any cached copy, so every run sees the
                    // server's current file.
                    val request = Request.Builder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .url(url)
                        .build()

                    // Registering the close right after execute() means the response is closed in
                    // the finally block on both branches, even if reading the body throws.
                    val deferrer = Deferrer()
                    try {
                        val response = okHttpClient.newCall(request).execute()
                        // Close the response once handled
                        deferrer.defer { response.close() }
                        if (response.isSuccessful) {
                            SLog.i("BOOTSTRAP: Got successful response from: %s", url)

                            // A null body makes !! throw, which the outer catch turns into an
                            // error instead of a crash.
                            emitter.onSuccess(response.body!!.byteStream().asString())
                        } else {
                            SLog.issue(
                                "BOOTSTRAP",
                                if (softObsoletingMessagingRequest) {
                                    "Fetching Atlas Configuration messaging URL (soft obsolescence) request failed."
                                } else {
                                    "Unexpected HTTP response"
                                },
                                "URL: %s, response code: %d", url, response.code
                            )

                            // tryOnError does not route the error to the global RxJava handler if
                            // the subscriber is already disposed. For example, a 404 yields
                            // "Unexpected HTTP response: 404", and the job asks to be rescheduled.
                            emitter.tryOnError(IOException("Unexpected HTTP response: ${response.code}"))
                        }
                    } finally {
                        deferrer.done()
                    }
                } catch (err: Throwable) {
                    // This also catches network failures from execute() and exceptions from
                    // reading the body.
                    emitter.tryOnError(err)
                }

            }
    }

    /**
     * Returning true tells JobScheduler the work continues asynchronously until notifyJobFinished
     * is called.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        // Get URL from bundle
        params.extras.getString(KEY_BOOTSTRAP_URL)?.let { url ->
            // get & process remote config file
            disposables += fetchRemoteString(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable { rawResponse ->
                    atlasConfigurationManager.processRemoteResponse(atlasConfigurationManager.appVersion, rawResponse)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete { }
                        .doOnError {
                            // After this log, onErrorComplete turns the failure into a plain
                            // completion with no sub-URL, so the messaging step is skipped and the
                            // job reports success rather than retrying.
                            SLog.issue(
                                "BOOTSTRAP",
                                "Failed to process Atlas Config response",
                                "Url: %s",
                                url
                            )
                        }
                        .onErrorComplete()
                        // get & process soft obsolescence messaging
                        .flatMapCompletable { messageSubUrl: String ->
                            // Messaging sub-url provided in remote response, expand relative URL and fetch response
                            val messageUrl = url.createRelativeUrl(messageSubUrl)
                            // createRelativeUrl resolves the sub-URL against the configuration
                            // URL; a null result means no usable messaging URL.
                            if (messageUrl != null) {
                                // If this fetch fails, the error reaches the outer subscribe and
                                // the job asks to be rescheduled.
                                fetchRemoteString(messageUrl, true)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSuccess { response: String ->
                                        atlasConfigurationManager.processRemoteSoftObsolescenceMessagesResponse(response)
                                    }
                                    .ignoreElement()
                            } else { // A valid messaging URL is not present in the Atlas Configuration
                                Completable.complete()
                            }
                        }
                }
                .subscribe(
                    {
                        // false: everything completed, so no reschedule is requested.
                        jobService.notifyJobFinished(this, params, false)
                    },
                    { error ->
                        SLog.e("BOOTSTRAP: Failed to fetch config", error)
                        // true asks JobScheduler to retry using the exponential backoff set in
                        // schedule.
                        jobService.notifyJobFinished(this, params, true)
                    }
                )
        }

        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // Cancels an in-flight fetch; returning true asks JobScheduler to run the job again later.
        disposables.clear()

        return true
    }

    companion object {
        /**
         * The extras key shared by schedule, which writes the URL, and onStartJob, which reads it.
         */
        private const val KEY_BOOTSTRAP_URL = "BOOTSTRAP_URL"

        /**
         * Combined with the class in getServiceJob, this gives cancel and schedule the same job
         * id.
         */
        private val SUB_TASK_ID = ServiceJobSubTaskId(0)

        /**
         * Cancels further runs of this job.
         *
         * @param context used to cancel the job
         */
        fun cancel(context: Context) {
            // With no JobScheduler service, nothing is cancelled.
            context.getJobSchedulerService()?.cancelOnSingle(
                context.getServiceJob(
                    CheckRemoteConfigJob::class.java,
                    SUB_TASK_ID
                )
            )
        }

        /**
         * Schedules future runs of this job using the supplied parameters.
         *
         * @param context used to schedule the job
         * @param bootstrapUrl passed to [onStartJob] as the remote config URL
         */
        fun schedule(context: Context, bootstrapUrl: String) {
            // Without a JobScheduler service, the job is silently not scheduled.
            val scheduler = context.getJobSchedulerService() ?: return

            // Get jobId, and check if it's already been scheduled
            val jobId = context.getServiceJob(CheckRemoteConfigJob::class.java, SUB_TASK_ID)

            // A pending job keeps its original extras, so a different bootstrapUrl passed here is
            // ignored until cancel removes the pending job.
            val alreadyScheduled = scheduler.allPendingJobs.any { it.id == jobId }
            if (alreadyScheduled) {
                return
            }

            // The period is 7 days, that is 604,800,000 ms. A failed run retries with exponential
            // backoff starting from the platform default initial delay.
            val job = JobInfo.Builder(jobId, context.getJobServiceName())
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(TimeUnit.DAYS.toMillis(7))
                .setBackoffCriteria(JobInfo.DEFAULT_INITIAL_BACKOFF_MILLIS, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
                .setExtras(PersistableBundle().apply {
                    // The URL is stored in a PersistableBundle so that it can be read back from
                    // params.extras when the job starts.
                    putString(KEY_BOOTSTRAP_URL, bootstrapUrl)
                })
                .build()

            scheduler.scheduleOnSingle(job)
        }
    }
}
