package com.privario.wfu.job

import com.privario.sabretooth.model.Locus

/**
 * Schedules and cancels the background jobs a [com.privario.wfu.WfuBundleFsm] waits on: the
 * firmware update check and the bundle download, per side.
 */
interface WfuBundleJobsManager {
    fun scheduleFirmwareUpdateCheck(locus: Locus)

    fun cancelFirmwareUpdateCheck(locus: Locus)

    fun scheduleFirmwareDownload(locus: Locus)

    fun cancelFirmwareDownload(locus: Locus)
}
