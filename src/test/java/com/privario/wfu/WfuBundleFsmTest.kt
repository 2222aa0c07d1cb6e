package com.privario.wfu

import android.app.job.JobParameters
import com.privario.atlas.model.DeviceFirmwareVersion_1_0
import com.privario.clientremote.Host
import com.privario.common.util.IoUtils
import com.privario.clientremote.service.AppJobService
import com.privario.nucleussmart.shared.services.framework.RealFrameworkDependency
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.io.FilesystemAccessDelegate
import com.privario.spapi.`val`.FirmwareVersionMajorRevisionVal
import com.privario.spapi.`val`.FirmwareVersionMinorRevisionVal
import com.privario.spapi.`val`.FirmwareVersionRevisionVal
import com.privario.spapi.`val`.FirmwareVersionVal
import com.privario.wfu.data.MemoryFirmwareUpdateDao
import com.privario.wfu.job.FirmwareDownloadJob
import com.privario.wfu.job.FirmwareUpdateCheckJob
import com.privario.wfu.job.WfuBundleJobsManager
import com.privario.wfu.util.FirmwareUpdateVersionInfo
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.mockito.Mockito.mock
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
        val filesystem = object : FilesystemAccessDelegate {
            override val cacheDir = files
            override val filesDir = files
            override val dataDir = files
            override val databaseDir = files
            override val analyticsLogsDir = files
        }
        // The processor runs firmware 5.0.0; the cloud offers 6.0.0.
        val processorFirmware = FirmwareVersionVal().apply {
            revision = FirmwareVersionRevisionVal(5.toShort())
            majorRevision = FirmwareVersionMajorRevisionVal(0.toShort())
            minorRevision = FirmwareVersionMinorRevisionVal(0.toShort())
        }
        val connector = mock(SpapiConnector::class.java)
        `when`(connector.locus).thenReturn(Locus.LEFT)
        `when`(connector.firmwareVersion).thenReturn(BehaviorSubject.createDefault(processorFirmware))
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
}
