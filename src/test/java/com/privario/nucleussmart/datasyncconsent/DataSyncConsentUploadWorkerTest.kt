/*
 * Tests the data-sync consent upload worker by running it against a local HTTP server through a
 * real API client, with an in-memory fake of the settings DAO. Each worker run is built from a
 * mocked WorkerParameters whose input data comes from the worker's own inputData helper. Its
 * result is checked together with the requests the server recorded and the consent left in the
 * BehaviorSubject. Responses are queued before each doWork call and are consumed in order, one per
 * request.
 */
package com.privario.nucleussmart.datasyncconsent

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.privario.nsapi.DeviceDetails
import com.privario.nsapi.DeviceOSDetails
import com.privario.nsapi.NsApiEnvironment
import com.privario.nsapi.NsCloudApi
import com.privario.nsapi.SupportedApp
import com.privario.nsapi.SupportedDeviceOS
import com.privario.nsapi.UserAgent
import com.privario.nsapi.cloud.model.DataSyncResponse
import com.privario.nsapi.datasyncconsent.DataSyncConsent
import com.privario.nucleussmart.datasyncconsent.work.DataSyncConsentUploadWorker
import com.privario.sabretooth.data.DataSyncSettingsDao
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.mock
import org.mockito.Mockito.`when`
import org.robolectric.RobolectricTestRunner

/**
 * Giving and withdrawing data-sync consent: the upload worker's requests against a local server
 * and the consent it keeps locally.
 */
@RunWith(RobolectricTestRunner::class)
class DataSyncConsentUploadWorkerTest {

    /**
     * Started in setUp and shut down in tearDown, so each test gets a fresh server with an empty
     * response queue and request log.
     */
    private val server = MockWebServer()
    private lateinit var api: NsCloudApi
    /**
     * Fixed so that the expected PUT path can be built from the same value the worker receives.
     */
    private val rootId = UUID.fromString("7d0b5f39-3a7e-4f3e-9d55-2c1b3f0e8a11")
    private val requestedAt = OffsetDateTime.parse("2024-02-01T00:00:00Z")

    /** The consent the app keeps locally, as the worker leaves it. */
    private val stored = BehaviorSubject.createDefault(DataSyncSettingsDao.DEFAULT_DATA_SYNC_CONSENT_VALUE)
    /**
     * Only the consent value holds state, through stored. Confirmed and shown always report true,
     * and their setters complete without keeping anything.
     */
    private val settings = object : DataSyncSettingsDao {
        override val dataSyncConsentValue: Observable<DataSyncConsent> = stored
        override val dataSyncConfirmed: Single<Boolean> = Single.just(true)
        override val dataSyncShown: Observable<Boolean> = Observable.just(true)
        // The write happens only when the returned Completable is subscribed, so stored changes
        // only if the worker actually runs it.
        override fun setDataSyncConsentValue(dataSyncConsent: DataSyncConsent) =
            Completable.fromAction { stored.onNext(dataSyncConsent) }
        override fun setDataSyncConfirmed(confirmed: Boolean): Completable = Completable.complete()
        override fun setDataSyncShown(shown: Boolean): Completable = Completable.complete()
    }

    @Before
    fun setUp() {
        server.start()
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

    /**
     * Only inputData is stubbed on the mock. Building it with the worker's helper keeps the keys
     * the same as the ones the worker reads.
     */
    private fun worker(enabled: Boolean): DataSyncConsentUploadWorker {
        val params = mock(WorkerParameters::class.java)
        `when`(params.inputData).thenReturn(DataSyncConsentUploadWorker.inputData(rootId, enabled, requestedAt))
        return DataSyncConsentUploadWorker(ApplicationProvider.getApplicationContext<Context>(), params, api, settings)
    }

    /**
     * The content-type header lets the client parse the body as JSON rather than as plain text.
     */
    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    @Test
    fun givingThenWithdrawingConsentIsUploadedAndKept() = runBlocking {
        // Two responses are queued for the two requests of one run. The first reports DISABLED,
        // and the second, which answers the PUT, reports ENABLED_REQUESTED.
        server.enqueue(json("""{"status":"DISABLED","enabled":false,"updatedAt":"2024-01-01T09:00:00Z"}"""))
        server.enqueue(json("""{"status":"ENABLED_REQUESTED","enabled":true,"updatedAt":"2024-02-01T00:00:01Z"}"""))

        assertEquals(ListenableWorker.Result.success(), worker(enabled = true).doWork())
        // The kept status is ENABLED_REQUESTED, which comes from the PUT's response.
        assertEquals(DataSyncResponse.Status.ENABLED_REQUESTED, stored.value!!.status)
        // The first request is dropped without checks, and only the PUT is asserted.
        server.takeRequest()
        val put = server.takeRequest()
        assertEquals("PUT /v1/patient/$rootId/preferences/data-sync", "${put.method} ${put.path}")
        assertEquals("""{"enabled":true}""", put.body.readUtf8())

        // The second worker shares the same server and stored subject. Its kept status comes from
        // its own second response, DISABLED_REQUESTED.
        server.enqueue(json("""{"status":"ENABLED","enabled":true,"updatedAt":"2024-01-31T00:00:00Z"}"""))
        server.enqueue(json("""{"status":"DISABLED_REQUESTED","enabled":false,"updatedAt":"2024-02-02T00:00:00Z"}"""))

        assertEquals(ListenableWorker.Result.success(), worker(enabled = false).doWork())
        assertEquals(DataSyncResponse.Status.DISABLED_REQUESTED, stored.value!!.status)
    }

    @Test
    fun aServerErrorRetriesAndLeavesTheKeptConsentAlone() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(500))

        // A 500 on the first request gives retry rather than failure. Stored still equals the
        // default, so nothing was written.
        assertEquals(ListenableWorker.Result.retry(), worker(enabled = true).doWork())
        assertEquals(DataSyncSettingsDao.DEFAULT_DATA_SYNC_CONSENT_VALUE, stored.value)
    }

    @Test
    fun missingInputFailsWithoutRetrying() = runBlocking {
        val params = mock(WorkerParameters::class.java)
        // Only the enabled flag is given, with no root id and no request time.
        `when`(params.inputData).thenReturn(workDataOf("enabled" to true))
        val worker = DataSyncConsentUploadWorker(ApplicationProvider.getApplicationContext<Context>(), params, api, settings)

        assertEquals(ListenableWorker.Result.failure(), worker.doWork())
        // No request reached the server, so the input is rejected before any network call.
        assertEquals(0, server.requestCount)
    }
}
