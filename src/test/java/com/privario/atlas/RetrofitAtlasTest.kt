/*
 * Runs `RetrofitAtlas` against a local `MockWebServer`. Each test stores an access token in a
 * file-backed `SimpleAtlasDao` and queues canned responses in the order the client is expected to
 * ask for them. It then runs one call to the end and reads the recorded requests back in arrival
 * order to check paths, headers and bodies. The tests cover refreshing an expired token before a
 * request, a refused refresh reaching the caller, reading a redirect's `Location`, the
 * device-token request's JSON, and a device challenge carried in a 401 header.
 */
package com.privario.atlas

import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.privario.account.retrieveAccessToken
import com.privario.account.storeAccessToken
import com.privario.atlas.model.AccessToken
import com.privario.atlas.model.AtlasErrorCode
import com.privario.atlas.model.DeviceNumber_1_0
import com.privario.atlas.model.ReplicationToken
import com.privario.atlas.model.TksRequestTokenRequest_1_0
import com.privario.atlas.model.toErrorCode
import com.privario.atlas.notifications.RetrofitAtlasPushNotificationsManager
import com.privario.atlas.simple.SimpleAtlasDao
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RetrofitAtlasTest {

    @get:Rule
    val cacheDir = TemporaryFolder()

    /**
     * JUnit builds a new instance for each test, so every test gets its own server and queued
     * responses never carry over.
     */
    private val server = MockWebServer()
    private lateinit var dao: SimpleAtlasDao
    private lateinit var atlas: RetrofitAtlas

    @Before
    fun setUp() {
        server.start()
        // The client's base URL is the mock server's root, so every call, discovery included,
        // lands on this server.
        dao = SimpleAtlasDao(ApplicationProvider.getApplicationContext(), "retrofit_atlas_test.bin")
        atlas = RetrofitAtlas(
            AtlasConfig(
                url = server.url("/").toString(),
                cdmRefClientId = "client",
                atlasDao = dao,
                cacheDir = cacheDir.root
            )
        )
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Stores refresh token R1 and replication session S1, which the refresh test later expects to
     * survive. `blockingAwait` makes the write finish before any request goes out.
     */
    private fun storeToken(accessToken: String, expiry: String) {
        dao.storeAccessToken(
            atlas.gson,
            AccessToken(accessToken, expiry, "R1", null, ReplicationToken("C1", "S1", "U1"))
        ).blockingAwait()
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    @Test
    fun expiredTokenIsRefreshedAndStoredBeforeTheRequest() {
        // An expiry in the past makes the client refresh the token before the register call.
        storeToken("OLD", "2000-01-01T00:00:00.000Z")
        // Responses are served in queue order: discovery first, whose `notificationsApiUrl` points
        // back at this server, then the token refresh, then the register call.
        server.enqueue(json("""{"notificationsApiUrl":"${server.url("/")}"}"""))
        server.enqueue(json("""{"access_token":"NEW","access_token_expiry":"2099-01-01T00:00:00.000Z"}"""))
        server.enqueue(json("""{"message":"registered","deregisterToken":"D1"}"""))

        val deregistrationToken = RetrofitAtlasPushNotificationsManager(atlas, "app.id")
            .registerDevice("push-token").blockingGet()

        assertEquals("D1", deregistrationToken.value)
        // `takeRequest` returns requests in arrival order, so these checks also pin the call
        // order: discovery, refresh, register.
        assertEquals("/5/services/discovery", server.takeRequest().path)
        val refresh = server.takeRequest()
        assertEquals("/5/auth/token", refresh.path)
        // The refresh body must be a refresh_token grant carrying the stored refresh token R1.
        val refreshBody = JsonParser.parseString(refresh.body.readUtf8()).asJsonObject
        assertEquals("refresh_token", refreshBody["grant_type"].asString)
        assertEquals("R1", refreshBody["refresh_token"].asString)
        val register = server.takeRequest()
        assertEquals("/v1/device/register", register.path)
        // The register call must already carry the refreshed token, not OLD.
        assertEquals("Bearer NEW", register.getHeader("Authorization"))
        // The response left out the refresh and replication tokens, so the stored ones are kept.
        val stored = dao.retrieveAccessToken(atlas.gson).blockingGet()!!
        assertEquals("NEW", stored.accessToken)
        assertEquals("R1", stored.refreshToken)
        assertEquals("S1", stored.replicationToken!!.sessionId)
    }

    @Test
    fun refusedRefreshReachesTheCallerAsTheReLoginError() {
        // This token has not expired, so the first call goes out with OLD. The 403 leads to a
        // refresh, and the refresh's 400 with code 330 is the error that reaches the caller.
        storeToken("OLD", "2099-01-01T00:00:00.000Z")
        server.enqueue(MockResponse().setResponseCode(403))
        server.enqueue(
            json("""{"code":330,"error":"invalid_grant","error_description":"Refresh token not found"}""")
                .setResponseCode(400)
        )

        // `test().await()` waits for the call to end and collects its error instead of throwing
        // it.
        val error = atlas.endpoint.get5User().test().await().errors().single()

        assertTrue(error is AtlasException.AtlasHttpException)
        assertTrue((error as AtlasException.AtlasHttpException).isAccessTokenRefreshIssue())
        assertEquals(AtlasErrorCode.Authorisation.RefreshTokenNotFound, error.atlasError!!.toErrorCode())
        assertEquals("Bearer OLD", server.takeRequest().getHeader("Authorization"))
        assertEquals("/5/auth/token", server.takeRequest().path)
    }

    @Test
    fun accountDetailsRedirectGivesTheLocationUrl() {
        storeToken("T1", "2099-01-01T00:00:00.000Z")
        // The returned URL must be the `Location` header exactly as sent, and the server must see
        // exactly one request.
        server.enqueue(MockResponse().setResponseCode(302).setHeader("Location", "https://account.example/details?x=1"))

        val url = atlas.redirectEndpoint
            .getRedirectUrl(AtlasRedirectEndpoint.ACCOUNT_DETAILS_TARGET, "en").blockingGet()

        assertEquals("https://account.example/details?x=1", url)
        val request = server.takeRequest()
        // The path is `ACCOUNT_DETAILS_PATH` with the second argument, "en", added as the `lang`
        // query parameter.
        assertEquals(AtlasRedirectEndpoint.ACCOUNT_DETAILS_PATH + "?lang=en", request.path)
        assertEquals("Bearer T1", request.getHeader("Authorization"))
        assertEquals(1, server.requestCount)
    }

    @Test
    fun deviceTokenRequestCarriesMaskDeviceNumberAndTtl() {
        storeToken("T1", "2099-01-01T00:00:00.000Z")
        server.enqueue(
            json(
                """{"controlKey":"a2V5","token":{"data":{"accessKeyGenerationCount":1,"accessMask":3,
                "expiryTimestamp":"2099-01-01T00:00:00.000Z","flags":0,"reserved":0},"encryptedControlKey":"ZWNr",
                "nonce":{"issueTimestamp":"2024-01-01T00:00:00.000Z","randomiser":7},"signature":"c2ln"}}"""
            )
        )

        // The arguments are access mask 3, a device number and a ttl of 86400. The body below
        // shows them serialised as `accessMask`, `spSerialNumber` and `ttl`.
        val response = atlas.endpoint.post5DeviceTokenReqToken(
            TksRequestTokenRequest_1_0(3L, DeviceNumber_1_0(9, 1, 300, 2, 1234567L), 86400L)
        ).blockingGet()

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/5/device/token/reqToken", request.path)
        assertEquals("Bearer T1", request.getHeader("Authorization"))
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        assertEquals(3L, body["accessMask"].asLong)
        assertEquals(86400L, body["ttl"].asLong)
        val device = body["spSerialNumber"].asJsonObject
        // The device number's five constructor arguments, 9, 1, 300, 2 and 1234567, map in order
        // to `checksumDigit`, `companyIdentifier`, `productModel`, `productType` and
        // `serialNumber`.
        assertEquals(listOf(9, 1, 300, 2, 1234567), listOf("checksumDigit", "companyIdentifier", "productModel", "productType", "serialNumber").map { device[it].asInt })
        // String fields such as `controlKey` come back as the served text, and numeric fields as
        // longs.
        assertEquals("a2V5", response.controlKey)
        assertEquals(3L, response.token.data.accessMask)
        assertEquals(7L, response.token.nonce.randomiser)
    }

    @Test
    fun deviceTokenRefusedWithChallengeCarriesTheChallenge() {
        storeToken("T1", "2099-01-01T00:00:00.000Z")
        // This JSON is Base64-encoded with `NO_WRAP` into the `deviceChallenge` parameter of a
        // Device `WWW-Authenticate` header. The client has to decode it back to expose
        // `identifier` and `operationTimeout`.
        val challenge = """{"challengeData":"AAE=","data":{"flags":1,"operationTimeout":30,"requestType":2,
            "reserved":"AAA="},"identifier":"challenge-1","signature":"c2ln"}"""
        server.enqueue(
            MockResponse().setResponseCode(401).setHeader(
                "WWW-Authenticate",
                "Device realm=\"atlas\", deviceChallenge=\"" +
                    Base64.encodeToString(challenge.toByteArray(), Base64.NO_WRAP) + "\""
            )
        )

        val error = atlas.endpoint.post5DeviceTokenReqToken(
            TksRequestTokenRequest_1_0(3L, DeviceNumber_1_0(9, 1, 300, 2, 1234567L), 86400L)
        ).test().await().errors().single() as AtlasException.AtlasHttpException

        // The error keeps the HTTP status as well as the challenge parsed from the header.
        assertEquals(401, error.responseHttpCode)
        assertTrue(error.isDeviceChallenge())
        assertEquals("challenge-1", error.deviceChallenge!!.identifier)
        assertEquals(30, error.deviceChallenge!!.data.operationTimeout)
    }
}
