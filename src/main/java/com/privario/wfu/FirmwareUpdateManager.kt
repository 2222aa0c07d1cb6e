package com.privario.wfu

import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.Fraction
import com.privario.wfu.job.FirmwareCheckReceiver
import com.privario.wfu.job.FirmwareDownloadReceiver

import io.reactivex.subjects.BehaviorSubject

/**
 * Interface for firmware update manager.
 */
interface FirmwareUpdateManager : FirmwareCheckReceiver, FirmwareDownloadReceiver {
    /**
     * State of sp/bp bundle.
     */
    val bundleState: BiPair<BehaviorSubject<WfuBundleFsm.State>>

    /**
     * State of sp/bp transfers.
     */
    val transferState: BiPair<BehaviorSubject<WfuTransferManager.State>>

    /**
     * Starts firmware update manager.
     */
    fun start() {}

    /**
     * Stops firmware update manager.
     */
    fun stop() {}

    /**
     * Checks for firmware updates.
     */
    fun checkFirmwareUpdate()

    /**
     * Give consent to install update on locus.
     */
    fun giveConsent(locus: Locus)

    /**
     * Postpones the update reminder for the given locus.
     */
    fun remindLater(locus: Locus)

    /**
     * @return the estimated time left for the firmware update on the specified [Locus], or
     * `null` if there is no update occurring or if the manager is unable to provide an estimate
     * for the specific locus.
     */
    fun getEstimatedTimeLeft(locus: Locus): Long?

    /**
     * @return the progress of the firmware update on the specified [Locus]. Returns `0` if no
     * update is occurring, or the progress as an value between 0..1 (inclusive).
     */
    @Fraction
    fun getProgress(locus: Locus): Float
}
