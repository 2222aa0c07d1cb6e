/*
 * Runs a background job that asks the Atlas server for the best firmware upgrade for one side
 * (locus) of the connected device, then reports the result to the service's firmware update
 * manager. The companion object schedules and cancels one job per locus, building the job id from
 * that locus's sub task id, and onStartJob reads the locus back from the id's lowest byte. The
 * subscription stored in disposable links onStartJob to onStopJob, which disposes it.
 */
package com.privario.wfu.job

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.privario.atlas.Atlas
import com.privario.atlas.model.BestPossibleUpgradeResponse_1_0
import com.privario.atlas.model.DeviceUpgradeRequest_1_0
import com.privario.common.util.SLog
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.service.BaseJobService
import com.privario.sabretooth.service.ServiceJobId
import com.privario.sabretooth.service.ServiceJobSubTaskId
import com.privario.sabretooth.service.job.ServiceJob
import com.privario.sabretooth.util.ErrorInterceptor
import com.privario.sabretooth.util.cancelOnSingle
import com.privario.sabretooth.util.getJobSchedulerService
import com.privario.sabretooth.util.getJobServiceName
import com.privario.sabretooth.util.getServiceJob
import com.privario.sabretooth.util.scheduleOnSingle
import com.privario.spapi.util.getAtlasDeviceFirmwareVersion
import com.privario.wfu.connection.WfuSpapiService
import com.privario.wfu.util.FirmwareUpdateVersionInfo
import com.privario.wfu.util.toAtlas

import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FirmwareUpdateCheckJob(
        private val jobService: BaseJobService,
        override val serviceConnector: BaseSpapiService.Connector<WfuSpapiService>,
        private val atlas: Atlas,
        private val errorInterceptor: ErrorInterceptor,
        private val appConfiguration: ApplicationConfiguration)
    : ServiceJob, BaseSpapiConnected<WfuSpapiService, BaseSpapiService.Connector<WfuSpapiService>> {

    /**
     * Assigned in onStartJob and disposed in onStopJob, so onStopJob must run after onStartJob;
     * otherwise reading this lateinit field throws.
     */
    private lateinit var disposable: Disposable

    /**
     * Connect to the atlas server and query it for the [BestPossibleUpgradeResponse_1_0] for
     * the given [locus] side.
     *
     * The current state of the receiver service is used to query for the best possible
     * upgrade (e.g., app version, firmware version etc...) combination.
     *
     * @receiver the service holding the current state of the connected devices
     * @param locus the given side to be updated
     */
    private fun WfuSpapiService.checkUpdate(locus: Locus): Maybe<FirmwareUpdateVersionInfo> {
        val connector = connectors[locus]
        val information = appConfiguration.toAtlas()
        // These values must already be read from the device; `!!` throws otherwise,
        // so callers only reach this for a synced side.
        val version = connector.firmwareVersion.value!!
        val build = connector.firmwareBuild.value!!
        val deviceNumber = connector.deviceNumber.value!!
        val deviceVersion = getAtlasDeviceFirmwareVersion(version, build, deviceNumber)
        val request = DeviceUpgradeRequest_1_0(information, deviceVersion)
        return atlas.endpoint.post5DeviceUpdateBestPossibleUpgrade(request).map {
            FirmwareUpdateVersionInfo(it.firmwareVersion, it.releaseNotes)
        }
    }

    override fun onStartJob(params: JobParameters): Boolean {
        // the lowest byte of the job id holds the sub task id
        val jobId = ServiceJobId(params.jobId)
        // Masking keeps only the low 8 bits, e.g. job id 0x1201 and 0xff gives sub task 0x01,
        // which SUB_TASK_ID maps back to its locus.
        val subTaskId = ServiceJobSubTaskId(jobId.value and 0xff)
        val locus = SUB_TASK_ID.getLocus(subTaskId)

        // For a side that is not synced, the network request is skipped and Maybe.empty() emits no
        // value, so that side ends in doOnComplete and is reported like a check that found no
        // update.
        disposable = serviceConnector.service
                .observeOn(Schedulers.io())
                .flatMapMaybe { service ->
                    if (service.connectors[locus].isSynced) service.checkUpdate(locus)
                    else Maybe.empty()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    SLog.d("Firmware update check complete no available update for %s", locus)
                    // A null result tells the firmware update manager that the check ran but found
                    // no update; nothing is notified if the service reference is null.
                    serviceConnector.serviceReference?.firmwareUpdateManager
                            ?.notifyFirmwareUpdateChecked(locus, null)
                    jobService.notifyJobFinished(this, params, false)
                }
                .subscribe({ info ->
                    serviceConnector.serviceReference?.firmwareUpdateManager
                            ?.notifyFirmwareUpdateChecked(locus, info)
                    SLog.d("Firmware update check succeed for %s", locus)
                    jobService.notifyJobFinished(this, params, false)
                }, { e ->
                    SLog.e("Firmware update check failed fo %s locus", e, locus)
                    // The job is rescheduled only when errorInterceptor does not handle the error,
                    // and the retry uses the backoff set in schedule.
                    jobService.notifyJobFinished(this, params, !errorInterceptor.interceptError(e))
                })

        // Returning true tells JobScheduler the work continues asynchronously; the job stays
        // active until one of the notifyJobFinished calls above.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // Disposing the subscription stops the pending request and its callbacks, so
        // notifyJobFinished is not called for a job that was already stopped.
        disposable.dispose()

        // Returning true asks JobScheduler to reschedule the stopped job.
        return true
    }

    companion object {

        @VisibleForTesting
        val SUB_TASK_ID: BiPair<ServiceJobSubTaskId> = BiPair(0, 1).mapToPair { ServiceJobSubTaskId(it) }

        @VisibleForTesting
        fun getServiceJobId(context: Context, locus: Locus)
                = context.getServiceJob(FirmwareUpdateCheckJob::class.java, SUB_TASK_ID[locus])

        fun cancel(context: Context, locus: Locus) {
            // Does nothing when no JobScheduler service is available.
            context.getJobSchedulerService()?.cancelOnSingle(getServiceJobId(context, locus))
        }

        fun schedule(context: Context, locus: Locus) {
            val scheduler = context.getJobSchedulerService() ?: return
            val serviceJobId = getServiceJobId(context, locus)
            // Returns early if a job with the same id is already pending, so repeated calls for
            // one locus do not queue duplicates.
            if (scheduler.allPendingJobs.any { job -> job.id == serviceJobId }) return
            // Any network type satisfies the constraint, and failed runs are retried with
            // exponential backoff starting at 30 seconds.
            scheduler.scheduleOnSingle(JobInfo.Builder(serviceJobId,
                    context.getJobServiceName())
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setBackoffCriteria(30_000L, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
                    .build())
        }
    }
}
