/*
 * Drives NsCloudApi against a MockWebServer. Canned responses are queued in the order the client
 * will ask for them, and the recorded requests are read back with takeRequest in that same order.
 * setUp starts the server and builds the client with a custom environment pointing at the server's
 * root, a fallback user agent and a token; tearDown shuts the server down after each test. The
 * tests check that JSON bodies become Success values and that an HTTP error becomes a Fail
 * carrying NsApiError.ServerError. They also check the request shapes: paths, headers, query
 * parameters and, for backups, the zipped body.
 */
package com.privario.nsapi

import com.privario.nsapi.backup.CdsJsonDocument
import com.privario.nsapi.cloud.model.DataSyncResponse
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.time.LocalDate
import java.time.OffsetDateTime
import java.util.Base64
import java.util.UUID
import java.util.zip.ZipInputStream
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/**
 * The NS cloud API client against a local server, through its own Retrofit and OkHttp setup.
 */
class NsCloudApiTest {

    private val server = MockWebServer()
    private lateinit var api: NsCloudApi
    /**
     * A fixed id, so the expected paths and the backup filename prefix can be built from it.
     */
    private val rootId = UUID.fromString("7d0b5f39-3a7e-4f3e-9d55-2c1b3f0e8a11")
    private val userAgent = UserAgent(
        SupportedApp.NucleusSmart, "5.0",
        DeviceDetails("Maker", "Model", "hw"),
        DeviceOSDetails(SupportedDeviceOS.ANDROID, "15", "B1"),
    )

    @Before
    fun setUp() {
        server.start()
        api = NsCloudApi.newInstance(
            environment = NsApiEnvironment.Custom("LOCAL", server.url("/").toString()),
            fallbackUserAgent = userAgent,
            authToken = "secret-token",
        )
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * A response with a JSON content type and the given body, with the default status of 200.
     */
    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    @Test
    fun setDataSyncConsentReadsThenWritesWithTokenAndUserAgent() = runBlocking {
        // Two responses are queued because the consent update first reads the current setting with
        // a GET and then writes with a PUT. The result must reflect the second response.
        server.enqueue(json("""{"status":"DISABLED","enabled":false,"updatedAt":"2024-01-01T09:00:00Z"}"""))
        server.enqueue(json("""{"status":"ENABLED_REQUESTED","enabled":true,"updatedAt":"2024-03-01T10:00:00+10:00"}"""))

        // The timestamp passed in is not what comes back: updatedAt must equal the second
        // response's value, offset included.
        val result = api.setDataSyncConsent(rootId, true, OffsetDateTime.parse("2024-02-01T00:00:00Z"))

        val consent = (result as Success).value
        assertEquals(DataSyncResponse.Status.ENABLED_REQUESTED, consent.status)
        assertTrue(consent.isEnabled)
        assertEquals(OffsetDateTime.parse("2024-03-01T10:00:00+10:00"), consent.updatedAt)

        val read = server.takeRequest()
        assertEquals("GET /v1/patient/$rootId/preferences/data-sync", "${read.method} ${read.path}")
        assertEquals("Bearer secret-token", read.getHeader("Authorization"))
        // The user agent joins the app name and version, then maker, model and hardware in
        // brackets, then the OS name with its version and build in brackets.
        assertEquals("Nucleus Smart/5.0 (Maker/Model/hw) Android (15/B1)", read.getHeader("User-Agent"))
        val write = server.takeRequest()
        assertEquals("PUT /v1/patient/$rootId/preferences/data-sync", "${write.method} ${write.path}")
        // The PUT body carries only the enabled flag.
        assertEquals("""{"enabled":true}""", write.body.readUtf8())
    }

    @Test
    fun usageMetricsServerErrorBecomesServerError() = runBlocking {
        // A 500 with a plain-text body; the resulting Fail must name the operation and keep the
        // body text in its message.
        server.enqueue(MockResponse().setResponseCode(500).setBody("boom"))

        val result = api.usageMetrics(LocalDate.of(2024, 3, 1), LocalDate.of(2024, 3, 7), rootId)

        val error = (result as Fail).error
        assertTrue(error is NsApiError.ServerError)
        assertEquals(NsCloudApi.Operation.RetrieveMetrics, error.operation)
        assertTrue(error.message.contains("boom"))
        val request = server.takeRequest()
        // Each date goes out as midnight at offset zero, with milliseconds and an explicit offset,
        // for start and end alike.
        assertEquals("2024-03-01T00:00:00.000+00:00", request.requestUrl!!.queryParameter("start"))
        assertEquals("2024-03-07T00:00:00.000+00:00", request.requestUrl!!.queryParameter("end"))
        assertEquals(rootId.toString(), request.requestUrl!!.queryParameter("userId"))
    }

    @Test
    fun uploadBackupPutsTheZipToTheGivenUrlWithoutTheToken() = runBlocking {
        val uploadUrl = server.url("/bucket/upload").toString()
        // The client first asks for an upload URL, then PUTs the zip to whatever URL came back,
        // here a path on the same server.
        server.enqueue(json("""{"url":"$uploadUrl","filename":"backup.zip"}"""))
        server.enqueue(MockResponse().setResponseCode(200))

        val result = api.uploadBackup(
            rootId,
            flowOf(CdsJsonDocument("doc-a", """{"a":1}"""), CdsJsonDocument("doc-b", """{"b":2}""")),
        )

        assertEquals(uploadUrl, (result as Success).value.url)
        val urlRequest = server.takeRequest()
        val put = server.takeRequest()
        assertEquals("PUT /bucket/upload", "${put.method} ${put.path}")
        // The upload request itself carries no Authorization header, so the token goes only to the
        // API call.
        assertNull(put.getHeader("Authorization"))
        val zip = put.body.readByteArray()
        // The checksum sent with the URL request must be the Base64 SHA-256 of the exact bytes
        // later uploaded. The zip must therefore be complete before the URL is requested.
        val checksum = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(zip))
        assertEquals(checksum, urlRequest.requestUrl!!.queryParameter("contentSHA256"))
        // The filename must start with the root id followed by a dot.
        assertTrue(urlRequest.requestUrl!!.queryParameter("filename")!!.startsWith("$rootId."))

        // Collects every zip entry into a map of entry name to text.
        val entries = mutableMapOf<String, String>()
        ZipInputStream(ByteArrayInputStream(zip)).use { input ->
            generateSequence { input.nextEntry }.forEach { entries[it.name] = input.readBytes().decodeToString() }
        }
        // Documents are numbered by their order in the flow, from 0. The manifest holds the count
        // and maps each document id to its entry.
        assertEquals("""{"a":1}""", entries["documents/0.json"])
        assertEquals("""{"b":2}""", entries["documents/1.json"])
        assertTrue(entries.getValue("manifest.json").contains(""""documentCount":2"""))
        assertTrue(entries.getValue("manifest.json").contains(""""id":"doc-b","filename":"documents/1.json""""))
    }
}
