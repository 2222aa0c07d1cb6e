/*
 * Registers the device's current push token with Atlas and then deregisters and deletes obsolete
 * tokens, all as one background job. onStartJob runs registration before the obsolete-token
 * cleanup, subscribes once, and reports completion to the service, asking for a retry when any
 * step errors. onStopJob disposes the subscription that onStartJob stored. The companion's
 * schedule enqueues the job with a network requirement and exponential backoff.
 */
package com.privario.sabretooth.service.job

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.privario.atlas.notifications.PushNotificationsManager
import com.privario.atlas.notifications.PushNotificationsManager.DeregistrationToken
import com.privario.common.util.SLog
import com.privario.sabretooth.manager.notification.PushNotificationManager
import com.privario.sabretooth.manager.notification.observeObsoleteTokens
import com.privario.sabretooth.service.BaseJobService
import com.privario.sabretooth.service.ServiceJobSubTaskId
import com.privario.sabretooth.util.jobSchedulerService
import com.privario.sabretooth.util.jobServiceName
import com.privario.sabretooth.util.getServiceJob
import com.privario.sabretooth.util.scheduleOnSingle
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.concatAll
import io.reactivex.schedulers.Schedulers

class PushNotificationTokenRegistrationJob(
    private val service: BaseJobService,
    private val notificationManager: PushNotificationManager,
    private val remotePushNotificationsManager: PushNotificationsManager
) : ServiceJob {

    private lateinit var disposable: Disposable

    override fun onStartJob(params: JobParameters): Boolean {
        SLog.i("Push notification registration job started.")
        // Cleanup starts only after registration completes, so a registration failure skips
        // cleanup until the retried run.
        val completable = registerCurrentToken()
            .andThen(deregisterObsoleteToken())

        disposable = completable
            .subscribe(
                {
                    SLog.i("Succeed token registration/unregistration.")
                    // false tells the scheduler the work is done and needs no reschedule.
                    service.notifyJobFinished(this, params, false)
                },
                { e ->
                    SLog.e("Failed to succeed token registration/unregistration.", e)
                    // true asks the scheduler to retry, using the backoff configured in schedule.
                    service.notifyJobFinished(this, params, true)
                }
            )
        // true signals that work continues asynchronously until notifyJobFinished is called from
        // the subscription.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        SLog.i("Push notification registration job stopped.")
        disposable.dispose()
        // Returning true asks the scheduler to run the job again after it was stopped.
        return true
    }

    private fun registerCurrentToken(): Completable {
        // A token with no deregistration token has not yet been registered. After registerDevice
        // returns one, onTokenRegistered records it with the token, so later runs skip
        // registration.
        return notificationManager.getActiveToken(false)
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { tokenModel ->
                if (tokenModel.deregistrationToken == null) {
                    registerTokenWithAtlas(tokenModel.token)
                        .flatMapCompletable {
                            notificationManager.onTokenRegistered(tokenModel.token, it.value)
                        }
                } else {
                    // Token is already registered
                    Completable.complete()
                }
            }
    }

    private fun deregisterObsoleteToken(): Completable {
        // firstOrError takes only the current snapshot of obsolete tokens, so the job can finish
        // instead of observing forever. If the stream completes without emitting, the job fails.
        return notificationManager.observeObsoleteTokens
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { tokens ->
                val completables = tokens.map { tokenInformation ->
                    // Without a deregistration token there is nothing to unregister with Atlas.
                    val unregisterAtlas = tokenInformation.deregistrationToken?.let {
                        unregisterTokenWithAtlas(DeregistrationToken(it))
                    } ?: Completable.complete()

                    // The local token is deleted only after Atlas deregistration succeeds. If that
                    // deregistration fails, the token is kept for the retry.
                    unregisterAtlas.andThen(notificationManager.deleteToken(tokenInformation))
                }
                // Tokens are processed one at a time in list order, and the first error stops the
                // rest. An empty list completes immediately.
                completables.concatAll()
            }
    }

    @VisibleForTesting
    fun registerTokenWithAtlas(token: String): Single<DeregistrationToken> {
        // doOnError only logs, and the error still propagates to fail the job.
        return remotePushNotificationsManager.registerDevice(token)
            .doOnError { e ->
                SLog.i("Failed to register push notification token with Atlas.", e)
            }
    }

    @VisibleForTesting
    fun unregisterTokenWithAtlas(deregistrationToken: DeregistrationToken): Completable {
        return remotePushNotificationsManager.deregisterDevice(deregistrationToken)
            .doOnError { e ->
                SLog.i("Failed to unregister push notification token with Atlas.", e)
            }
    }

    companion object {

        private val SUB_TASK_ID = ServiceJobSubTaskId(0)

        fun schedule(context: Context) {
            val jobId = context.getServiceJob(PushNotificationTokenRegistrationJob::class.java, SUB_TASK_ID)
            context.jobSchedulerService
                ?.let { scheduler ->
                    JobInfo.Builder(jobId, context.jobServiceName)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setBackoffCriteria(30000, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
                        .build()
                        .let { request -> scheduler.scheduleOnSingle(request) }
                }
            // This is logged even when no scheduler service is available and nothing was
            // scheduled.
            SLog.i("A push registration job scheduled.")
        }
    }
}
