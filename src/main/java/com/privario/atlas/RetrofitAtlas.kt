/*
 * Builds and caches the Retrofit endpoints of the Atlas service, and stores per-device values
 * through the configured atlasDao. Every endpoint is created lazily by EndpointCreationDelegate
 * and kept until a config change that alters the url or a timeout clears the shared validEndpoints
 * set. The next access then rebuilds the endpoint from the new config. The shared OkHttp
 * interceptors add the stored access token to requests, refresh it through basicAuthEndpoint on a
 * 403 or just before it expires, and turn redirect Location headers into JSON bodies. Config
 * changes are published to subscribers as AtlasConfigurationChange events.
 */
package com.privario.atlas

import com.privario.account.createNew
import com.privario.account.retrieveAccessToken
import com.privario.account.storeAccessToken
import com.privario.atlas.model.AccessToken
import com.privario.atlas.model.DeviceNumber_1_0
import com.privario.atlas.model.withAccessToken
import com.privario.atlas.notifications.PushNotificationsEndpoint
import com.privario.atlas.util.AtlasCallAdapterFactory
import com.privario.atlas.util.ModelHelpers
import com.privario.atlas.util.OkHttpClientProvider
import com.privario.atlas.util.mapError
import com.privario.cdm.registerCdmTypes
import com.privario.common.util.SLog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlin.reflect.KProperty
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds one Atlas configuration at a time; endpoints, interceptors and stored values all read the
 * current config when they run, not when the class is built.
 */
open class RetrofitAtlas(config: AtlasConfig) : Atlas {

    /**
     * One Gson instance, with the CDM types registered, is used by the Retrofit converter, token
     * storage, redirect bodies and the per-device JSON values, so they all agree on the format.
     */
    val gson: Gson = GsonBuilder().registerCdmTypes().create()

    /**
     * The initializer writes the backing field directly, so the setter never runs during
     * construction, even though validEndpoints is declared below it.
     */
    private var currentConfig = config
        set(newConfig) {
            // The setter locks the same set the endpoint delegates lock. An endpoint requested
            // during a change therefore waits and is built from either the old config or the new
            // one, never from a mix.
            synchronized(validEndpoints) {
                if (field != newConfig) {
                    // Computed before the field is replaced, because it compares the old value
                    // with the new one.
                    val configurationChanges =
                        calculateConfigurationChanges(field, newConfig)
                    if (requiresNewEndpoints(field, newConfig)) {
                        // Clear retrofit cache if new endpoints is needed
                        validEndpoints.clear()
                    }
                    // Events are emitted only after the new config is stored, so a subscriber that
                    // reads config sees the new value.
                    field = newConfig
                    for (configurationChange in configurationChanges) {
                        configurationChangeSubject.onNext(configurationChange)
                    }
                }
            }
        }

    /**
     * Public access goes through currentConfig, so outside writes also take the lock, clear the
     * endpoint cache and emit change events.
     */
    override var config: AtlasConfig
        get() {
            return currentConfig
        }
        set(newConfig) {
            currentConfig = newConfig
        }

    /**
     * Holds the property names of the delegated endpoints whose cached instance is still valid. It
     * is also the lock shared by the delegates and the config setter.
     */
    private val validEndpoints = mutableSetOf<String>()

    /**
     * A PublishSubject replays nothing, so subscribers get only the changes made after they
     * subscribe.
     */
    private val configurationChangeSubject: Subject<AtlasConfigurationChange> =
        PublishSubject.create<AtlasConfigurationChange>()

    /**
     * Each delegated property gets its own delegate, keyed by the property's name in
     * validEndpoints. For example, after a url change clears the set, the next read of endpoint
     * finds "endpoint" missing, drops the old instance, builds one from the new config and adds
     * the name back.
     */
    class EndpointCreationDelegate<T : Any>(val createEndpoint: () -> T) {
        private var endpointInstance: T? = null

        operator fun getValue(retrofitAtlas: RetrofitAtlas, property: KProperty<*>): T {
            // JVM monitors are reentrant. A factory that reads another delegated endpoint while
            // this lock is held, as createAuthInterceptor does with basicAuthEndpoint, therefore
            // does not deadlock.
            synchronized(retrofitAtlas.validEndpoints) {
                if (!retrofitAtlas.validEndpoints.contains(property.name)) {
                    // Clear endpoint instance if not in cache
                    endpointInstance = null
                }
                val instance = endpointInstance ?: createEndpoint().also {
                    endpointInstance = it
                    retrofitAtlas.validEndpoints.add(property.name)
                }
                return instance
            }
        }
    }

    /**
     * Has no extra interceptors. It is used to refresh tokens and for service discovery, so those
     * calls never go through the token interceptors.
     */
    override val basicAuthEndpoint: AtlasEndpoint5 by EndpointCreationDelegate {
        createEndpoint(
            AtlasEndpoint5::class.java,
            AtlasCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    Schedulers.io()
                )
            )
        )
    }

    /**
     * Token refresh uses the basicAuthEndpoint captured when this endpoint was built. Both are
     * rebuilt after a cache clear, because their names leave the set together.
     */
    override val endpoint: AtlasEndpoint5 by EndpointCreationDelegate {
        createEndpoint(
            AtlasEndpoint5::class.java,
            AtlasCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    Schedulers.io()
                )
            ),
            createAuthInterceptor()
        )
    }

    /**
     * Requests whose path starts with /5/auth/signup get the Location header returned as the body.
     */
    override val signupEndpoint by EndpointCreationDelegate {
        createEndpoint(
            AtlasSignupEndpoint::class.java,
            AtlasCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    Schedulers.io()
                )
            ),
            createRedirectInterceptor("/5/auth/signup")
        )
    }

    /**
     * Combines token handling with Location extraction for paths under /5/auth/redirect.
     */
    override val redirectEndpoint by EndpointCreationDelegate {
        createEndpoint(
            AtlasRedirectEndpoint::class.java,
            AtlasCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    Schedulers.io()
                )
            ),
            createAuthInterceptor(),
            createRedirectInterceptor("/5/auth/redirect")
        )
    }

    /**
     * The delegate caches the Single, not an endpoint. Each value the discovery call emits is
     * mapped to a newly built endpoint on the discovered notifications url.
     */
    override val notificationBasicAuthEndpoint by EndpointCreationDelegate {
        notificationsBaseUrl().map { notificationsUrl: String ->
            createEndpoint(
                PushNotificationsEndpoint::class.java,
                AtlasCallAdapterFactory(
                    RxJava2CallAdapterFactory.createWithScheduler(
                        Schedulers.io()
                    )
                ),
                baseUrl = notificationsUrl
            )
        }
    }

    /**
     * Same discovery path as notificationBasicAuthEndpoint, but adds the interceptor that
     * refreshes the token shortly before it expires.
     */
    override val notificationLoginAuthEndpoint: Single<PushNotificationsEndpoint> by EndpointCreationDelegate {
        notificationsBaseUrl().map { notificationsUrl: String ->
            createEndpoint(
                PushNotificationsEndpoint::class.java,
                AtlasCallAdapterFactory(
                    RxJava2CallAdapterFactory.createWithScheduler(
                        Schedulers.io()
                    )
                ),
                createPreCheckingAuthInterceptor(),
                baseUrl = notificationsUrl
            )
        }
    }

    /**
     * Only the url and the two timeouts force rebuilding. Changes to any other field leave the
     * cached endpoints in use.
     */
    private fun requiresNewEndpoints(
        previousConfig: AtlasConfig,
        newConfig: AtlasConfig
    ): Boolean {
        return previousConfig.url != newConfig.url ||
            previousConfig.connectTimeout != newConfig.connectTimeout ||
            previousConfig.readWriteTimeout != newConfig.readWriteTimeout
    }

    /**
     * Only a url change produces an event. A timeout change clears endpoints but notifies no one.
     */
    private fun calculateConfigurationChanges(
        previousConfig: AtlasConfig,
        newConfig: AtlasConfig
    ): Set<AtlasConfigurationChange> {
        val configurationChanges = hashSetOf<AtlasConfigurationChange>()
        if (previousConfig.url != newConfig.url) {
            configurationChanges.add(
                AtlasConfigurationChange.GeneralAtlasConfigurationChange(
                    AtlasConfigurationChange.Type.URL,
                    previousConfig.url,
                    newConfig.url
                )
            )
        }
        return configurationChanges
    }

    /**
     * Reads the stored token with a blocking call on the OkHttp thread for every request. Without
     * a stored token, the request is sent unchanged.
     */
    private fun createAuthInterceptor(): Interceptor {
        val endpointForTokenRefresh = basicAuthEndpoint
        return Interceptor { chain: Interceptor.Chain ->
            val request = chain.request()
            // Requests to the token path are never given a token, so a refresh call does not carry
            // the token it is replacing.
            if (!isAuthTokenRequest(request)) {
                val accessToken = config.atlasDao.retrieveAccessToken(gson).blockingGet()
                if (accessToken != null) {
                    return@Interceptor proceedWithToken(
                        chain,
                        endpointForTokenRefresh,
                        request,
                        accessToken
                    )
                }
            }
            chain.proceed(request)
        }
    }

    // Perform the auth interception with refresh prechecks
    private fun createPreCheckingAuthInterceptor(
        timeAllowanceForInFlightRequestMillis: Long = TimeUnit.SECONDS.toMillis(30)
    ): Interceptor {
        val endpointForTokenRefresh = basicAuthEndpoint
        return Interceptor { chain: Interceptor.Chain ->
            val request = chain.request()
            if (!isAuthTokenRequest(request)) {
                val accessToken = config.atlasDao.retrieveAccessToken(gson).blockingGet()
                if (accessToken != null) {
                    // Expiry is compared with epoch milliseconds. If the token expires 20 s from
                    // now, now + 30 s is past it, so the token is refreshed before sending. At 60
                    // s from now the stored token is used. A 403 can still trigger a second,
                    // reactive refresh in proceedWithToken.
                    val tokenToUse = if (System.currentTimeMillis() +
                        timeAllowanceForInFlightRequestMillis >
                        accessToken.accessTokenExpiry
                    ) {
                        refreshToken(endpointForTokenRefresh, accessToken)
                    } else {
                        accessToken
                    }
                    return@Interceptor proceedWithToken(
                        chain,
                        endpointForTokenRefresh,
                        request,
                        tokenToUse
                    )
                }
            }
            chain.proceed(request)
        }
    }

    /**
     * Runs the discovery request through the basic-auth endpoint and keeps only the notifications
     * API url.
     */
    private fun notificationsBaseUrl(): Single<String> {
        return basicAuthEndpoint.get5ServicesDiscovery().map { discoveryResponse ->
            discoveryResponse.notificationsApiUrl
        }
    }

    /**
     * Sends the request first and then decides on the path. When the path starts with checkPath
     * and a Location header exists, the body is replaced by that header as a JSON string.
     * Retrofit's Gson converter can then return it as a String, and the status code stays
     * unchanged.
     */
    private fun createRedirectInterceptor(checkPath: String): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            val response = chain.proceed(request)

            val location =
                response.header("Location")
            if (request.url.encodedPath.startsWith(checkPath)) {
                location?.let {
                    response.newBuilder().body(
                        gson.toJson(location).toResponseBody(
                            "application/json".toMediaTypeOrNull()
                        )
                    ).build()
                } ?: response
            } else {
                response
            }
        }
    }

    /**
     * Retries at most once. After a 403, the body is closed, the token is refreshed and the
     * request is sent again with the new token. The second response is returned whatever its code.
     * A failed refresh throws AtlasTokenRefreshException out of the interceptor.
     */
    private fun proceedWithToken(
        chain: Interceptor.Chain,
        endpointForTokenRefresh: AtlasEndpoint5,
        request: Request,
        accessToken: AccessToken
    ): Response {
        // Proceed with the request
        var response = chain.proceed(
            request
                .withAccessToken(accessToken)
        )

        // Perform reactive refresh if error
        if (response.code == 403) {
            response.body?.let {
                // Must close if not returning the response or waiting for response to accumulate
                response.close()
            }

            val newAccessToken = refreshToken(
                endpointForTokenRefresh,
                accessToken
            )

            // Retry the request with new token
            response = chain.proceed(
                request
                    .withAccessToken(newAccessToken)
            )
        }
        return response
    }

    /**
     * Exchanges the old refresh token for a new one and builds the new AccessToken with createNew.
     * It stores that token before returning, so the next retrieveAccessToken call reads it. Every
     * failure, including a failed save, leaves this method as an AtlasTokenRefreshException.
     */
    private fun refreshToken(
        endpointForTokenRefresh: AtlasEndpoint5,
        accessToken: AccessToken
    ): AccessToken {
        try {
            return endpointForTokenRefresh.post5AuthToken(
                ModelHelpers.createAuthTokenRequest(
                    accessToken.refreshToken
                )
            )
                .doOnSubscribe { SLog.i("Refreshing token") }
                .doOnSuccess { SLog.i("Token refreshed") }
                .doOnError { throwable -> SLog.e("Error refreshing token", throwable) }
                .map { authToken -> accessToken.createNew(authToken) }
                .flatMap { newAccessToken ->
                    config.atlasDao.storeAccessToken(gson, newAccessToken)
                        .toSingleDefault(newAccessToken)
                        .doOnError { throwable -> SLog.e("Error saving new access token", throwable) }
                }
                .mapError { throwable ->
                    if (throwable is AtlasTokenRefreshException) throwable else AtlasTokenRefreshException(
                        throwable
                    )
                }
                .blockingGet()
        } catch (e: AtlasTokenRefreshException) {
            throw e
        } catch (e: Exception) {
            // Catch Exception when exception is from RxJava and
            // Expose the AtlasTokenRefreshException directly instead
            val cause = e.cause
            // blockingGet wraps checked exceptions in a RuntimeException, so an
            // AtlasTokenRefreshException can arrive as the cause. It is unwrapped here so callers
            // see it directly.
            if (e is RuntimeException && cause is AtlasTokenRefreshException) {
                throw cause
            } else {
                throw AtlasTokenRefreshException(e)
            }
        }
    }

    /**
     * Opens a plain HttpURLConnection with fixed 10 s timeouts instead of the config's timeouts.
     * Any HTTP status, including error codes, yields true. Only an exception yields false, so this
     * Single never errors.
     */
    override fun isReachable(): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            try {
                val conn = URL(currentConfig.url).openConnection() as HttpURLConnection
                val requestTimeout = TimeUnit.SECONDS.toMillis(10).toInt()
                conn.connectTimeout = requestTimeout
                conn.readTimeout = requestTimeout
                conn.defaultUseCaches = false
                conn.setRequestProperty("User-Agent", currentConfig.userAgent)
                currentConfig.basicAuthParameters?.let { basicAuth ->
                    conn.setRequestProperty(
                        "Authorization",
                        Credentials.basic(
                            basicAuth.clientId,
                            basicAuth.clientPassword
                        )
                    )
                }
                // Any response counts as reachable; a failed connection reports false
                conn.connect()
                SLog.i("isReachable response code: %s", conn.responseCode)
                conn.disconnect()
                emitter.onSuccess(true)
            } catch (ex: Throwable) {
                SLog.i("isReachable failed: %s", ex.message)
                emitter.onSuccess(false)
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Delegates straight to atlasDao. The call is lazy until subscribed, as the returned
     * Completable is.
     */
    override fun clearAll(): Completable {
        return currentConfig.atlasDao.clearAllValues()
    }

    override fun clearAllValuesForAllSps(): Completable {
        return currentConfig.atlasDao.clearAllValuesForAllSps()
    }

    /**
     * Removes only the certificate-check timestamp key, which makes
     * hasSuccessfulCertificateExchange false and isCertificateCheckRequired true.
     */
    override fun clearAllCertificateCheckRequiredTimestamps(): Completable {
        return config.atlasDao.clearAllValuesForKey(KEY_LAST_SUCCESSFUL_CERTIFICATE_CHECK_TIMESTAMP)
    }

    /**
     * Events are delivered on the io scheduler, so subscribers do not run inside the config
     * setter's lock.
     */
    override val configurationChangeObservable: Observable<AtlasConfigurationChange>
        get() = configurationChangeSubject.observeOn(Schedulers.io())

    /**
     * A token-adding interceptor for other clients, with no refresh. The stored token is read
     * before the path check, so the DAO is read even for token requests that go out without it.
     */
    fun atlasAuthTokenInterceptor(): Interceptor {
        return Interceptor { chain: Interceptor.Chain ->
            val accessToken =
                config.atlasDao.retrieveAccessToken(gson).blockingGet()
            val request = chain.request()
            if (isAuthTokenRequest(request)) {
                return@Interceptor chain.proceed(request)
            }
            accessToken?.let {
                return@Interceptor chain.proceed(request.withAccessToken(it))
            }
            return@Interceptor chain.proceed(request)
        }
    }

    /**
     * Refreshes only after a 403 on a non-token path and retries once. If the refresh fails, the
     * error goes to onRefreshError and the original 403 response is returned. With no stored
     * token, the !! throws and that exception is reported the same way.
     */
    fun refreshInvalidAtlasTokenInterceptor(onRefreshError: (Throwable) -> Unit): Interceptor {
        return Interceptor { chain: Interceptor.Chain ->
            val endpoint = basicAuthEndpoint
            val request = chain.request()
            var response = chain.proceed(request)

            if (!isAuthTokenRequest(request) && response.code == 403) {
                var newAccessToken: AccessToken? = null
                try {
                    val accessToken =
                        config.atlasDao.retrieveAccessToken(gson).blockingGet()
                    newAccessToken = refreshToken(endpoint, accessToken!!)
                } catch (ex: AtlasTokenRefreshException) {
                    // The refresh exception's cause is passed on, not the wrapper, so the callback
                    // sees the underlying failure.
                    onRefreshError(ex.cause)
                } catch (ex: Exception) {
                    onRefreshError(ex)
                }
                newAccessToken?.let { token ->
                    response.body?.let {
                        // Must close if not returning the response or waiting for response to accumulate
                        response.close()
                    }
                    response = chain.proceed(
                        request.withAccessToken(token)
                    )
                }
            }
            response
        }
    }

    /**
     * Serializes the value to JSON bytes only when the Completable is subscribed, and stores them
     * under the key for that device.
     */
    private fun <T> storeObject(
        spSerialNumber: DeviceNumber_1_0,
        key: String,
        value: T
    ): Completable {
        return Single.fromCallable {
            gson.toJson(value).toByteArray()
        }.flatMapCompletable {
            currentConfig.atlasDao.setValueForSp(spSerialNumber, key, it)
        }
    }

    /**
     * Decodes the stored bytes with the platform default charset. A missing key gives an empty
     * Maybe; JSON that does not parse makes the Maybe fail.
     */
    private fun <T> fetchObject(
        spSerialNumber: DeviceNumber_1_0,
        key: String,
        clazz: Class<T>
    ): Maybe<T> {
        return currentConfig.atlasDao.getValueForSp(spSerialNumber, key).map { data ->
            gson.fromJson(String(data), clazz)
        }
    }

    /**
     * Stores the raw string bytes, not JSON. The value is read back only by
     * retrieveAccessToken(spSerialNumber), not by fetchObject.
     */
    override fun storeAccessToken(spSerialNumber: DeviceNumber_1_0, accessToken: String): Completable {
        return currentConfig.atlasDao
            .setValueForSp(spSerialNumber, KEY_ACCESS_TOKEN, accessToken.toByteArray())
    }

    override fun retrieveAccessToken(spSerialNumber: DeviceNumber_1_0): Maybe<String> {
        return currentConfig.atlasDao
            .getValueForSp(spSerialNumber, KEY_ACCESS_TOKEN)
            .map { data ->
                String(data)
            }
    }

    /**
     * Tests the first stored byte: a value above zero gives true, and a missing key also gives
     * true. An empty stored array makes data[0] fail, so the Single errors.
     */
    override fun isDeviceRequiresVerification(spSerialNumber: DeviceNumber_1_0): Single<Boolean> {
        return currentConfig.atlasDao
            .getValueForSp(spSerialNumber, KEY_HAS_COMPLETED_PPT)
            .map { data ->
                (data[0] > 0)
            }
            .toSingle(true)
    }

    /**
     * Writes a single byte, 1 or 0, which is the form isDeviceRequiresVerification reads.
     */
    override fun setDeviceRequiresVerification(
        spSerialNumber: DeviceNumber_1_0,
        completed: Boolean
    ): Completable {
        return currentConfig.atlasDao
            .setValueForSp(
                spSerialNumber,
                KEY_HAS_COMPLETED_PPT,
                byteArrayOf(if (completed) 1 else 0)
            )
    }

    /**
     * A missing key counts as timestamp 0, so the result is true only after
     * markSuccessfulCertificateCheckOrDhke has stored a positive time.
     */
    override fun hasSuccessfulCertificateExchange(spSerialNumber: DeviceNumber_1_0): Single<Boolean> {
        return fetchObject(
            spSerialNumber,
            KEY_LAST_SUCCESSFUL_CERTIFICATE_CHECK_TIMESTAMP,
            java.lang.Long.TYPE
        )
            .toSingle(0L)
            .map { timestampMs: Long -> timestampMs > 0L }
    }

    /**
     * Stores the current epoch milliseconds as a JSON number, which fetchObject reads back as a
     * Long.
     */
    override fun markSuccessfulCertificateCheckOrDhke(spSerialNumber: DeviceNumber_1_0): Completable {
        return storeObject(
            spSerialNumber,
            KEY_LAST_SUCCESSFUL_CERTIFICATE_CHECK_TIMESTAMP,
            System.currentTimeMillis()
        )
    }

    /**
     * certificateCheckPeriod is added directly to the millisecond timestamp. For example,
     * timestamp 1000 and period 500 at now 1600 give 1500 < 1600, so a check is required. A
     * missing key reads as 0, so the result is just period < now.
     */
    override fun isCertificateCheckRequired(spSerialNumber: DeviceNumber_1_0): Single<Boolean> {
        return fetchObject(
            spSerialNumber,
            KEY_LAST_SUCCESSFUL_CERTIFICATE_CHECK_TIMESTAMP,
            java.lang.Long.TYPE
        )
            .toSingle(0L)
            .map { timestampMs: Long ->
                // timestamp plus allowed period is lower than now, check required!
                timestampMs + currentConfig.certificateCheckPeriod < System.currentTimeMillis()
            }
    }

    /**
     * Reads config at call time, so endpoints built after a change use the new cacheDir, client
     * settings and url. Retrofit tries converter factories in the order added, so
     * FileConverterFactory comes before Gson, which accepts any type. baseUrl overrides config.url
     * only for the notification endpoints.
     */
    fun <T : Any> createEndpoint(
        endpoint: Class<T>,
        callAdapterFactory: CallAdapter.Factory,
        vararg extraInterceptors: Interceptor,
        baseUrl: String? = null
    ): T {
        return config.let { config ->
            Retrofit.Builder()
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(FileConverterFactory(config.cacheDir))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(OkHttpClientProvider.instanceFor(config, *extraInterceptors))
                .baseUrl(baseUrl ?: config.url)
                .build()
                .create(endpoint)
        }
    }

    companion object {
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_HAS_COMPLETED_PPT = "has_completed_ppt"
        private const val KEY_LAST_SUCCESSFUL_CERTIFICATE_CHECK_TIMESTAMP =
            "last_successful_certificate_check_timestamp"

        /**
         * Matches on the path suffix only. For example, /5/auth/token matches, and query
         * parameters are ignored because they are not part of encodedPath.
         */
        private fun isAuthTokenRequest(request: Request): Boolean {
            return request.url.encodedPath.endsWith("/auth/token")
        }
    }
}
