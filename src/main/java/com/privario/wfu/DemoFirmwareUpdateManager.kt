/*
 * Stands in as a FirmwareUpdateManager that reports no update for either side of each BiPair: its
 * state subjects start at UpdateNotAvailable and Idle, and nothing here ever emits a new value, so
 * subscribers only see those defaults. The consent, reminder, download and check callbacks all
 * throw, so callers must not route them to this manager.
 */
package com.privario.wfu

import com.privario.atlas.model.DeviceFirmwareVersion_1_0
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.ShouldNeverBeCalledException
import com.privario.wfu.util.FirmwareUpdateVersionInfo

import io.reactivex.subjects.BehaviorSubject

import java.io.File

/**
 * Firmware update manager for demo mode; it never performs any update.
 */
class DemoFirmwareUpdateManager : FirmwareUpdateManager {
    /**
     * BehaviorSubject replays its latest value, so a subscriber that arrives late still receives
     * UpdateNotAvailable at once.
     */
    override val bundleState: BiPair<BehaviorSubject<WfuBundleFsm.State>> =
        BiPair(BehaviorSubject.createDefault<WfuBundleFsm.State>(WfuBundleFsm.State.UpdateNotAvailable),
            BehaviorSubject.createDefault<WfuBundleFsm.State>(WfuBundleFsm.State.UpdateNotAvailable))

    override val transferState: BiPair<BehaviorSubject<WfuTransferManager.State>> =
        BiPair(BehaviorSubject.createDefault<WfuTransferManager.State>(WfuTransferManager.State.Idle),
            BehaviorSubject.createDefault<WfuTransferManager.State>(WfuTransferManager.State.Idle))

    /**
     * Does nothing, so no check result ever comes back through notifyFirmwareUpdateChecked.
     */
    override fun checkFirmwareUpdate() {
    }

    /**
     * Throws instead of ignoring the call, so any caller that offers consent here fails at once.
     */
    override fun giveConsent(locus: Locus) {
        throw ShouldNeverBeCalledException("An operation should never be called: Consent should not " +
                "be given for the demo firmware update manager.")
    }

    override fun notifyFirmwareDownloaded(locus: Locus, file: File, firmwareVersion: DeviceFirmwareVersion_1_0) {
        throw ShouldNeverBeCalledException("An operation should never be called: Firmware download " +
                "should never be done for virtual SP.")
    }

    override fun notifyFirmwareUpdateChecked(locus: Locus, updateInfo: FirmwareUpdateVersionInfo?) {
        throw ShouldNeverBeCalledException("An operation should never be called: Firmware check " +
                "should never be done for virtual SP.")
    }

    override fun remindLater(locus: Locus) {
        throw ShouldNeverBeCalledException("An operation should never be called: Reminder should " +
                "not dismissed in Demo mode.")
    }

    /**
     * Null fits the interface's meaning of no update in progress, and progress 0 means the same.
     */
    override fun getEstimatedTimeLeft(locus: Locus): Long? = null
    override fun getProgress(locus: Locus): Float = 0f
}
