package com.privario.wfu.analytics

import com.privario.wfu.util.FirmwareUpdateInfo

/**
 * Analytics hooks for the firmware update flow. Every method except the release notes one reports
 * a status change for the one side described by the update info.
 */
interface FirmwareUpdateCommonAnalyticsLogger {

    /**
     * Log a FW update consented analytics event
     */
    fun logFirmwareUpdateConsented(updateInfo: FirmwareUpdateInfo)

    /**
     * Log a FW update finished analytics event
     */
    fun logFirmwareUpdateFinished(updateInfo: FirmwareUpdateInfo)

    /**
     * Log a FW update Release Notes Screen analytics event
     */
    fun logFirmwareUpdateReleaseNotesScreen()

    /**
     * Log a FW update remind later analytics event
     */
    fun logFirmwareUpdateRemindMeLater(updateInfo: FirmwareUpdateInfo)

    /**
     * Log a FW update started analytics event
     */
    fun logFirmwareUpdateStarted(updateInfo: FirmwareUpdateInfo)
}
