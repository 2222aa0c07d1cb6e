/*
 * Runs DataLogsUploadWorker against a real cloud client pointed at a local MockWebServer, with
 * in-memory fakes for the data-log store, the person identifiers and the data-sync consent. With
 * consent enabled, the worker first asks the server for an upload URL, then PUTs the zipped logs
 * to that URL, and only after that deletes them from the store. With consent disabled, it fails
 * before any request and the log stays. The mutable pending list is the state shared between the
 * fake store and the assertions.
 */
package com.privario.nucleussmart.hearingtracker

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.privario.nsapi.DeviceDetails
import com.privario.nsapi.DeviceOSDetails
import com.privario.nsapi.NsApiEnvironment
import com.privario.nsapi.NsCloudApi
import com.privario.nsapi.SupportedApp
import com.privario.nsapi.SupportedDeviceOS
import com.privario.nsapi.UserAgent
import com.privario.nsapi.cloud.model.DataSyncResponse
import com.privario.nsapi.datasyncconsent.DataSyncConsent
import com.privario.nucleussmart.hearingtracker.data.HearingTrackerDao
import com.privario.nucleussmart.hearingtracker.data.MegaPersonIdProvider
import com.privario.nucleussmart.hearingtracker.model.persist.DataLog
import com.privario.nucleussmart.hearingtracker.model.persist.DataLogLastSaved
import com.privario.nucleussmart.hearingtracker.work.DataLogsUploadWorker
import com.privario.nucleussmart.hearingtracker.work.DataLogsUploader
import com.privario.sabretooth.data.DataSyncDao
import com.privario.sabretooth.model.Locus
import io.reactivex.Completable
import io.reactivex.Maybe
import java.time.OffsetDateTime
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.mock
import org.robolectric.RobolectricTestRunner

/**
 * The data-log upload worker: pending logs go up through the app's own NS cloud client (upload URL,
 * then the zip PUT) and are removed locally only once uploaded.
 */
@RunWith(RobolectricTestRunner::class)
class DataLogsUploadWorkerTest {

    /**
     * Started in setUp and shut down in tearDown. It answers requests with the queued responses in
     * the order they were enqueued.
     */
    private val server = MockWebServer()
    private lateinit var api: NsCloudApi
    private val rootId = UUID.fromString("7d0b5f39-3a7e-4f3e-9d55-2c1b3f0e8a11")

    /**
     * JUnit creates a new instance for each test method, so every test starts with exactly this
     * one log, owned by the root identifier.
     */
    private val pending = mutableListOf(
        DataLog.newImplantLog(
            belongsTo = rootId, refUser = rootId, locus = Locus.LEFT, firmwareVersion = "1.2.3",
            refFirmware = UUID.randomUUID(), refDevice = UUID.randomUUID(), refImplant = UUID.randomUUID(),
            rawLogSchema = byteArrayOf(1, 2), rawLogEntry = byteArrayOf(3, 4), appVersion = "Android_5.0",
        )
    )
    /**
     * pendingDataLogs returns only logs whose owner is among the given identifiers, at most
     * batchSize of them. deleteUploadedDataLogs removes by log id, so a log leaves pending only
     * when the uploader reports that id as uploaded.
     */
    private val dao = object : HearingTrackerDao {
        override fun saveDataLog(dataLog: DataLog): Completable = Completable.fromAction { pending += dataLog }
        override fun lastSavedFor(locus: Locus): Maybe<Date> = Maybe.empty()
        override fun setLastSaved(lastSaved: DataLogLastSaved): Completable = Completable.complete()
        override fun clearLastSaved(): Completable = Completable.complete()
        override suspend fun pendingDataLogs(batchSize: Int, identifiers: Set<UUID>) =
            pending.filter { it.belongsTo in identifiers }.take(batchSize)
        override suspend fun markFailedDataLogs(dataLogIds: Set<UUID>) = Unit
        override suspend fun deleteUploadedDataLogs(dataLogIds: Set<UUID>) {
            pending.removeAll { it.id in dataLogIds }
        }
    }
    /**
     * The only identifier known is the root one, which owns the pending log, so that log is
     * selected for upload.
     */
    private val people = object : MegaPersonIdProvider {
        override suspend fun rootIdentifier(): UUID = rootId
        override suspend fun allIdentifiers(): Set<UUID> = setOf(rootId)
    }

    /**
     * Consent status is the only input that varies between tests; its timestamp is simply the
     * current time.
     */
    private fun consent(status: DataSyncResponse.Status) = object : DataSyncDao {
        override suspend fun getDataSyncConsent(userId: UUID) = DataSyncConsent(status, OffsetDateTime.now())
        override suspend fun setDataSyncConsent(userId: UUID, enabled: Boolean, requestedAt: OffsetDateTime) = Unit
    }

    @Before
    fun setUp() {
        server.start()
        // The base URL is the server's root, so every request the client makes reaches the local
        // server.
        api = NsCloudApi.newInstance(
            environment = NsApiEnvironment.Custom("LOCAL", server.url("/").toString()),
            fallbackUserAgent = UserAgent(
                SupportedApp.NucleusSmart, "5.0",
                DeviceDetails("Maker", "Model", "hw"),
                DeviceOSDetails(SupportedDeviceOS.ANDROID, "15", "B1"),
            ),
            authToken = "secret-token",
        )
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun worker(status: DataSyncResponse.Status) = DataLogsUploadWorker(
        ApplicationProvider.getApplicationContext<Context>(),
        mock(WorkerParameters::class.java),
        DataLogsUploader(dao, people, consent(status), api),
    )

    @Test
    fun pendingLogsAreUploadedAsOneZipAndThenRemoved() = runBlocking {
        val uploadUrl = server.url("/bucket/logs.zip").toString()
        // The first response answers the upload-URL request with JSON whose url points back at the
        // same server, so the PUT is captured as well; the second response answers that PUT with
        // 200.
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody("""{"url":"$uploadUrl","filename":"logs.zip"}"""))
        server.enqueue(MockResponse().setResponseCode(200))

        assertEquals(ListenableWorker.Result.success(), worker(DataSyncResponse.Status.ENABLED).doWork())

        val getUrl = server.takeRequest()
        assertEquals("GET", getUrl.method)
        // The filename query must start with the root identifier followed by a dot; the rest of it
        // is not fixed here.
        assertTrue(getUrl.path!!, getUrl.path!!.startsWith("/v1/metrics/upload?filename=$rootId."))
        val put = server.takeRequest()
        assertEquals("PUT /bucket/logs.zip", "${put.method} ${put.path}")
        // A non-empty body shows the zip was sent. The store is then empty because the uploaded
        // log's id was deleted.
        assertTrue(put.bodySize > 0)
        assertTrue(pending.isEmpty())
    }

    @Test
    fun withoutConsentNothingIsSentAndTheLogsStay() = runBlocking {
        // Disabled consent makes the worker return failure rather than retry, with no request sent
        // and the log kept.
        assertEquals(ListenableWorker.Result.failure(), worker(DataSyncResponse.Status.DISABLED).doWork())

        assertEquals(0, server.requestCount)
        assertEquals(1, pending.size)
    }
}
