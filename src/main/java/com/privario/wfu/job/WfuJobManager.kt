package com.privario.wfu.job

import android.content.Context
import com.privario.sabretooth.model.Locus

/**
 * [WfuBundleJobsManager] on the app's job service: each request goes to the
 * [FirmwareUpdateCheckJob] or [FirmwareDownloadJob] of that side.
 */
class WfuJobManager(private val context: Context) : WfuBundleJobsManager {

    override fun scheduleFirmwareUpdateCheck(locus: Locus) =
        FirmwareUpdateCheckJob.schedule(context, locus)

    override fun cancelFirmwareUpdateCheck(locus: Locus) =
        FirmwareUpdateCheckJob.cancel(context, locus)

    override fun scheduleFirmwareDownload(locus: Locus) =
        FirmwareDownloadJob.schedule(context, locus)

    override fun cancelFirmwareDownload(locus: Locus) =
        FirmwareDownloadJob.cancel(context, locus)
}
