/*
 * Tests the diagnostics file upload end to end against a local HTTPS server that stands in for S3.
 * serveLocalS3 builds a one-day self-signed key pair with keytool. It serves TLS with that key,
 * makes it the only trust source for HttpsURLConnection, and writes a regions file that sends
 * us-east-1 S3 to the server's port. The test swaps the bucket name in the app's manifest
 * metadata, runs the upload on an IO coroutine while it idles the main looper, and then checks the
 * recorded PUT. stop restores the socket factory, the region property and the bucket name.
 */
package com.privario.nucleussmart.features.diagnostics

import android.os.Bundle
import com.privario.nucleussmart.features.DemoApp
import com.privario.nucleussmart.features.diagnostics.services.di.getDiagnosticsServicesComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.security.KeyStore
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/**
 * The diagnostics upload (the app's S3 support-bucket uploader) sends the diagnostics file, signed
 * with the bucket's credentials, as one object named after the file, and deletes the file once
 * stored. S3 is a local HTTPS server here: the SDK's region override file points S3 at it.
 */
@RunWith(RobolectricTestRunner::class)
class DiagnosticsUploadTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val server = MockWebServer()
    /**
     * Saved so that stop can put back the process-wide default after the test has replaced it.
     */
    private val defaultTls = HttpsURLConnection.getDefaultSSLSocketFactory()
    /**
     * These hold the live metadata bundle and the bucket name it had before, so that stop can
     * restore the name.
     */
    private var metaData: Bundle? = null
    private var bucket: String? = null

    @After
    fun stop() {
        server.shutdown()
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultTls)
        System.clearProperty("com.amazonaws.regions.RegionUtils.fileOverride")
        metaData?.putString(BUCKET, bucket)
    }

    @Test
    fun diagnosticsFileIsStoredInTheSupportBucket() {
        val app = DemoApp.start()
        // The server and the region override have to be in place before the uploader is created
        // and used.
        serveLocalS3()
        // A bucket name with an underscore is addressed by path, so no per-bucket host name is needed.
        metaData = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData
        bucket = metaData!!.getString(BUCKET)
        metaData!!.putString(BUCKET, "support_bucket")
        // The content is 2048 bytes that wrap every 256, so index 300 holds 44. The same array is
        // rebuilt below for the comparison.
        val zip = File(app.cacheDir, "diagnostics.zip").apply { writeBytes(ByteArray(2048) { it.toByte() }) }

        // The upload runs off the main thread, so the loop below can keep idling the main looper
        // while it is in flight.
        val upload = GlobalScope.async(Dispatchers.IO) {
            app.getDiagnosticsServicesComponent(true)!!.providesFileUploader().upload(zip)
        }
        var rounds = 0
        // This allows up to 50 idle rounds of about 300 ms each.
        while (!upload.isCompleted && rounds++ < 50) DemoApp.idle()
        assertTrue(upload.isCompleted && upload.getCompletionExceptionOrNull() == null)

        // The request must arrive within one second, and the double-bang fails the test if none
        // was recorded.
        val request = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("PUT", request.method)
        assertEquals("/support_bucket/diagnostics.zip", request.path)
        // The prefix shows that the request was signed with SigV4 using the configured access key.
        assertTrue(request.getHeader("Authorization")!!.startsWith("AWS4-HMAC-SHA256 Credential=access-key-placeholder/"))
        assertArrayEquals(ByteArray(2048) { it.toByte() }, request.uploadedBytes())
        // The file is gone, so the uploader deleted it after the store succeeded.
        assertFalse(zip.exists())
    }

    /** The body in plain form (the SDK sends it in signed aws-chunked form). */
    private fun RecordedRequest.uploadedBytes(): ByteArray {
        // The body is cloned so that reading it leaves the recorded buffer intact, because the
        // dispatcher and the assertion both decode the same request.
        val body = body.clone()
        val out = java.io.ByteArrayOutputStream()
        while (true) {
            // Each chunk header is a hex size followed by ;chunk-signature. For example, 800 gives
            // 0x800, which is 2048 bytes, and a size of 0 ends the body.
            val size = body.readUtf8LineStrict().substringBefore(';').toInt(16)
            if (size == 0) return out.toByteArray()
            out.write(body.readByteArray(size.toLong()))
            // This consumes the line break that follows each chunk's data.
            body.readUtf8LineStrict()
        }
    }

    private fun serveLocalS3() {
        val keys = File(folder.root, "localhost.p12")
        // This needs the JDK keytool on the PATH. waitFor blocks until the keystore file exists,
        // before it is loaded.
        ProcessBuilder(
            "keytool", "-genkeypair", "-alias", "localhost", "-keyalg", "RSA", "-dname", "CN=localhost",
            "-ext", "SAN=dns:localhost", "-validity", "1", "-storetype", "PKCS12", "-keystore", keys.path,
            "-storepass", "secret", "-keypass", "secret"
        ).start().waitFor()
        val store = KeyStore.getInstance("PKCS12").apply { keys.inputStream().use { load(it, "secret".toCharArray()) } }
        val serverTls = SSLContext.getInstance("TLS").apply {
            val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
                .apply { init(store, "secret".toCharArray()) }.keyManagers
            init(keyManagers, null, null)
        }
        val clientTls = SSLContext.getInstance("TLS").apply {
            // The client trusts only the generated key store, so HTTPS connections made through
            // HttpsURLConnection accept the local server's certificate.
            init(null, TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }.trustManagers, null)
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(clientTls.socketFactory)
        // The second argument is false, so the server speaks TLS directly with no proxy tunnel in
        // front of it.
        server.useHttps(serverTls.socketFactory, false)
        server.dispatcher = object : Dispatcher() {
            // S3 answers a stored object with the MD5 of its content, which the SDK checks.
            override fun dispatch(request: RecordedRequest) = MockResponse().setHeader(
                "ETag", MessageDigest.getInstance("MD5").digest(request.uploadedBytes()).joinToString("", "\"", "\"") { "%02x".format(it) }
            )
        }
        // The server is started after the dispatcher is set, so every request, including the
        // first, gets an ETag.
        server.start()
        val regions = File(folder.root, "regions.xml").apply {
            writeText(
                "<XML><Regions><Region><Name>us-east-1</Name><Endpoint><ServiceName>s3</ServiceName>" +
                    "<Http>true</Http><Https>true</Https><Hostname>localhost:${server.port}</Hostname>" +
                    "</Endpoint></Region></Regions></XML>"
            )
        }
        // The AWS SDK reads this system property to load its region endpoints from the file
        // instead of its built-in ones.
        System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", regions.path)
    }

    private companion object {
        const val BUCKET = "com.amazon.supportBucketName"
    }
}
