/*
 * Runs HearingGoalsUploadWorker against the cloud client pointed at a local MockWebServer. Mocked
 * WorkerParameters carry the user id, goal type and goal in minutes, plus the run attempt count. A
 * positive goal becomes a PUT of the minutes as JSON, and a goal of 0 becomes a DELETE of that
 * goal type. A server error yields retry at attempt 0 and failure at MAX_ATTEMPTS.
 */
package com.privario.nucleussmart.hearingtracker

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
import com.privario.nucleussmart.hearingtracker.work.HearingGoalsUploadWorker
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
 * The goal upload worker's requests, through the app's own NS cloud client against a local server.
 */
@RunWith(RobolectricTestRunner::class)
class HearingGoalsUploadWorkerTest {

    private val server = MockWebServer()
    private lateinit var api: NsCloudApi
    private val rootId = UUID.fromString("7d0b5f39-3a7e-4f3e-9d55-2c1b3f0e8a11")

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
     * Each call mocks fresh parameters. The input keys must match the names the worker reads, and
     * attempt becomes runAttemptCount, which the retry rule checks.
     */
    private fun worker(goalMinutes: Int, attempt: Int = 0): HearingGoalsUploadWorker {
        val params = mock(WorkerParameters::class.java)
        `when`(params.inputData).thenReturn(
            workDataOf(
                "user_id" to rootId.toString(),
                "hearing_goal_type" to "time-in-speech",
                "hearing_goal" to goalMinutes,
            )
        )
        `when`(params.runAttemptCount).thenReturn(attempt)
        return HearingGoalsUploadWorker(ApplicationProvider.getApplicationContext<Context>(), params, api)
    }

    @Test
    fun aGoalIsPutInMinutesAndNoGoalIsDeleted() = runBlocking {
        // Responses go to requests in order: the PUT for 360 is answered 204 and the DELETE for 0
        // is answered 200.
        server.enqueue(MockResponse().setResponseCode(204))
        server.enqueue(MockResponse().setResponseCode(200))

        assertEquals(ListenableWorker.Result.success(), worker(goalMinutes = 360).doWork())
        assertEquals(ListenableWorker.Result.success(), worker(goalMinutes = 0).doWork())

        val put = server.takeRequest()
        // The goal type from the input data becomes the last path segment, under the user's id.
        assertEquals("PUT /v1/patient/$rootId/hearing-goals/time-in-speech", "${put.method} ${put.path}")
        // The goal is sent in minutes exactly as given, 360, with no conversion.
        assertEquals("""{"goalInMinutes":360}""", put.body.readUtf8())
        val delete = server.takeRequest()
        assertEquals("DELETE /v1/patient/$rootId/hearing-goals/time-in-speech", "${delete.method} ${delete.path}")
    }

    @Test
    fun aDeleteAnsweredWithNoContentSucceeds() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(204))

        // A 204 with no body still counts as success for a delete.
        assertEquals(ListenableWorker.Result.success(), worker(goalMinutes = 0).doWork())
        assertEquals("DELETE", server.takeRequest().method)
    }

    @Test
    fun serverErrorsRetryUntilTheLastAttempt() = runBlocking {
        // One 500 is queued for each of the two runs below.
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setResponseCode(500))

        // At attempt 0 a 500 makes the worker ask for a retry; at attempt MAX_ATTEMPTS the same
        // error gives failure, so retrying ends there.
        assertEquals(ListenableWorker.Result.retry(), worker(goalMinutes = 60).doWork())
        assertEquals(
            ListenableWorker.Result.failure(),
            worker(goalMinutes = 60, attempt = HearingGoalsUploadWorker.MAX_ATTEMPTS).doWork(),
        )
    }
}
