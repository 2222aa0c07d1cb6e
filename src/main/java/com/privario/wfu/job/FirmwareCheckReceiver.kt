package com.privario.wfu.job

import com.privario.sabretooth.model.Locus
import com.privario.wfu.util.FirmwareUpdateVersionInfo

/**
 * Receives the outcome of a [FirmwareUpdateCheckJob] for one side.
 */
interface FirmwareCheckReceiver {
    /**
     * The check for [locus] finished: [updateInfo] is the best possible update, or null when there
     * is none.
     */
    fun notifyFirmwareUpdateChecked(locus: Locus, updateInfo: FirmwareUpdateVersionInfo?)
}
