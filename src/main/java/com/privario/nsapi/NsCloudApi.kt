package com.privario.nsapi

import com.privario.nsapi.backup.CdsBackupWriter
import com.privario.nsapi.backup.CdsBackupZipPackager
import com.privario.nsapi.backup.CdsJsonDocument
import com.privario.nsapi.cloud.DefaultApi
import com.privario.nsapi.cloud.infrastructure.ApiClient
import com.privario.nsapi.cloud.model.DataSyncResponse
import com.privario.nsapi.cloud.model.DeviceConfiguration
import com.privario.nsapi.cloud.model.FeaturesResponseBody
import com.privario.nsapi.cloud.model.GenerateUploadUrlResponse
import com.privario.nsapi.cloud.model.HearingGoalType
import com.privario.nsapi.cloud.model.HearingGoalsRequestBody
import com.privario.nsapi.cloud.model.JoinRemoteAssistSessionRequest
import com.privario.nsapi.cloud.model.RetrieveMetricsResults
import com.privario.nsapi.datalogs.DataLog
import com.privario.nsapi.datalogs.DataLogWriter
import com.privario.nsapi.datalogs.DataLogZipPackager
import com.privario.nsapi.datalogs.serialise
import com.privario.nsapi.datasyncconsent.DataSyncConsent
import com.privario.nsapi.features.FeatureData
import com.privario.nsapi.features.FeatureKey
import com.privario.nsapi.remoteassist.ActiveRemoteAssistSessionDetails
import com.privario.nsapi.remoteassist.ClinicHostingSession
import com.privario.nsapi.remoteassist.ClinicianInSession
import com.privario.nsapi.remoteassist.DataSocketJoinRemoteAssistSessionResponse
import com.privario.nsapi.remoteassist.JoinRemoteAssistSessionResponse
import com.privario.nsapi.remoteassist.VonageJoinRemoteAssistSessionResponse
import com.privario.nsapi.remotecheck.ClinicWithConsent
import com.privario.nsapi.remotecheck.ConsentGiver
import com.privario.nsapi.remotecheck.RemoteCheckConsentResponse
import com.privario.nsapi.remotecheck.RemoteCheckConsentedClinic
import com.privario.nsapi.remotecheck.RemoteCheckSubmitConsentRequest
import com.privario.nsapi.remotecheck.RemoteCheckSubmitConsentResponse
import java.io.IOException
import java.lang.reflect.Type
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.UUID
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import timber.log.Timber

/**
 * An implementation of the [NsApi] interface backed by the cloud API.
 *
 * Clients should use one of the [newInstance] functions to create an instance of this interface.
 *
 * @param api [DefaultApi] the generated API interface for performing http operations.
 */
class NsCloudApi internal constructor(
    internal val api: DefaultApi,
    internal val fallbackUserAgent: UserAgent,
    private val dataLogWriter: DataLogWriter,
    private val backupWriter: CdsBackupWriter,
    private val genericHttpClient: OkHttpClient,
    private val defaultDispatcher: CoroutineDispatcher,
) : NsApi {

    companion object {
        /**
         * The maximum number of DataLogs that can be included in a single upload event.
         */
        const val MAXIMUM_DATALOG_UPLOAD_BATCH_SIZE: Int = 24

        /**
         * The default OkHttpClient, built on the first use of the [newInstance] function that takes an auth token.
         */
        private val defaultClient: OkHttpClient by lazy {
            // Built lazily, only when the token-based newInstance is first used. Clients derived
            // with newBuilder() start from this one's settings.
            OkHttpClient.Builder().build()
        }

        /**
         * Formats [OffsetDateTime] values passed as request parameters as RFC 3339 strings.
         */
        private val offsetDateTimeConverter = Converter<OffsetDateTime, String> { date ->
            Rfc3339DateConverter.toPersist(date)
        }

        /**
         * Creates a new instance of [NsApi].
         *
         * @param environment - the environment to be used with the instance.
         * @param fallbackUserAgent - the user-agent [UserAgent] that should be used as a fallback for requests.
         * @param dataLogWriter - for writing data logs to an archive
         * @param backupWriter - for writing backup data to an archive
         * @param nsaApiHttpClient - the [OkHttpClient] used to access the cloud API. The Bearer token to be used with the
         * API should be passed to this client via an [Interceptor].
         * @param genericHttpClient - the [OkHttpClient] used to operations not related to the cloud API. for example,
         * uploading files to cloud storage. The Bearer token that may be added to the [nsaApiHttpClient] should **not**
         * be passed to this client, as the request location may not be one that the Bearer token should be sent to
         * @param defaultDispatcher - the [CoroutineDispatcher] to switch IO work. defaults to [Dispatchers.IO]
         */
        @JvmStatic
        fun newInstance(
            environment: NsApiEnvironment,
            fallbackUserAgent: UserAgent,
            dataLogWriter: DataLogWriter = DataLogZipPackager(),
            backupWriter: CdsBackupWriter = CdsBackupZipPackager(),
            nsaApiHttpClient: OkHttpClient,
            genericHttpClient: OkHttpClient,
            defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
        ): NsCloudApi = NsCloudApi(
            ApiClient(
                environment.baseUrl,
                nsaApiHttpClient.newBuilder()
                    .addInterceptor(NsApiUtils.ensureUserAgent(fallbackUserAgent)),
                converterFactory = object : Converter.Factory() {
                    // Retrofit asks this factory how to turn @Query and @Path parameters into
                    // strings. OffsetDateTime gets the RFC 3339 converter. Any other type falls
                    // through to the base class, which returns null so Retrofit uses its default
                    // conversion.
                    override fun stringConverter(
                        type: Type,
                        annotations: Array<out Annotation>,
                        retrofit: Retrofit
                    ): Converter<*, String>? =
                        if (type == OffsetDateTime::class.java) {
                            offsetDateTimeConverter
                        } else {
                            super.stringConverter(type, annotations, retrofit)
                        }
                },
            ).createService(DefaultApi::class.java),
            fallbackUserAgent,
            dataLogWriter,
            backupWriter,
            genericHttpClient,
            defaultDispatcher,
        )

        /**
         * Creates a new instance of [NsApi] using the default client, with the [authToken] added to cloud API
         * requests and request/response bodies logged to [logger].
         *
         * @param environment - the environment to be used with the instance.
         * @param fallbackUserAgent - the user-agent [UserAgent] that should be used as a fallback for requests.
         * @param dataLogWriter - for writing data logs to an archive
         * @param backupWriter - for writing backup data to an archive
         * @param logger - the logger to register for logging interceptor output
         * @param authToken - the bearer token to use with the api. The [authToken] is injected into the okhttp client,
         * which should be used for communicating with the cloud API. It should not be passed to other communications
         * that the Cloud API makes. For example, to upload files to Cloud storage, as the URL in that case may not be
         * a location that should receive the token
         * @param defaultDispatcher - the [CoroutineDispatcher] to switch IO work. defaults to [Dispatchers.IO]
         */
        @JvmStatic
        fun newInstance(
            environment: NsApiEnvironment,
            fallbackUserAgent: UserAgent,
            dataLogWriter: DataLogWriter = DataLogZipPackager(),
            backupWriter: CdsBackupWriter = CdsBackupZipPackager(),
            logger: (String) -> Unit = { Timber.d(it) },
            authToken: String,
            defaultDispatcher: CoroutineDispatcher = Dispatchers.IO

        ): NsCloudApi = newInstance(
            environment = environment,
            fallbackUserAgent = fallbackUserAgent,
            dataLogWriter = dataLogWriter,
            backupWriter = backupWriter,
            nsaApiHttpClient = defaultClient.newBuilder()
                .addInterceptor(Interceptor { chain ->
                    chain.proceed(
                        chain.request().newBuilder()
                            .header("Authorization", "Bearer $authToken")
                            .build()
                    )
                })
                .addInterceptor(
                    HttpLoggingInterceptor { logger(it) }.apply {
                        // The logging interceptor is added after the auth interceptor, so it sees
                        // the Authorization header; that header is redacted while full request and
                        // response bodies are still logged.
                        level = HttpLoggingInterceptor.Level.BODY
                        // Keep the bearer token out of the logged headers
                        redactHeader("Authorization")
                    }
                )
                .build(),
            genericHttpClient = defaultClient,
            defaultDispatcher = defaultDispatcher
        )
    }

    /**
     * Inline class for encapsulating input validation checks on upload behaviour
     */
    @JvmInline
    private value class ValidDataLogBatch(val belongsTo: UUID)

    /**
     * Enum representing the different operations that the API can perform
     */
    enum class Operation {
        /**
         * Every error carries one of these values, so a failure can be traced to the step that
         * caused it. Consent setting uses two values to tell the read-back from the write.
         */
        HealthCheck,
        UploadValidatePackage,
        UploadGetUrl,
        UploadPutFile,
        RetrieveMetrics,
        GetHearingGoal,
        UpsertHearingGoal,
        DeleteHearingGoal,
        GetDataSyncConsent,
        GetDeviceConfiguration,
        SetDeviceConfiguration,
        GetFeatures,
        SetDataSyncConsentCheckUpToDate,
        SetDataSyncConsentApply,
        GetAnalyticsId,
        GetActiveRemoteAssistSession,
        JoinRemoteAssistSession,
        GetRemoteCheckConsentClinics,
        SubmitRemoteCheckConsent,
    }

    /**
     * Exception for a batch of datalogs that has more than one owner.
     */
    private class MultiOwnersException : Exception()


    /**
     * This version is a fixed string. It is not read from the server.
     */
    override fun apiVersion(): String = "0.0.10"

    /**
     * The body is discarded, but it must still be present because resultFor fails on an empty
     * body.
     */
    override suspend fun healthCheck(): Result<Unit, NsApiError> = withContext(defaultDispatcher) {
        resultFor(Operation.HealthCheck) { api.healthCheck() }
            .map { Unit }
    }

    override suspend fun uploadDataLogs(dataLogs: List<DataLog>): Result<GenerateUploadUrlResponse, NsApiError> =
        withContext(defaultDispatcher) {
            val batch = when (val validation = validateDataLogBatch(dataLogs)) {
                is Success -> validation.value
                is Fail -> return@withContext Fail(validation.error)
            }

            // Checks for cancellation before the blocking serialise step, so a cancelled caller
            // does no zip work.
            ensureActive()

            val zipData = dataLogWriter.serialise(dataLogs)

            // The checksum is base64 of the SHA-256 of the exact bytes later passed to putFile.
            // Changing zipData between these steps would make the upload disagree with the
            // checksum sent to generateUploadUrl.
            val fileChecksum = zipData.sha256().base64()

            // Name is "<owner UUID>.<random UUID>.zip". The random part keeps repeated uploads for
            // the same owner from sharing a name.
            val packageForDevice = "${batch.belongsTo}.${UUID.randomUUID()}.zip"

            // Checks again before asking for an upload URL, since serialising may take a while.
            ensureActive()

            val url = when (val upload = resultFor(Operation.UploadGetUrl) {
                api.generateUploadUrl(packageForDevice, fileChecksum)
            }) {
                is Success -> upload.value
                is Fail -> return@withContext Fail(upload.error)
            }

            // Last cancellation check before the file PUT. No upload starts once the caller has
            // been cancelled.
            ensureActive()

            // The PUT goes through genericHttpClient, which carries no bearer token, to the URL
            // the API returned. The caller receives the URL response only if the PUT succeeds.
            putFile(url.url, zipData).map { url }
        }

    override suspend fun uploadBackup(
        userId: UUID,
        cdsDocuments: Flow<CdsJsonDocument>,
    ): Result<GenerateUploadUrlResponse, NsApiError> =
        withContext(defaultDispatcher) {
            // Unlike data logs, a backup has no size or owner check. The owner comes only from
            // userId.
            val zipData = backupWriter.write(cdsDocuments)

            val fileChecksum = zipData.sha256().base64()

            // Same naming scheme as data logs, keyed by userId instead of the owner taken from the
            // logs.
            val packageForUser = "$userId.${UUID.randomUUID()}.zip"

            ensureActive()

            val url = when (val upload = resultFor(Operation.UploadGetUrl) {
                api.generateUploadUrl(packageForUser, fileChecksum)
            }) {
                is Success -> upload.value
                is Fail -> return@withContext Fail(upload.error)
            }

            ensureActive()

            putFile(url.url, zipData).map { url }
        }

    /**
     * Validates a single, non-empty batch of datalogs with a shared owner
     *
     * @returns an error if the batch size is invalid or the DataLogs have more than one owner. Otherwise, returns
     * the UUID of the shared owner
     */
    private fun validateDataLogBatch(dataLogs: List<DataLog>): Result<ValidDataLogBatch, NsApiError> {
        // Allowed sizes are 1 to 24. An empty list gives InvalidBatchSize(24, 0); 25 logs give
        // InvalidBatchSize(24, 25).
        if (dataLogs.isEmpty() || dataLogs.size > MAXIMUM_DATALOG_UPLOAD_BATCH_SIZE) {
            return Result.failure(
                NsApiError.UploadError.InvalidBatchSize(
                    MAXIMUM_DATALOG_UPLOAD_BATCH_SIZE,
                    dataLogs.size
                )
            )
        }
        // Duplicate owners collapse in the set. The list is known to be non-empty here, so
        // singleOrNull is null only when there are two or more owners, e.g. logs from two owners
        // give MultipleOwners(2).
        val belongsTo = dataLogs.map { it.belongsTo }.toSet()
        return when (val author = belongsTo.singleOrNull()) {
            null -> {
                Result.failure(NsApiError.UploadError.MultipleOwners(belongsTo.size))
            }

            else -> Result.success(ValidDataLogBatch(author))
        }
    }

    /**
     * Upload the provided [ByteArray] to the provided [url]
     */
    private suspend fun putFile(url: String, file: ByteArray): Result<Unit, NsApiError> {
        // No media type is set on the body.
        val body = file.toRequestBody()

        val request = Request.Builder().url(url).put(body).build()

        // execute() blocks the thread. Every caller reaches this inside
        // withContext(defaultDispatcher).
        return resultForOkHttp(Operation.UploadPutFile) {
            genericHttpClient.newCall(request)
        }
    }

    /**
     * Uses the same mapping as setDataSyncConsent, so both return the same consent shape.
     */
    override suspend fun getDataSyncConsent(rootId: UUID): Result<DataSyncConsent, NsApiError> =
        withContext(defaultDispatcher) {
            resultFor(Operation.GetDataSyncConsent) { getDataSync(rootId) }
                .map { convertDataSyncResponse(it) }
        }

    override suspend fun setDataSyncConsent(
        rootId: UUID,
        enabled: Boolean,
        requestedAt: OffsetDateTime
    ): Result<DataSyncConsent, NsApiError> =
        withContext(defaultDispatcher) {
            // Reads current consent before writing. If the server state changed after requestedAt,
            // the older request is dropped and the newer server state is returned. If the server
            // is already in a state matching enabled, no write is made. A null updatedAt never
            // counts as newer than the request.
            val consent: Result<DataSyncResponse, NsApiError> =
                when (val check = resultFor(Operation.SetDataSyncConsentCheckUpToDate) {
                    getDataSync(rootId)
                }) {
                    is Success -> {
                        val current = check.value
                        val updatedAfterRequest = current.updatedAt?.let { it > requestedAt } ?: false
                        if (updatedAfterRequest || current.isAlreadyCompatibleState(enabled)) {
                            Result.success(current)
                        } else {
                            resultFor(Operation.SetDataSyncConsentApply) {
                                setDataSync(rootId, enabled)
                            }
                        }
                    }

                    is Fail -> Fail(check.error)
                }
            consent.map { convertDataSyncResponse(it) }
        }

    /**
     * UNKNOWN always leads to a write. A *_REQUESTED status counts as already matching, so a
     * pending change in the same direction is not sent again.
     */
    private fun DataSyncResponse.isAlreadyCompatibleState(requestingEnable: Boolean): Boolean = when (status) {
        DataSyncResponse.Status.UNKNOWN -> false
        DataSyncResponse.Status.ENABLED, DataSyncResponse.Status.ENABLED_REQUESTED -> requestingEnable
        DataSyncResponse.Status.DISABLED, DataSyncResponse.Status.DISABLED_REQUESTED -> requestingEnable.not()
    }

    override suspend fun getRemoteCheckConsentClinics(patientId: UUID): Result<RemoteCheckConsentResponse, NsApiError> =
        withContext(defaultDispatcher) {
            resultFor(Operation.GetRemoteCheckConsentClinics) { api.getRemoteCheckConsentClinics(fallbackUserAgent.toString(), patientId) }
                .map { response ->
                    RemoteCheckConsentResponse(
                        clinics = response.clinics.map { RemoteCheckConsentedClinic(it.id, it.name) },
                        mostRecentConsentGivenOn = response.updatedAt
                    )
                }
        }

    override suspend fun submitConsent(
        checkId: UUID,
        submitConsentRequest: RemoteCheckSubmitConsentRequest,
    ): Result<RemoteCheckSubmitConsentResponse, NsApiError> = withContext(defaultDispatcher) {
        resultFor(Operation.SubmitRemoteCheckConsent) { submitConsent(submitConsentRequest, checkId) }
            .map { response ->
                RemoteCheckSubmitConsentResponse(
                    checkId = response.checkId,
                    givenBy = ConsentGiver(
                        userId = response.consentGivenBy.userId,
                        name = response.consentGivenBy.name,
                    ),
                    givenOn = response.consentDate,
                    givenTo = response.consentGivenTo.map { ClinicWithConsent(it.clinicId) },
                    patientId = response.checkBelongsTo,
                )
            }
    }

    /**
     * A null updatedAt becomes OffsetDateTime.MIN, which sorts before any real timestamp.
     */
    private fun convertDataSyncResponse(response: DataSyncResponse) =
        DataSyncConsent(response.status, response.updatedAt ?: OffsetDateTime.MIN)

    override suspend fun getDeviceConfiguration(rootId: UUID, configurationId: UUID): Result<DeviceConfiguration?, NsApiError> =
        withContext(defaultDispatcher) {
            // A 404 maps to success with null, so callers can tell "absent" from a failure.
            when (val result = resultFor(Operation.GetDeviceConfiguration) {
                api.getDeviceConfiguration(rootId, configurationId)
            }) {
                is Success -> Success(result.value)
                // A missing configuration is not an error
                is Fail -> if (result.error is NsApiError.NotFound) Result.success(null) else Result.failure(result.error)
            }
        }

    override suspend fun setDeviceConfiguration(
        rootId: UUID,
        configurationId: UUID,
        deviceConfig: DeviceConfiguration,
    ): Result<SetDeviceConfigurationResponse, NsApiError> =
        withContext(defaultDispatcher) {
            // Create-only. An existing configuration is never overwritten;
            // ConfigurationAlreadyExists is returned instead. A failed lookup other than 404 stops
            // before any write.
            val existing = when (val lookup = getDeviceConfiguration(rootId, configurationId)) {
                is Success -> lookup.value
                is Fail -> return@withContext Fail(lookup.error)
            }
            if (existing != null) {
                return@withContext Result.success(SetDeviceConfigurationResponse.ConfigurationAlreadyExists)
            }
            // unitResultFor is used so that an empty success body is not treated as an error here.
            when (val created = unitResultFor(Operation.SetDeviceConfiguration) {
                api.setDeviceConfiguration(rootId, configurationId, deviceConfig)
            }) {
                is Success -> Result.success(SetDeviceConfigurationResponse.Created)
                is Fail -> Fail(created.error)
            }
        }

    override suspend fun getActiveSessionByClinicalGuid(patientClinicalGuid: UUID): Result<ActiveRemoteAssistSessionDetails, NsApiError> =
        withContext(defaultDispatcher) {
            resultFor(Operation.GetActiveRemoteAssistSession) {
                api.getActiveSessionByClinicalGuid(fallbackUserAgent.toString(), patientClinicalGuid)
            }.map { response ->
                ActiveRemoteAssistSessionDetails(
                    id = response.id,
                    sessionId = response.sessionId,
                    clinic = response.clinic?.let { ClinicHostingSession(it.id, it.name) },
                    clinician = response.clinician?.let { ClinicianInSession(it.id, it.name) }
                )
            }
        }

    override suspend fun joinRemoteAssistSession(
        patientClinicalGuid: UUID,
        waiting: Boolean,
    ): Result<JoinRemoteAssistSessionResponse, NsApiError> = withContext(defaultDispatcher) {
        resultFor(Operation.JoinRemoteAssistSession) {
            api.joinRemoteAssistSession(fallbackUserAgent.toString(), patientClinicalGuid, JoinRemoteAssistSessionRequest(waiting))
        }
            .map { response ->
                JoinRemoteAssistSessionResponse(
                    id = response.id,
                    sessionId = response.sessionId,
                    vonage = response.vonage?.let { vonage ->
                        VonageJoinRemoteAssistSessionResponse(
                            apiKey = vonage.apiKey,
                            sessionId = vonage.sessionId,
                            token = vonage.token,
                            proxyUrl = vonage.proxyUrl
                        )
                    },
                    dataSocket = response.dataSocket?.let { dataSocket ->
                        DataSocketJoinRemoteAssistSessionResponse(
                            url = dataSocket.url,
                            token = dataSocket.token
                        )
                    }
                )
            }
    }
    override suspend fun getAnalyticsId(): Result<AnalyticsId, NsApiError> =
        withContext(defaultDispatcher) {
            resultFor(Operation.GetAnalyticsId) { api.getAnalyticsIdentifiers() }.map { AnalyticsId(it.userIdentifier) }
        }

    override suspend fun getHearingGoal(rootId: UUID, goalType: HearingGoalType): Result<Duration, NsApiError> =
        withContext(defaultDispatcher) {
            // Minutes from the server become a Duration, so a value of 30 gives 30m.
            resultFor(Operation.GetHearingGoal) { api.getHearingGoal(rootId, goalType) }
                .map { it.goalInMinutes.toDuration(DurationUnit.MINUTES) }
        }

    override suspend fun upsertHearingGoal(
        rootId: UUID,
        goalType: HearingGoalType,
        duration: Duration,
    ): Result<Unit, NsApiError> =
        withContext(defaultDispatcher) {
            unitResultFor(Operation.UpsertHearingGoal) {
                // inWholeMinutes truncates toward zero. 90.5 minutes is sent as 90, and 59 seconds
                // as 0.
                api.upsertHearingGoal(rootId, goalType, HearingGoalsRequestBody(duration.inWholeMinutes.toInt()))
            }
        }

    override suspend fun deleteHearingGoal(rootId: UUID, goalType: HearingGoalType): Result<Unit, NsApiError> =
        withContext(defaultDispatcher) {
            unitResultFor(Operation.DeleteHearingGoal) { api.deleteHearingGoal(rootId, goalType) }
        }

    override suspend fun usageMetrics(
        start: LocalDate,
        end: LocalDate,
        rootId: UUID,
    ): Result<RetrieveMetricsResults, NsApiError> =
        withContext(defaultDispatcher) {
            // Only the results field of the response is returned. The dates are sent as midnight
            // UTC, so each keeps its calendar day whatever offset the server reads them in.
            resultFor(Operation.RetrieveMetrics) {
                api.retrieveMetricsData(start.atStartOfDay().atOffset(ZoneOffset.UTC), end.atStartOfDay().atOffset(ZoneOffset.UTC), rootId)
            }
                .map { it.results }
        }

    override suspend fun getFeatures(params: Map<String, Any>?): Result<Map<FeatureKey, FeatureData>, NsApiError> =
        withContext(defaultDispatcher) {
            resultFor(Operation.GetFeatures) { api.getFeatures(fallbackUserAgent.toString(), params) }
                .map { it.toApiFeatures() }
        }

    override suspend fun getFeatures(
        patientId: UUID,
        params: Map<String, Any>?,
    ): Result<Map<FeatureKey, FeatureData>, NsApiError> =
        withContext(defaultDispatcher) {
            resultFor(Operation.GetFeatures) { api.getFeaturesForPatient(patientId, fallbackUserAgent.toString(), params) }
                .map { it.toApiFeatures() }
        }

    /**
     * With associate, if two entries share a name, the later one wins.
     */
    private fun List<FeaturesResponseBody>.toApiFeatures(): Map<FeatureKey, FeatureData> =
        associate { FeatureKey(it.name) to FeatureData(it.enabled) }

    /**
     * Maps an HTTP error response to the matching [NsApiError]
     */
    internal fun apiError(operation: Operation, httpCode: Int, httpMessage: String, httpBody: String?): NsApiError {
        // Only 403, 404 and 500 get their own error types. Any other code, e.g. 401 or 502,
        // becomes UnexpectedError with "Code: <n>" prefixed to the details.
        val details = "Message: $httpMessage\nError: $httpBody"
        return when (httpCode) {
            403 -> NsApiError.Unauthorised(operation, details)
            404 -> NsApiError.NotFound(operation, details)
            500 -> NsApiError.ServerError(operation, details)
            else -> NsApiError.UnexpectedError(operation, "Code: $httpCode\n$details")
        }
    }

    /**
     * Converts a response into a result, keeping a missing body as `null`
     */
    private fun <T> Response<T>.nullableResultFor(operation: Operation): Result<T?, NsApiError> =
        if (isSuccessful) {
            // body() is null when the server sends no body. That null is kept here and judged by
            // the caller.
            Result.success(body())
        } else {
            // errorBody() can be null, so httpBody may be null in the error details.
            Result.failure(apiError(operation, code(), message(), errorBody()?.string()))
        }

    /**
     * Performs the call, treating a missing response body as an error
     */
    private suspend fun <T> resultFor(
        operation: Operation,
        call: suspend () -> Response<T>,
    ): Result<T, NsApiError> = runApiCommunication(operation) {
        // A successful response with no body becomes UnexpectedEmptyResponseBody. Every call made
        // through this path therefore needs a body.
        when (val result = call().nullableResultFor(operation)) {
            is Success -> {
                val value = result.value
                if (value == null) {
                    Fail(NsApiError.UnexpectedEmptyResponseBody(operation))
                } else {
                    Success(value)
                }
            }

            is Fail -> Fail(result.error)
        }
    }

    /**
     * Performs a call whose response body is not needed
     */
    private suspend fun unitResultFor(
        operation: Operation,
        call: suspend () -> Response<Unit>,
    ): Result<Unit, NsApiError> = runApiCommunication(operation) {
        // The body, if any, is ignored; only the HTTP status decides the result.
        when (val result = call().nullableResultFor(operation)) {
            is Success -> Success(Unit)
            is Fail -> Fail(result.error)
        }
    }

    /**
     * Executes a raw okhttp call, succeeding on any successful HTTP status
     */
    private suspend fun resultForOkHttp(operation: Operation, call: () -> Call): Result<Unit, NsApiError> =
        runApiCommunication(operation) {
            // use closes the response. The error body is read inside the block, before the close.
            call().execute().use { response ->
                if (response.isSuccessful) {
                    Result.success(Unit)
                } else {
                    Result.failure(apiError(operation, response.code, response.message, response.body?.string()))
                }
            }
        }

    /**
     * Runs the call, reporting IO failures as [NsApiError.CommunicationsFailure]
     */
    private suspend fun <T> runApiCommunication(
        operation: Operation,
        call: suspend () -> Result<T, NsApiError>,
    ): Result<T, NsApiError> =
        try {
            // Only IOException becomes CommunicationsFailure. Any other exception propagates,
            // including coroutine CancellationException, so cancellation is not turned into an
            // error result.
            call()
        } catch (e: IOException) {
            Result.failure(NsApiError.CommunicationsFailure(operation, e))
        }
}
