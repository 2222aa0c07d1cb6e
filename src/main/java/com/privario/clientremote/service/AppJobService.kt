/*
 * A job service that runs background jobs. The companion registers six job classes once. createJob
 * maps the platform job id back to one of them and builds it with dependencies that onCreate
 * injects. onCreate injects before connecting to the Spapi service, and onDestroy disconnects
 * before the base teardown. A new job needs both a registerJob call and a createJob branch,
 * otherwise createJob returns null for it.
 */
package com.privario.clientremote.service

import com.privario.sabretooth.service.ServiceJobSubTaskId
import android.app.job.JobParameters

import com.privario.atlas.Atlas
import com.privario.atlas.notifications.PushNotificationsManager
import com.privario.cds.Cds
import com.privario.cds.job.CdsSynchronisationJob
import com.privario.clientremote.App
import com.privario.nucleussmart.core.manager.ErrorStateManager
import com.privario.nucleussmart.core.service.job.AtlasAccessibilityJob
import com.privario.nucleussmart.core.service.job.CheckRemoteConfigJob
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.manager.AtlasConfigurationManager
import com.privario.sabretooth.manager.notification.PushNotificationManager
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.service.BaseJobService
import com.privario.sabretooth.service.ServiceJobId
import com.privario.sabretooth.service.job.PushNotificationTokenRegistrationJob
import com.privario.sabretooth.service.job.ServiceJob
import com.privario.wfu.connection.WfuSpapiService
import com.privario.wfu.data.FirmwareUpdateStateDao
import com.privario.wfu.job.FirmwareDownloadJob
import com.privario.wfu.job.FirmwareUpdateCheckJob

import javax.inject.Inject

/**
 * The {@link AppJobService} defines the available {@link ServiceJob} implementations that can be invoked.
 */
class AppJobService : BaseJobService(), BaseSpapiConnected<WfuSpapiService, BaseSpapiService.Connector<WfuSpapiService>> {

    // region Defaults

    companion object {

        /**
         * Runs once, when the class is initialized and before any instance is created, so every
         * registration exists before the first createJob call.
         */
        init {

            registerJob(AtlasAccessibilityJob::class.java)
            registerJob(FirmwareUpdateCheckJob::class.java)
            registerJob(FirmwareDownloadJob::class.java)
            registerJob(CheckRemoteConfigJob::class.java)
            registerJob(CdsSynchronisationJob::class.java)
            registerJob(PushNotificationTokenRegistrationJob::class.java)
        }

        /**
         * Utility method for scheduling this job.
         *
         * @param id the unique identifier for different instances of the same job type.
         * @return the associated service job id
         */
        fun <T: ServiceJob> getServiceJobId(clazz: Class<T>, id: Byte) : ServiceJobId {
            // Only wraps the Byte in ServiceJobSubTaskId; how the final id is composed is left to
            // BaseJobService.
            return BaseJobService.getServiceJobId(clazz, ServiceJobSubTaskId(id))
        }
    }

    // endregion

    // region Attributes

    @Inject
    @Suppress("unused")
    lateinit var appConfiguration: ApplicationConfiguration

    /**
     * Shared by AtlasAccessibilityJob and both firmware jobs.
     */
    @Inject
    @Suppress("unused")
    lateinit var atlas: Atlas

    @Inject
    @Suppress("unused")
    lateinit var atlasConfigurationManager: AtlasConfigurationManager

    @Inject
    @Suppress("unused")
    lateinit var cds: Cds

    @Inject
    @Suppress("unused")
    lateinit var errorManager: ErrorStateManager

    @Inject
    @Suppress("unused")
    lateinit var firmwareUpdateDao: FirmwareUpdateStateDao

    /**
     * Satisfies BaseSpapiConnected's abstract property through field injection.
     */
    @Inject
    @Suppress("unused")
    override lateinit var serviceConnector: BaseSpapiService.Connector<WfuSpapiService>

    /**
     * This type and pushNotificationsManager below are different types from different packages;
     * the token registration job takes both.
     */
    @Inject
    @Suppress("unused")
    lateinit var pushNotificationManager: PushNotificationManager

    @Inject
    @Suppress("unused")
    lateinit var pushNotificationsManager: PushNotificationsManager

    // endregion

    // region AppJobService Methods

    override fun createJob(params: JobParameters): ServiceJob? {
        // The platform's integer job id is wrapped in ServiceJobId so the base class can look up
        // the class registered for it.
        val jobCls = getJobClass(ServiceJobId(params.jobId))
        // Branches compare Class objects by equality; an unregistered or unmatched class falls
        // through to null.
        return when (jobCls) {
            // Every job receives this service as its first argument, plus only the dependencies it
            // uses.
            AtlasAccessibilityJob::class.java   -> AtlasAccessibilityJob(this, atlas, errorManager)
            // Both firmware jobs take serviceConnector, which is usable because onCreate has
            // already connected it.
            FirmwareUpdateCheckJob::class.java  -> FirmwareUpdateCheckJob(
                    this,
                    serviceConnector,
                    atlas,
                    errorManager,
                    appConfiguration
            )
            FirmwareDownloadJob::class.java     -> FirmwareDownloadJob(
                    this,
                    serviceConnector,
                    atlas,
                    errorManager,
                    firmwareUpdateDao,
                    appConfiguration
            )
            CheckRemoteConfigJob::class.java    -> CheckRemoteConfigJob(
                    this,
                    atlasConfigurationManager
            )
            CdsSynchronisationJob::class.java   -> CdsSynchronisationJob(this, cds)
            PushNotificationTokenRegistrationJob::class.java
            ->  PushNotificationTokenRegistrationJob(this, pushNotificationManager, pushNotificationsManager)
            else -> null
        }
    }

    override fun onCreate() {
        // The qualified super call selects BaseJobService's implementation.
        super<BaseJobService>.onCreate()
        // Injection fills every lateinit field, and any read before this line, including one from
        // createJob, would throw UninitializedPropertyAccessException.
        App.component(this@AppJobService, false).inject(this@AppJobService)
        // The firmware jobs wait on serviceConnector.service, so the processor service stays bound
        // while this job service lives.
        connectSpapi()
    }

    override fun onDestroy() {
        // Teardown reverses onCreate: it disconnects first, then runs the base cleanup.
        disconnectSpapi()
        super<BaseJobService>.onDestroy()
    }

    // endregion
}
