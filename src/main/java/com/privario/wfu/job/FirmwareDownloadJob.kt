/*
 * Runs a background job that downloads a firmware update for one locus. onStartJob works out the
 * locus from the job id, waits for the connected service, reads the stored firmware version from
 * the DAO and, only if that locus's connector is synced, posts a retrieve request to the Atlas
 * endpoint. Network work runs on the io scheduler, and the result is handled on the main thread,
 * where the file goes to the firmware update manager and the job service is told the job finished.
 * The companion builds the per-locus job id used to schedule and cancel the job, and onStopJob
 * disposes the subscription that onStartJob created.
 */
package com.privario.wfu.job

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.privario.atlas.Atlas
import com.privario.atlas.model.DeviceFirmwareVersion_1_0
import com.privario.atlas.model.DeviceRetrieveRequest_1_0
import com.privario.common.util.SLog
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.toAtlas
import com.privario.sabretooth.service.BaseJobService
import com.privario.sabretooth.service.ServiceJobId
import com.privario.sabretooth.service.ServiceJobSubTaskId
import com.privario.sabretooth.service.job.ServiceJob
import com.privario.sabretooth.util.cancelOnSingle
import com.privario.sabretooth.util.getJobSchedulerService
import com.privario.sabretooth.util.getJobServiceName
import com.privario.sabretooth.util.getServiceJob
import com.privario.sabretooth.util.scheduleOnSingle
import com.privario.sabretooth.util.ErrorInterceptor
import com.privario.wfu.connection.WfuSpapiService
import com.privario.wfu.data.FirmwareUpdateStateDao
import com.privario.wfu.util.toAtlas

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

class FirmwareDownloadJob(
    private val jobService: BaseJobService,
    override val serviceConnector: BaseSpapiService.Connector<WfuSpapiService>,
    private val atlas: Atlas,
    private val errorInterceptor: ErrorInterceptor,
    private val firmwareUpdateDao: FirmwareUpdateStateDao,
    private val appConfiguration: ApplicationConfiguration
) : ServiceJob, BaseSpapiConnected<WfuSpapiService, BaseSpapiService.Connector<WfuSpapiService>> {
    /**
     * Assigned only in onStartJob, so onStopJob must not run before it, or the lateinit read
     * throws.
     */
    private lateinit var disposable: Disposable

    override fun onStartJob(params: JobParameters): Boolean {
        // The sub-task id is kept in the low byte of the job id
        val serviceLocus = SUB_TASK_ID.getLocus(ServiceJobSubTaskId(ServiceJobId(params.jobId).value and 0xff))
        val service = serviceConnector

        // If no version is stored or the connector is not synced, the chain emits nothing and ends
        // in doOnComplete, which finishes the job without a retry.
        disposable = service.service
            .observeOn(Schedulers.io())
            .flatMapMaybe { spapiService ->
                firmwareUpdateDao.getFirmwareUpdateVersionInfo(serviceLocus)
                    .map { spapiService to it.version }
                    .flatMap {
                        val (serviceInstance, firmwareUpdate) = it
                        val connector = serviceInstance.connectors[serviceLocus]
                        // An unsynced connector skips the download and yields Maybe.empty().
                        if (connector.isSynced) {
                            downloadFirmwareUpdate(serviceInstance, serviceLocus, firmwareUpdate)
                                .map { Triple(serviceInstance, it.first, it.second) }
                                .toMaybe()
                        } else {
                            Maybe.empty()
                        }
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                SLog.d("Firmware download complete for %s locus", serviceLocus)
                jobService.notifyJobFinished(this, params, false)
            }
            .subscribe(
                {
                    val (serviceInstance, file, firmwareUpdate) = it
                    SLog.d("Firmware download succeed for %s locus", serviceLocus)
                    serviceInstance.firmwareUpdateManager.notifyFirmwareDownloaded(serviceLocus, file, firmwareUpdate)
                    jobService.notifyJobFinished(this, params, false)
                },
                {
                    SLog.e("Firmware download failed for %s locus", it, serviceLocus)
                    // The retry flag is the opposite of interceptError. An error the interceptor
                    // handles is not retried, and any other error asks JobScheduler to reschedule.
                    jobService.notifyJobFinished(this, params, !errorInterceptor.interceptError(it))
                })

        // Returning true tells JobScheduler the work goes on asynchronously until
        // notifyJobFinished is called.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        disposable.dispose()
        // Returning true asks JobScheduler to reschedule the stopped job.
        return true
    }

    private fun downloadFirmwareUpdate(
        service: WfuSpapiService,
        locus: Locus,
        firmwareUpdateVersion: DeviceFirmwareVersion_1_0
    ): Single<Pair<File, DeviceFirmwareVersion_1_0>> {
        // If the connector has no device number yet, !! throws inside the flatMap lambda, and
        // RxJava passes that to the subscriber's error handler.
        val deviceNumberAtlas = service.connectors[locus].deviceNumber.value!!.toAtlas()
        val applicationConfigurationAtlas = appConfiguration.toAtlas()
        val retrieveRequest = DeviceRetrieveRequest_1_0(
            applicationConfigurationAtlas,
            deviceNumberAtlas,
            firmwareUpdateVersion
        )
        // The file is paired with the requested version so the subscriber can pass both to
        // notifyFirmwareDownloaded.
        return atlas.endpoint.post5DeviceUpdateRetrieveUpgrade(retrieveRequest)
            .map { file -> file to firmwareUpdateVersion }
    }

    companion object {
        @VisibleForTesting
        val SUB_TASK_ID: BiPair<ServiceJobSubTaskId> = BiPair(0, 1).mapToPair { ServiceJobSubTaskId(it) }

        fun cancel(context: Context, locus: Locus) {
            // Does nothing when the job scheduler service is unavailable.
            context.getJobSchedulerService()?.cancelOnSingle(getServiceJobId(context, locus).value)
        }

        @VisibleForTesting
        fun getServiceJobId(context: Context, locus: Locus): ServiceJobId {
            return ServiceJobId(context.getServiceJob(
                FirmwareDownloadJob::class.java,
                SUB_TASK_ID.get(locus)
            ))
        }

        fun schedule(context: Context, locus: Locus) {
            val service = context.getJobSchedulerService() ?: return
            val jobId = getServiceJobId(context, locus).value
            // The job id depends only on the locus, so a pending job with the same id means this
            // locus already has a download queued.
            val pendingJob = service.allPendingJobs.any { it.id == jobId }
            // If the job is already scheduled, do not re-schedule
            if (pendingJob) return
            // The only constraint is a network connection of any type.
            val info = JobInfo.Builder(jobId, context.getJobServiceName())
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build()
            service.scheduleOnSingle(info)
        }
    }
}
