package com.privario.atlas.util

import com.privario.atlas.AtlasConfig
import com.privario.atlas.model.withHeader
import com.privario.common.util.SLog
import java.net.URI
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object OkHttpClientProvider {
    /**
     * Root [OkHttpClient] containing base configuration used by all [OkHttpClient] instances
     */
    private val baseClient = OkHttpClient()

    /**
     * [OkHttpClient] applying only the base configuration above AND configured for a specific [AtlasConfig].
     * Only the instance for the last [AtlasConfig] is retained for reuse.
     */
    private val lastAtlasInstance: MutableKeyedValue<AtlasConfig, OkHttpClient> = MutableKeyedValue()

    /**
     * A body logging interceptor, used to output API calls to the console.
     * This interceptor is created lazily, only when first needed.
     */
    private val logBodyInterceptor by lazy {
        HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
    }

    /**
     * A timing interceptor, used to output API call timing to the console.
     */
    private val logTimingInterceptor by lazy {
        // Elapsed time comes from the response's own timestamps. Example: sent at 1000 and
        // received at 1250 logs 250ms.
        Interceptor { chain ->
            val request = chain.request()
            try {
                chain
                    .proceed(request)
                    .also {
                        SLog.i(
                            "%s %s -> %d elapsed %dms",
                            request.method,
                            request.url.toString(),
                            it.code,
                            it.receivedResponseAtMillis - it.sentRequestAtMillis
                        )
                    }
            } catch (e: Throwable) {
                SLog.i(
                    "%s %s -> %s -> %s",
                    request.method,
                    request.url.toString(),
                    e::class.java.canonicalName,
                    e.message
                )

                // Rethrown after logging so the caller still sees the failure.
                throw e
            }
        }
    }

    /**
     * Gets or creates an [OkHttpClient] for the given [atlasConfig].
     * This function will retain the last instance created and return it for future used by the same [atlasConfig].
     * When [atlasConfig] changes, the last instance created is overridden and returned for subsequent usage.
     *
     * ### Note
     * Be careful when using this function the [OkHttpClient] returned contains all custom [Interceptor]s
     * assigned to the [AtlasConfig]. Use [OkHttpClientProvider.genericInstance] to create an [OkHttpClient] with no
     * authentication specific [Interceptor]s if necessary.
     */
    private fun baseAtlasInstanceFor(atlasConfig: AtlasConfig): OkHttpClient {
        // Cached by AtlasConfig equality. An unequal config builds a new client and replaces the
        // cached one, so alternating configs rebuild every time.
        return lastAtlasInstance.getOrPut(atlasConfig) {
            SLog.i("Initialising new OkHttpClient instance for AtlasConfig")
            baseClient
                .newBuilder()
                .apply {
                    // Application interceptors run in the order added. User-Agent and Basic Auth
                    // come before the body logger, so the logged request shows those headers.
                    // Timing runs innermost.
                    with(atlasConfig) {
                        // Only relevant if a certificate for SSL pinning has been added
                        if (certificateToPin.isNotEmpty()) {
                            certificatePinner(
                                CertificatePinner.Builder()
                                    .add(getDomainName(url), *certificateToPin.map { it.publicKey }.toTypedArray())
                                    .add(URI(url).host, *certificateToPin.map { it.publicKey }.toTypedArray())
                                    .build()
                            )
                        }

                        // Add interceptor that allows us to modify redirect responses
                        addNetworkInterceptor(redirectInterceptor())

                        // Add interceptor that adds User-Agent header if [userAgent] is present
                        addInterceptor(userAgentInterceptor(atlasConfig))

                        // Add interceptor that adds Basic Authentication header if [basicAuthParameters] is present
                        addInterceptor(basicAuthInterceptor(atlasConfig))

                        // If enable logging is true, we add a body logger
                        if (enableLogging) addInterceptor(logBodyInterceptor)

                        // Always output timing information
                        addInterceptor(logTimingInterceptor)

                        // Set timeouts
                        connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                        // One value covers both read and write timeouts, in milliseconds.
                        readTimeout(readWriteTimeout, TimeUnit.MILLISECONDS)
                        writeTimeout(readWriteTimeout, TimeUnit.MILLISECONDS)
                    }
                }
                .build()
        }
    }

    /**
     * Add [User-Agent] header into every request if it is present in the given [AtlasConfig]
     */
    private fun userAgentInterceptor(atlasConfig: AtlasConfig) = Interceptor { chain ->
        chain.request().run {
            // The request is left unchanged when no userAgent is configured.
            chain.proceed(atlasConfig.userAgent?.let { withHeader("User-Agent") { it } } ?: this)
        }
    }

    /**
     * This interceptor is responsible for automatically injecting Basic Auth headers.
     */
    private fun basicAuthInterceptor(atlasConfig: AtlasConfig) = Interceptor { chain ->
        chain.request().let { request ->

            val basicAuthParams = atlasConfig.basicAuthParameters

            // Basic Auth is added only when the request has no x-api-key, no existing
            // Authorization header, and the config has credentials. Otherwise the request passes
            // through unchanged.
            val finalRequest =
                // If we have an API key then don't add Basic Auth headers
                if (request.header("x-api-key") == null &&
                        // If one is already added, then don't overwrite
                        request.header("Authorization") == null &&
                        // Only add two legged auth if present
                        basicAuthParams != null) {

                    // Generate the Basic Auth header
                    val basicAuthHeader = Credentials.basic(
                            basicAuthParams.clientId,
                            basicAuthParams.clientPassword
                    )
                    request.newBuilder()
                            .header("Authorization", basicAuthHeader)
                            .build()
                } else request

            // Continue with request
            chain.proceed(finalRequest)
        }
    }

    private fun getDomainName(url: String): String {
        return URI(url).host.let { if (it.startsWith("www.")) it.substring(4) else it }
    }

    /**
     * Converts redirect responses from known Atlas endpoints back to a 200 response, so that OkHttp does not
     * follow the redirect and the client can handle the response itself.
     *
     * This interceptor is added as a network interceptor and thus should have a clear understanding of what it is
     * intercepting, and how it affects OkHttps redirects.
     */
    private fun redirectInterceptor() = Interceptor { chain ->
        chain.proceed(chain.request())
                .run {
                    // As a network interceptor, the rewritten 200 is what OkHttp sees, so it does
                    // not follow these redirects. Only exact encoded-path matches are rewritten,
                    // and the rest of the response is kept.
                    when {
                        // only target redirect responses
                        isRedirect &&
                        // only target known redirects
                        setOf("/5/auth/redirect/a71a51d5-0003-8102-8002-00000000000b", "/5/auth/signup")
                                .contains(request.url.encodedPath) -> newBuilder().code(200).build()

                        else -> this
                    }
                }
    }

    /**
     * Provides a generic OkHttpClient for requests that are not associated a particular [AtlasConfig].
     * In most cases, you should <b>ALWAYS</b> use an [OkHttpClient] instance corresponding to a [AtlasConfig] instead of this instance.
     *
     * @param enableLogging   whether to log HTTP information
     * @param extraInterceptors additional Interceptors to add into the client instance (optional)
     */
    fun genericInstance(enableLogging: Boolean, vararg extraInterceptors: Interceptor): OkHttpClient {
        // With no logging and no extras, the shared base client itself is returned, not a copy.
        return when (enableLogging || extraInterceptors.isNotEmpty()) {
            false -> baseClient
            else -> baseClient.newBuilder().run {
                // Extras are added before the body logger so they run first and their changes
                // appear in the log.
                extraInterceptors.forEach { addInterceptor(it) }
                if (enableLogging) addInterceptor(logBodyInterceptor)
                build()
            }
        }
    }

    /**
     * Provides an [OkHttpClient] instance for calling the Atlas API.
     *
     * This variant of the function allows custom [Interceptor]s to be added in front of the
     * interceptors of the client instance configured for [atlasConfig].
     *
     * @param atlasConfig contains shared state and settings used between API calls
     * @param extraInterceptors additional Interceptors to add into the client instance
     *
     * @see OkHttpClientProvider.baseAtlasInstanceFor
     */
    fun instanceFor(atlasConfig: AtlasConfig, vararg extraInterceptors: Interceptor): OkHttpClient {
        return baseAtlasInstanceFor(atlasConfig).newBuilder().run {
            // Index 0 puts the extras ahead of the config's interceptors, so the config's
            // interceptors see their changes. For example, an Authorization header set here stops
            // Basic Auth from being added. A new client is built on every call.
            interceptors().addAll(0, extraInterceptors.toList())
            build()
        }
    }
}
