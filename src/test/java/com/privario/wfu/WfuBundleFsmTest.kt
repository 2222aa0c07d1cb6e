package com.privario.wfu

import android.app.job.JobParameters
import com.privario.atlas.model.DeviceFirmwareVersion_1_0
import com.privario.clientremote.Host
import com.privario.common.util.IoUtils
import com.privario.clientremote.service.AppJobService
import com.privario.nucleussmart.shared.services.framework.RealFrameworkDependency
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.ApplicationBuildType
import com.privario.sabretooth.model.FirmwareUpdate
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.io.FilesystemAccessDelegate
import com.privario.spapi.SpapiException
import com.privario.spapi.err.SpapiErr
import com.privario.spapi.op.FirmwareUpdateStartFirmwareUpdateOp
import com.privario.spapi.op.FirmwareUpdateVerifyBlockOp
import com.privario.spapi.op.FirmwareUpdateWritePartialBlockOp
import com.privario.spapi.`val`.FirmwareUpdateSequenceNumberVal
import com.privario.spapi.`val`.FirmwareUpdateStartFirmwareUpdateReturnVal
import com.privario.spapi.`val`.FirmwareUpdateWritePartialBlockParamVal
import com.privario.spapi.`val`.FirmwareVersionMajorRevisionVal
import com.privario.spapi.`val`.FirmwareVersionMinorRevisionVal
import com.privario.spapi.`val`.FirmwareVersionRevisionVal
import com.privario.spapi.`val`.FirmwareVersionVal
import com.privario.wfu.data.MemoryFirmwareUpdateDao
import com.privario.wfu.job.FirmwareDownloadJob
import com.privario.wfu.job.FirmwareUpdateCheckJob
import com.privario.wfu.job.WfuBundleJobsManager
import com.privario.wfu.util.FirmwareUpdateVersionInfo
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.mockito.ArgumentMatchers.any
import org.mockito.Mockito.after
import org.mockito.Mockito.mock
import org.mockito.Mockito.verify
import org.mockito.Mockito.`when`
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Collections
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class WfuBundleFsmTest {

    @get:Rule
    val folder = TemporaryFolder()

    /** The job requests the state machine made, in order, e.g. "download LEFT". */
    private val jobs: MutableList<String> = Collections.synchronizedList(mutableListOf())

    private val jobsManager = object : WfuBundleJobsManager {
        override fun scheduleFirmwareUpdateCheck(locus: Locus) { jobs += "check $locus" }
        override fun cancelFirmwareUpdateCheck(locus: Locus) { jobs += "cancel check $locus" }
        override fun scheduleFirmwareDownload(locus: Locus) { jobs += "download $locus" }
        override fun cancelFirmwareDownload(locus: Locus) { jobs += "cancel download $locus" }
    }

    private fun remoteVersion(subVersion: Short) = DeviceFirmwareVersion_1_0(
        buildInfo = "b", buildType = "release", companyID = 1, hardwareID = "hw", majorVersion = 0,
        minorVersion = 0, modelID = 1, productID = 1, prodTypeID = 1, subVersion = subVersion
    )

    /** Every app folder of the file system is the given one. */
    private fun filesystemIn(files: File) = object : FilesystemAccessDelegate {
        override val cacheDir = files
        override val filesDir = files
        override val dataDir = files
        override val databaseDir = files
        override val analyticsLogsDir = files
    }

    private fun firmware500() = FirmwareVersionVal().apply {
        revision = FirmwareVersionRevisionVal(5.toShort())
        majorRevision = FirmwareVersionMajorRevisionVal(0.toShort())
        minorRevision = FirmwareVersionMinorRevisionVal(0.toShort())
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    @Test
    fun consentDownloadCorruptBundleRetryAndReset() {
        val files = folder.newFolder()
        val filesystem = filesystemIn(files)
        // The processor runs firmware 5.0.0; the cloud offers 6.0.0.
        val connector = mock(SpapiConnector::class.java)
        `when`(connector.locus).thenReturn(Locus.LEFT)
        `when`(connector.firmwareVersion).thenReturn(BehaviorSubject.createDefault(firmware500()))
        val dao = MemoryFirmwareUpdateDao()
        val fsm = WfuBundleFsm(connector, filesystem, dao, RealFrameworkDependency(), jobsManager)
        val state = { fsm.finalState.value }

        // Nothing stored: no update.
        waitUntil("restore") { state() == WfuBundleFsm.State.UpdateNotAvailable }
        fsm.consume(WfuBundleFsm.Input.FirmwareUpdateCheck)
        waitUntil("check scheduled") { jobs.contains("check LEFT") }

        // A newer version needs the user's consent first.
        val offered = remoteVersion(6)
        fsm.consume(WfuBundleFsm.Input.FirmwareUpdateCheckResult(FirmwareUpdateVersionInfo(offered, null)))
        waitUntil("consent required") { state() is WfuBundleFsm.State.ConsentRequired }
        assertEquals(offered, (state() as WfuBundleFsm.State.ConsentRequired).firmwareVersion)

        fsm.consume(WfuBundleFsm.Input.GiveConsent)
        // The job is requested during the transition, and the new state is published after it.
        waitUntil("download scheduled") { jobs.count { it == "download LEFT" } == 1 && state() !is WfuBundleFsm.State.ConsentRequired }
        assertEquals(WfuBundleFsm.State.WaitingForValidBundle(false), state())

        // The downloaded bundle is no valid zip: validation fails, the bundle is downloaded again.
        val download = File(folder.newFolder(), "bundle.zip").apply { writeText("not a firmware bundle") }
        fsm.consume(WfuBundleFsm.Input.FirmwareDownloaded(download, offered))
        waitUntil("second download") { jobs.count { it == "download LEFT" } == 2 }
        assertEquals(1, dao.getFailedRetries(Locus.LEFT).blockingGet(0))
        assertEquals(false, dao.getFirmwareValidated(Locus.LEFT).blockingGet(true))
        assertTrue(state() is WfuBundleFsm.State.WaitingForValidBundle)

        // A reset drops the pending jobs and the update, and checks again.
        fsm.consume(WfuBundleFsm.Input.Reset)
        waitUntil("reset") { jobs.count { it == "check LEFT" } == 2 && state() !is WfuBundleFsm.State.WaitingForValidBundle }
        assertTrue(jobs.containsAll(listOf("cancel check LEFT", "cancel download LEFT")))
        assertEquals(WfuBundleFsm.State.UpdateNotAvailable, state())
        assertEquals(null, dao.getFirmwareUpdateVersionInfo(Locus.LEFT).blockingGet())
        fsm.dispose()
    }

    /** A bundle whose files sit in a folder that has no entry of its own still unzips. */
    @Test
    fun aBundleFileInAFolderWithoutItsOwnEntryIsUnzipped() {
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { out ->
                out.putNextEntry(ZipEntry("fw/app.bin"))
                out.write(byteArrayOf(1, 2, 3))
                out.closeEntry()
            }
        }.toByteArray()
        val destination = File(folder.root, "out")

        IoUtils.unzipStream(ByteArrayInputStream(zip), destination)

        assertEquals(listOf<Byte>(1, 2, 3), File(destination, "fw/app.bin").readBytes().toList())
    }

    /**
     * The firmware jobs as JobScheduler runs them through the app's job service (outside demo, no
     * processor synced): each gets the processor service and finishes with no update to check or
     * download, rather than waiting for ever.
     */
    @Test
    fun theFirmwareJobsRunToTheirEndInTheAppsJobService() {
        val host = Host()
        host.agreeToTerms()
        host.start(host.launcherIntent())
        listOf(FirmwareUpdateCheckJob.getServiceJobId(host.app, Locus.LEFT),
            FirmwareDownloadJob.getServiceJobId(host.app, Locus.RIGHT).value).forEach { jobId ->
            val jobService = Robolectric.buildService(AppJobService::class.java).create().get()
            val params = mock(JobParameters::class.java).also { `when`(it.jobId).thenReturn(jobId) }

            assertTrue(jobService.onStartJob(params))
            repeat(100) { if (jobService.runningJobs.isNotEmpty()) host.idle() }
            assertTrue(jobService.runningJobs.isEmpty())
        }
    }

    /**
     * A check that offers again the version whose bundle is already unpacked and validated makes
     * that bundle ready, and the transfer sends each of its blocks once, in order, then activates.
     */
    @Test
    fun aReadyBundleIsSentToTheProcessorBlockByBlock() {
        val files = folder.newFolder()
        val filesystem = filesystemIn(files)
        val writes = Collections.synchronizedList(mutableListOf<Byte>())
        val connector = processor(Completable.complete(), writes)
        `when`(connector.firmwareVersion).thenReturn(BehaviorSubject.createDefault(firmware500()))
        val dao = MemoryFirmwareUpdateDao()
        val fsm = WfuBundleFsm(connector, filesystem, dao, RealFrameworkDependency(), jobsManager)
        waitUntil("restore") { fsm.finalState.value == WfuBundleFsm.State.UpdateNotAvailable }

        // Version 6 was downloaded, unpacked and validated after the user's consent.
        val offered = FirmwareUpdateVersionInfo(remoteVersion(6), null)
        dao.setFirmwareUpdateVersionInfo(Locus.LEFT, offered).blockingAwait()
        dao.setConsentGiven(Locus.LEFT, true).blockingAwait()
        dao.setFirmwareValidated(Locus.LEFT, true).blockingAwait()
        File(files, WfuBundleFsm.getFwFileName(Locus.LEFT)).writeText("zip")
        bundle(File(files, WfuBundleFsm.getFwDirectory(Locus.LEFT)), blocks = 3)

        fsm.consume(WfuBundleFsm.Input.FirmwareUpdateCheckResult(offered))
        waitUntil("ready") { fsm.finalState.value is WfuBundleFsm.State.ReadyToUpdate }
        val ready = fsm.finalState.value as WfuBundleFsm.State.ReadyToUpdate
        val transfer = WfuTransferManager(ApplicationBuildType.RELEASE, connector, dao, ready.bundleDirectory) {}
        transfer.start()
        waitUntil("activation") { transfer.finalState.value == WfuTransferManager.State.WaitingForReboot }
        // Each 150-byte block goes out in two partial writes.
        assertEquals(listOf<Byte>(1, 1, 2, 2, 3, 3), writes.toList())
        fsm.dispose()
    }

    /** A block that fails its check on the last update area aborts for a new download, and is not checked again. */
    @Test
    fun aBlockThatFailsItsCheckOnTheLastAreaIsNotCheckedAgain() {
        val connector = processor(Completable.error(SpapiException(SpapiErr.WFU_DIGEST_CHECK_FAILED)), mutableListOf())
        val transfer = WfuTransferManager(
            ApplicationBuildType.RELEASE, connector, MemoryFirmwareUpdateDao(), bundle(folder.newFolder(), blocks = 1)
        ) {}
        transfer.start()
        waitUntil("abort") { transfer.finalState.value is WfuTransferManager.State.Aborted }
        verify(connector.firmwareUpdate.verifyBlock, after(300).times(1)).execute(any())
        assertTrue((transfer.finalState.value as WfuTransferManager.State.Aborted).redownload)
    }

    /** Writes an unpacked bundle of one update area whose block n holds 150 bytes of value n. */
    private fun bundle(directory: File, blocks: Int): File {
        directory.mkdirs()
        val names = (1..blocks).map { "block$it" }
        names.forEachIndexed { index, name ->
            File(directory, name).writeBytes(ByteArray(150) { (index + 1).toByte() })
            File(directory, "$name.verifier").writeBytes(ByteArray(32))
        }
        File(directory, "mac").writeBytes(ByteArray(16))
        val paths = { suffix: String -> names.joinToString { "\"$it$suffix\"" } }
        File(directory, "manifest.json").writeText(
            """{"issue_timestamp": "2026-01-01T00:00:00.000Z", "expiry_timestamp": "2027-01-01T00:00:00.000Z",
                "update_areas": [{"block_paths": [${paths("")}], "block_verifier_paths": [${paths(".verifier")}],
                "activation_mac_path": "mac"}]}"""
        )
        return directory
    }

    /**
     * A left processor that accepts the update start, each partial write (whose first byte goes to
     * writes) and the activation, and answers every block check with verifyResult.
     */
    private fun processor(verifyResult: Completable, writes: MutableList<Byte>): SpapiConnector {
        val start = mock(FirmwareUpdateStartFirmwareUpdateOp::class.java) {
            // Ready for blocks, with the partial block prefix 7.
            Single.just(FirmwareUpdateStartFirmwareUpdateReturnVal.fromByteArray(ByteArrayInputStream(byteArrayOf(0, 7))))
        }
        val write = mock(FirmwareUpdateWritePartialBlockOp::class.java) { call ->
            writes += (call.arguments[0] as FirmwareUpdateWritePartialBlockParamVal).data!!.get()[0]
            Single.just(FirmwareUpdateSequenceNumberVal(0.toShort()))
        }
        val verifyBlock = mock(FirmwareUpdateVerifyBlockOp::class.java) { verifyResult }
        val update = mock(FirmwareUpdate::class.java) { call ->
            when (call.method.name) {
                "getStartFirmwareUpdate" -> start
                "getWritePartialBlock" -> write
                "getVerifyBlock" -> verifyBlock
                else -> Completable.complete()
            }
        }
        return mock(SpapiConnector::class.java).also {
            `when`(it.locus).thenReturn(Locus.LEFT)
            `when`(it.firmwareUpdate).thenReturn(update)
        }
    }
}
