/*
 * Drives one device locus's firmware update bundle through restore, update check, consent,
 * download, unpacking and validation, keeping every decision in FirmwareUpdateStateDao so the
 * state can be rebuilt after a restart. Each input goes through transitionState to one handler.
 * Handlers read and write the DAO with blocking calls and schedule background check and download
 * jobs through WfuBundleJobsManager. They can also feed follow-up inputs back in with consume:
 * Restore at construction, ValidateFirmware once a bundle is in place, and FirmwareUpdateCheck
 * after a reset. ReadyToUpdate is produced only when the DAO's validated flag is already set or
 * validation has just passed.
 */
package com.privario.wfu

import com.privario.atlas.model.DeviceFirmwareVersion_1_0
import com.privario.atlas.model.FirmwareReleaseNotes_1_0
import com.privario.atlas.model.FirmwareUpdateManifest_1_0
import com.privario.common.util.IoUtils
import com.privario.common.util.SLog
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.Fsm
import com.privario.sabretooth.model.Fsm.TransitionResult
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.rx.merge
import com.privario.sabretooth.util.io.FilesystemAccessDelegate
import com.privario.spapi.`val`.FirmwareUpdateActivationMacVal
import com.privario.wfu.WfuBundleFsm.Input.FirmwareDownloaded
import com.privario.wfu.WfuBundleFsm.Input.FirmwareUpdateCheck
import com.privario.wfu.WfuBundleFsm.Input.FirmwareUpdateCheckResult
import com.privario.wfu.WfuBundleFsm.Input.GiveConsent
import com.privario.wfu.WfuBundleFsm.Input.RemindConsent
import com.privario.wfu.WfuBundleFsm.Input.RemindLater
import com.privario.wfu.WfuBundleFsm.Input.Reset
import com.privario.wfu.WfuBundleFsm.Input.Restore
import com.privario.wfu.WfuBundleFsm.Input.ValidateFirmware
import com.privario.wfu.WfuBundleFsm.State.ConsentRequired
import com.privario.wfu.WfuBundleFsm.State.ReadyToUpdate
import com.privario.wfu.WfuBundleFsm.State.Restoring
import com.privario.wfu.WfuBundleFsm.State.UpdateNotAvailable
import com.privario.wfu.WfuBundleFsm.State.WaitingForValidBundle
import com.privario.wfu.data.FirmwareUpdateStateDao
import com.privario.wfu.job.WfuBundleJobsManager
import com.privario.wfu.util.FirmwareUpdateVersionInfo
import com.privario.wfu.util.calculateMd5
import com.privario.wfu.util.blocksCount
import com.privario.wfu.util.semanticVersion
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * A Firmware Update Finite State Machine responsible for handling the download and validation of a firmware update bundle.
 *
 * The [Input.Reset] input removes current FW Update bundle if there is one, forces UpdateNotAvailable state and
 * requests a new firmware update check.
 */
class WfuBundleFsm constructor(
        private val connector: SpapiConnector,
        private val filesystemAccessDelegate: FilesystemAccessDelegate,
        private val firmwareStateDao: FirmwareUpdateStateDao,
        private val frameworkDependencies: FrameworkDependency,
        private val wfuBundleJobsManager: WfuBundleJobsManager
) : Fsm<WfuBundleFsm.Input, WfuBundleFsm.State>(initialState = Restoring) {

    /**
     * Every file name and DAO key this machine uses is scoped by this locus, so separate instances
     * for different loci do not share bundles or stored state.
     */
    private val locus = connector.locus

    sealed class State {
        object Restoring : State()
        object UpdateNotAvailable : State()
        /**
         * Entered while a download is scheduled or validation is pending. hasReleaseNotes is
         * carried through from the stored or remote version info.
         */
        data class WaitingForValidBundle(val hasReleaseNotes: Boolean) : State()
        /**
         * Always rebuilt from the DAO by getConsentRequiredState rather than copied, so the
         * reminder fields reflect what was last persisted.
         */
        data class ConsentRequired(
                val remindedTimes: Int,
                val remindLaterPressedTimestamp: Long?,
                val firmwareVersion: DeviceFirmwareVersion_1_0,
                val releaseNotes: FirmwareReleaseNotes_1_0?
        ) : State() {
            /**
             * A non-null remind timestamp means the user pressed "remind later". RemindConsent
             * clears it, which makes the state not dismissed again.
             */
            val isDismissed = remindLaterPressedTimestamp != null
            val hasReleaseNotes = releaseNotes != null
        }
        /**
         * bundleDirectory is the unpacked bundle directory, not the zip file.
         */
        data class ReadyToUpdate(
                val bundleDirectory: File,
                val firmwareVersion: DeviceFirmwareVersion_1_0,
                val hasReleaseNotes: Boolean
        ) : State()
    }

    sealed class Input {
        object Restore : Input()
        object RemindLater : Input()
        object FirmwareUpdateCheck : Input()
        object GiveConsent : Input()
        object ValidateFirmware : Input()
        object Reset : Input()
        /**
         * When changeRemindedTimes is true, the stored reminder counter grows by one as the
         * reminder is shown again.
         */
        data class RemindConsent(
                val changeRemindedTimes: Boolean = false
        ) : Input()
        /**
         * Carries a freshly downloaded file. It is only kept, by renaming it to the bundle zip
         * path, if its version matches the stored update version.
         */
        class FirmwareDownloaded(val file: File, val firmwareVersion: DeviceFirmwareVersion_1_0) : Input()
        /**
         * A null remoteFirmwareInfo is handled the same as a version that is not newer than the
         * device's: the update is treated as unavailable.
         */
        class FirmwareUpdateCheckResult(val remoteFirmwareInfo: FirmwareUpdateVersionInfo?) : Input()
    }

    companion object {
        const val MANIFEST_FILE_NAME = "manifest.json"

        /**
         * Deletes the downloaded firmware bundle file and its unpacked directory for the given locus.
         */
        fun deleteFirmware(filesystemAccessDelegate: FilesystemAccessDelegate, locus: Locus) {
            // Removes the zip first and then the whole unpacked tree, so no manifest or block
            // files from an earlier bundle can be validated against a new one.
            getFwFile(filesystemAccessDelegate, locus).delete()
            getFwUnzippedDirectory(filesystemAccessDelegate, locus).deleteRecursively()
        }

        /**
         * A locus whose toString is "LEFT" gives "firmware_left", and getFwFileName gives
         * "firmware_left.zip". Locale.ROOT keeps the lowercasing independent of the device
         * language.
         */
        fun getFwDirectory(locus: Locus) = "firmware_${locus.toString().lowercase(Locale.ROOT)}"

        fun getFwFileName(locus: Locus) = "${getFwDirectory(locus)}.zip"

        private fun getFwFile(filesystemAccessDelegate: FilesystemAccessDelegate, locus: Locus) = File(filesystemAccessDelegate.filesDir, getFwFileName(locus))

        private fun getFwUnzippedDirectory(filesystemAccessDelegate: FilesystemAccessDelegate, locus: Locus) = File(filesystemAccessDelegate.filesDir, getFwDirectory(locus))
    }

    /**
     * The machine starts in Restoring and immediately rebuilds its real state from persisted data
     * through restoreState.
     */
    init {
        consume(Restore)
    }

    /**
     * For each update area, checks that the activation MAC file exists and is exactly
     * FirmwareUpdateActivationMacVal.BYTES long, and that every block and block verifier file
     * exists and is non-empty. The `return false` statements inside the inline `all` lambdas
     * return from checkFiles itself. The first failure ends the check and raises one analytics
     * issue. An area passes only if no such return was hit.
     */
    private fun checkFiles(manifest: FirmwareUpdateManifest_1_0, firmwareVersion: DeviceFirmwareVersion_1_0): Boolean =
            manifest.updateAreas.all { area ->
                if (!File(getFwUnzippedDirectory(), area.activationMacPath).exists()) {
                    raiseAnalyticsIssue(firmwareVersion, "zipFileMissingFileReferredToInManifest(${area.activationMacPath})")
                    return false
                }

                // The MAC length must match exactly. A file one byte shorter or longer fails just
                // as a missing one does.
                if (File(getFwUnzippedDirectory(), area.activationMacPath).length() != FirmwareUpdateActivationMacVal.BYTES.toLong()) {
                    raiseAnalyticsIssue(firmwareVersion, "invalidMacLength(${File(getFwUnzippedDirectory(), area.activationMacPath).length()})")
                    return false
                }
                // The Boolean from this `all` is discarded; a failing block file has already left
                // checkFiles through the non-local return.
                area.blockPaths.all { filePath ->
                    File(getFwUnzippedDirectory(), filePath).apply {
                        when {
                            !exists() -> {
                                raiseAnalyticsIssue(firmwareVersion, "zipFileMissingFileReferredToInManifest($filePath)")
                                return false
                            }
                            length() == (0).toLong() -> {
                                raiseAnalyticsIssue(firmwareVersion, "emptyBlockFile($filePath)")
                                return false
                            }
                        }
                    }
                    true
                }
                area.blockVerifierPaths.all { filePath ->
                    File(getFwUnzippedDirectory(), filePath).apply {
                        when {
                            !exists() -> {
                                raiseAnalyticsIssue(firmwareVersion, "zipFileMissingFileReferredToInManifest($filePath)")
                                return false
                            }
                            length() == (0).toLong() -> {
                                raiseAnalyticsIssue(firmwareVersion, "emptyVerifierFile($filePath)")
                                return false
                            }
                        }
                    }
                    true
                }
            }

    private fun deleteFirmware() = deleteFirmware(filesystemAccessDelegate, locus)

    /**
     * The reminder counter defaults to 0 when nothing is stored. The remind timestamp may be null,
     * which yields a non-dismissed state.
     */
    private fun getConsentRequiredState(): TransitionResult<State> {
        val firmwareVersionInfo = firmwareStateDao.getFirmwareUpdateVersionInfo(locus).blockingGet()
        val remindedTimes = firmwareStateDao.getConsentRemindedTimes(locus).blockingGet(0)
        val remindLaterPressedTimestamp = firmwareStateDao.getRemindRequestedTimestamp(locus).blockingGet()
        return TransitionResult(ConsentRequired(
                remindedTimes = remindedTimes,
                remindLaterPressedTimestamp = remindLaterPressedTimestamp,
                firmwareVersion = firmwareVersionInfo.version,
                releaseNotes = firmwareVersionInfo.releaseNotes
        ))
    }

    private fun getFwFile(): File = getFwFile(filesystemAccessDelegate, locus)

    private fun getFwUnzippedDirectory(): File = getFwUnzippedDirectory(filesystemAccessDelegate, locus)

    private fun getManifestFile() = File(getFwUnzippedDirectory(), MANIFEST_FILE_NAME)

    /**
     * True only when the device's current semantic version is strictly lower than the remote one.
     * For example, device 1.2.0 against remote 1.3.0 passes, while an equal version fails.
     * Requires connector.firmwareVersion to hold a value, because the !! throws otherwise.
     */
    private fun isFirmwareVersionValid(remoteFirmwareVersion: DeviceFirmwareVersion_1_0): Boolean {
        return connector.firmwareVersion.value!!.semanticVersion.compareTo(remoteFirmwareVersion.semanticVersion) < 0
    }

    /** @param firmwareVersion device firmware version. Used as a parameter for analytics issue raising.
     */
    private fun isManifestValid(manifest: FirmwareUpdateManifest_1_0, firmwareVersion: DeviceFirmwareVersion_1_0): Boolean = when {
        // A manifest is invalid if it has no areas, a zero block count, or an area with an empty
        // MAC path or block or verifier lists of the wrong size. With blocksCount 4, an area with
        // 4 block paths and 3 verifier paths is rejected.
        manifest.updateAreas.isEmpty() ||
        manifest.blocksCount == 0 ||
        !manifest.updateAreas.all {
            it.activationMacPath.isNotEmpty() && it.blockPaths.size == manifest.blocksCount && it.blockVerifierPaths.size == manifest.blocksCount
        } -> {
            raiseAnalyticsIssue(firmwareVersion, "invalidManifest")
            false
        }
        else -> true
    }

    /**
     * Records the current framework time as the last check timestamp for this locus.
     */
    private fun onCheckSuccessful() {
        firmwareStateDao.setCheckTimestamp(locus, frameworkDependencies.date.time).blockingAwait()
    }

    /**
     * Clears the reminder timestamp and counter together with setting consent, so a later
     * ConsentRequired would start fresh. Waits for all three writes before scheduling the
     * download.
     */
    private fun processConsentGiven(): TransitionResult<State> {
        listOf(
                firmwareStateDao.setConsentGiven(locus, true),
                firmwareStateDao.setRemindRequestedTimestamp(locus, null),
                firmwareStateDao.setConsentRemindedTimes(locus, null)
        ).merge().blockingAwait()
        val firmwareVersionInfo = firmwareStateDao.getFirmwareUpdateVersionInfo(locus).blockingGet()
        requestFwDownload()
        return TransitionResult(WaitingForValidBundle(firmwareVersionInfo.hasReleaseNotes))
    }

    private fun processFirmwareDownloaded(
            currentState: State,
            input: FirmwareDownloaded
    ): TransitionResult<State> {
        val downloadedFirmwareFile = input.file
        val abortedBundleChecksum = firmwareStateDao.getBundleAbortedChecksum(locus).blockingGet()
        // A bundle that is already ready wins over a new download unless an aborted checksum is
        // stored. In that case the new file is discarded and the state is kept.
        return when {
            currentState is ReadyToUpdate && abortedBundleChecksum == null -> {
                downloadedFirmwareFile.delete()
                TransitionResult(currentState)
            }
            else -> {
                val firmwareVersionInfo = firmwareStateDao.getFirmwareUpdateVersionInfo(locus).blockingGet()
                when {
                    // No stored update version, or a download that is not newer than the device,
                    // drops the whole update and records the check as done.
                    firmwareVersionInfo == null || !isFirmwareVersionValid(input.firmwareVersion)  -> {
                        downloadedFirmwareFile.delete()
                        processUpdateNotAvailable(false)
                    }
                    // Only a download matching the stored version is moved into place and sent to
                    // validation. The sending state is cleared first.
                    firmwareVersionInfo.version == input.firmwareVersion -> {
                        firmwareStateDao.clearSendingFirmwareState(locus).blockingAwait()
                        downloadedFirmwareFile.renameTo(getFwFile())
                        onCheckSuccessful()
                        startBundleValidation(firmwareVersionInfo.hasReleaseNotes)
                    }
                    else -> {
                        // A download of some other version invalidates the consent given for the
                        // stored one, so the user is asked again.
                        downloadedFirmwareFile.delete()
                        firmwareStateDao.clearConsentState(locus).blockingAwait()
                        getConsentRequiredState()
                    }
                }
            }
        }
    }

    /**
     * Only acts in a ConsentRequired state that is not yet dismissed. It stores the press time and
     * rebuilds the state, which then reports isDismissed. Every other state, and an already
     * dismissed one, passes through unchanged.
     */
    private fun processReminderLater(currentState: State): TransitionResult<State> =
            (currentState as? ConsentRequired)
                    ?.let {
                        if (it.isDismissed) {
                            TransitionResult(currentState)
                        } else {
                            firmwareStateDao.setRemindRequestedTimestamp(locus, frameworkDependencies.date.time).blockingAwait()
                            getConsentRequiredState()
                        }
                    }
                    ?: TransitionResult(currentState)

    /**
     * Only acts on a dismissed ConsentRequired state. It clears the remind timestamp and
     * optionally bumps the counter, so the prompt becomes active again. For example, remindedTimes
     * 2 with changeRemindedTimes true is stored as 3.
     */
    private fun processReminderRequired(
            currentState: State,
            input: RemindConsent
    ): TransitionResult<State> {
        val state = currentState as? ConsentRequired
        return if (state == null || state.remindLaterPressedTimestamp == null) {
            TransitionResult(currentState)
        } else {
            val newRemindedTimes = if (input.changeRemindedTimes) state.remindedTimes + 1 else state.remindedTimes
            listOf(
                    firmwareStateDao.setConsentRemindedTimes(locus, newRemindedTimes),
                    firmwareStateDao.setRemindRequestedTimestamp(locus, null)
            ).merge().blockingAwait()
            getConsentRequiredState()
        }
    }

    /**
     * Pending check and download jobs are cancelled before state is wiped, so neither can deliver
     * a result for the cleared update. The wipe then triggers a fresh check.
     */
    private fun processReset(): TransitionResult<State> {
        wfuBundleJobsManager.cancelFirmwareUpdateCheck(locus)
        wfuBundleJobsManager.cancelFirmwareDownload(locus)
        SLog.d("State has been reset for %s", locus)
        return processUpdateNotAvailable(true)
    }

    /**
     * Ignores the result while a bundle is ready and no aborted checksum exists. Otherwise it
     * resets the failed validation counter and chooses the next step from the consent flag,
     * whether the stored version matches the remote one, and whether a bundle is already
     * downloaded and validated.
     */
    private fun processUpdateCheckResult(
            currentState: State,
            input: FirmwareUpdateCheckResult
    ): TransitionResult<State> {
        val remoteFirmwareInfo = input.remoteFirmwareInfo
        return if ((remoteFirmwareInfo == null || !isFirmwareVersionValid(remoteFirmwareInfo.version)))
            processUpdateNotAvailable(false)
        else {
            val abortedBundleChecksum = firmwareStateDao.getBundleAbortedChecksum(locus).blockingGet()
            if (currentState is ReadyToUpdate && abortedBundleChecksum == null) {
                TransitionResult(currentState)
            } else {
                val currentFirmwareVersionInfo = firmwareStateDao.getFirmwareUpdateVersionInfo(locus).blockingGet()
                // Resetting to 0 gives each accepted check result a new budget of download retries
                // in retryFirmwareDownload.
                firmwareStateDao.setFailedRetries(locus, 0).blockingAwait()
                val isConsentGiven = firmwareStateDao.getConsentGiven(locus)
                when {
                    // Without consent, only the remote info is stored. Nothing is downloaded until
                    // GiveConsent arrives.
                    !isConsentGiven.blockingGet(false) -> {
                        firmwareStateDao.setFirmwareUpdateVersionInfo(locus, remoteFirmwareInfo).blockingAwait()
                        onCheckSuccessful()
                        getConsentRequiredState()
                    }
                    // Consent was given for a different version than the one now offered, so the
                    // consent state is cleared and a new bundle is requested.
                    !currentFirmwareVersionInfo.isForSameVersionAs(remoteFirmwareInfo) -> {
                        firmwareStateDao.clearConsentState(locus).blockingAwait()
                        requestFwDownload()
                        TransitionResult(WaitingForValidBundle(remoteFirmwareInfo.hasReleaseNotes))
                    }
                    // Version the same and bundle exists.
                    getFwFile().exists() && abortedBundleChecksum == null -> {
                        // The same version is already downloaded. It is validated again unless the
                        // stored flag says it already passed, in which case it goes straight to
                        // ReadyToUpdate.
                        if (!firmwareStateDao.getFirmwareValidated(locus).blockingGet(false)) {
                            onCheckSuccessful()
                            startBundleValidation(remoteFirmwareInfo.hasReleaseNotes)
                        } else {
                            TransitionResult(ReadyToUpdate(getFwUnzippedDirectory(), currentFirmwareVersionInfo.version, currentFirmwareVersionInfo.hasReleaseNotes))
                        }
                    }
                    else -> {
                        // The same version is consented but no usable bundle exists, or an aborted
                        // checksum is stored, so the bundle is fetched again.
                        requestFwDownload()
                        TransitionResult(WaitingForValidBundle(remoteFirmwareInfo.hasReleaseNotes))
                    }
                }
            }
        }
    }

    /**
     * Deletes the bundle files and clears all stored state for the locus. When rechecking, it
     * queues a new FirmwareUpdateCheck; otherwise it records the current check as done.
     */
    private fun processUpdateNotAvailable(isRechecking: Boolean): TransitionResult<State> {
        deleteFirmware()

        firmwareStateDao.clearAll(locus).blockingAwait()
        if (isRechecking) {
            consume(FirmwareUpdateCheck)
        } else {
            onCheckSuccessful()
        }
        return TransitionResult(State.UpdateNotAvailable)
    }

    /**
     * Every bundle problem is logged as the same issue category, tagged with the device version
     * and a short error code.
     */
    private fun raiseAnalyticsIssue(firmwareVersion: DeviceFirmwareVersion_1_0, error: String) {
        SLog.issue("Firmware update", "Bundle is corrupted", "[%s] Error: %s", firmwareVersion, error)
    }

    /**
     * Keeps a ready bundle without scheduling a check unless an aborted checksum is stored.
     * Otherwise it only schedules the check job and leaves the state as it is.
     */
    private fun requestFirmwareUpdateVersion(currentState: State): TransitionResult<State> {
        val abortedBundleChecksum = firmwareStateDao.getBundleAbortedChecksum(locus).blockingGet()
        return if (currentState is ReadyToUpdate && abortedBundleChecksum == null) {
            TransitionResult(currentState, false)
        } else {
            wfuBundleJobsManager.scheduleFirmwareUpdateCheck(locus)
            SLog.d("Firmware update check scheduled for %s locus", locus)
            TransitionResult(currentState)
        }
    }

    private fun requestFwDownload() {
        // Any existing zip and unpacked directory are removed before the job is scheduled, so a
        // new download never lands next to stale files.
        deleteFirmware()
        SLog.d("Firmware download requested for %s locus", locus)
        wfuBundleJobsManager.scheduleFirmwareDownload(locus)
    }

    /**
     * Checks run in order: stored version info, consent, zip present, and unpacked directory plus
     * validated flag. The first that fails decides the state. The early `return` statements hand
     * back helper results that are already wrapped in TransitionResult.
     */
    private fun restoreState(): TransitionResult<State> {
        val updateVersionInfo = firmwareStateDao.getFirmwareUpdateVersionInfo(locus).blockingGet()
        return TransitionResult(when {
            updateVersionInfo == null -> State.UpdateNotAvailable
            !firmwareStateDao.getConsentGiven(locus).blockingGet(false) ->
                return getConsentRequiredState()
            // Consent exists but the zip is gone, so the bundle is downloaded again.
            !getFwFile().exists() -> {
                requestFwDownload()
                WaitingForValidBundle(updateVersionInfo.hasReleaseNotes)
            }
            // A zip with no unpacked directory, or one not marked valid, is validated again before
            // becoming ready.
            !(getFwUnzippedDirectory().exists() && firmwareStateDao.getFirmwareValidated(locus).blockingGet(false)) ->
                return startBundleValidation(updateVersionInfo.hasReleaseNotes)
            else -> ReadyToUpdate(
                    getFwUnzippedDirectory(),
                    updateVersionInfo.version,
                    updateVersionInfo.hasReleaseNotes
            )
        })
    }

    /**
     * Allows at most three re-downloads per counter reset. Counts 0, 1 and 2 each schedule a
     * download and store 1, 2 and 3. A count of 3 gives UpdateNotAvailable without deleting files
     * or clearing state.
     */
    private fun retryFirmwareDownload(updateVersionInfo: FirmwareUpdateVersionInfo): TransitionResult<State> {
        val failedAttempts = firmwareStateDao.getFailedRetries(locus).blockingGet(0)
        return if (failedAttempts < 3) {
            requestFwDownload()
            firmwareStateDao.setFailedRetries(locus, failedAttempts + 1).blockingAwait()
            SLog.w("Failed to validate bundle %s times", failedAttempts + 1)
            TransitionResult(WaitingForValidBundle(updateVersionInfo.hasReleaseNotes))
        } else TransitionResult(UpdateNotAvailable)
    }

    /**
     * Returns WaitingForValidBundle while ValidateFirmware is passed to the machine through
     * consume.
     */
    private fun startBundleValidation(hasReleaseNotes: Boolean): TransitionResult<State> {
        consume(ValidateFirmware)
        return TransitionResult(WaitingForValidBundle(hasReleaseNotes))
    }

    /**
     * Unzips the bundle into the per-locus directory. On IOException it reports the bundle as not
     * a zip and removes any partly extracted directory so a later restore does not treat it as
     * unpacked.
     */
    private fun unpackBundle(firmwareVersion: DeviceFirmwareVersion_1_0): Boolean {
        try {
            IoUtils.unzipFile(getFwFile(), getFwUnzippedDirectory())
        } catch (e: IOException) {
            raiseAnalyticsIssue(firmwareVersion, "urlIsNotAZipFile")
            try {
                getFwUnzippedDirectory().deleteRecursively()
            } catch (e: IOException) {
                SLog.e("Failed remove a directory of failed to unpack bundle", e, locus)
            }
            return false
        }
        return true
    }

    /**
     * Unpacking, manifest parsing and file checks all feed one validity flag. The && means a
     * failed unzip skips parsing entirely. Any exception while reading or parsing the manifest
     * counts as invalid instead of escaping the transition.
     */
    private fun validateBundle(): TransitionResult<State> {
        val firmwareVersionInfo = firmwareStateDao.getFirmwareUpdateVersionInfo(locus).blockingGet()
        val firmwareVersion = firmwareVersionInfo.version
        // Extract downloaded bundle ZIP file
        val isFirmwareValid = unpackBundle(firmwareVersion) && try {
            // The manifest is read from the unpacked directory, so a bundle without manifest.json
            // fails here and is caught below.
            val manifest = Gson().fromJson(getManifestFile().readText(), FirmwareUpdateManifest_1_0::class.java)
            val abortedBundleChecksum = firmwareStateDao.getBundleAbortedChecksum(locus).blockingGet()
            when {
                // A bundle whose manifest checksum equals the stored aborted checksum is rejected
                // at once. This return skips storing the validated flag and the retry logic.
                abortedBundleChecksum != null && manifest.calculateMd5() == abortedBundleChecksum -> {
                    return TransitionResult(UpdateNotAvailable)
                }
                // A different bundle replaces the aborted one, so the stored checksum is cleared
                // and normal validation continues.
                abortedBundleChecksum != null -> firmwareStateDao.setBundleAbortedChecksum(locus, null).blockingAwait()
            }
            isManifestValid(manifest, firmwareVersion) && checkFiles(manifest, firmwareVersion)
        } catch (e: Exception) {
            SLog.e("Failed to validate firmware update manifest file for %s locus", e, locus)
            false
        }
        // The outcome is persisted so restore and later check results can tell whether the
        // unpacked bundle already passed.
        firmwareStateDao.setFirmwareValidated(locus, isFirmwareValid).blockingAwait()
        return if (!isFirmwareValid) {
            // If bundle is corrupted < X times try to download firmware again
            // If bundle is corrupted > X times don't proceed with that update version
            retryFirmwareDownload(firmwareVersionInfo)
        } else {
            // The bundle directory handed on is the unpacked directory that was just checked.
            TransitionResult(ReadyToUpdate(getFwUnzippedDirectory(), firmwareVersion, firmwareVersionInfo.hasReleaseNotes))
        }
    }

    /**
     * The when is exhaustive over the sealed Input, so a new Input subclass will not compile until
     * it is given a handler here.
     */
    override fun transitionState(currentState: State, input: Input): TransitionResult<State> =
        when (input) {
            is Restore -> restoreState()
            is FirmwareUpdateCheck -> requestFirmwareUpdateVersion(currentState)
            is FirmwareUpdateCheckResult -> processUpdateCheckResult(currentState, input)
            is GiveConsent -> processConsentGiven()
            is FirmwareDownloaded -> processFirmwareDownloaded(currentState, input)
            is ValidateFirmware -> validateBundle()
            is RemindLater -> processReminderLater(currentState)
            is RemindConsent -> processReminderRequired(currentState, input)
            is Reset -> processReset()
        }
}
