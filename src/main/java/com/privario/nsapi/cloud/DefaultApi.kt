package com.privario.nsapi.cloud

import com.privario.nsapi.cloud.model.AcknowledgeCheckReviewRequest
import com.privario.nsapi.cloud.model.AnalyticsIdentifiersResponse
import com.privario.nsapi.cloud.model.DataSyncResponse
import com.privario.nsapi.cloud.model.DeviceConfiguration
import com.privario.nsapi.cloud.model.EndCheckResponse
import com.privario.nsapi.cloud.model.FeaturesResponseBody
import com.privario.nsapi.cloud.model.FinishCheckRequestRequest
import com.privario.nsapi.cloud.model.GenerateUploadUrlResponse
import com.privario.nsapi.cloud.model.GetPatientCheckRequestsResponseBody
import com.privario.nsapi.cloud.model.GetRemoteAssistSessionBody
import com.privario.nsapi.cloud.model.GetRemoteCheckConsentClinicsResponse
import com.privario.nsapi.cloud.model.HealthResponse
import com.privario.nsapi.cloud.model.HearingGoalType
import com.privario.nsapi.cloud.model.HearingGoalsRequestBody
import com.privario.nsapi.cloud.model.HearingGoalsResponseBody
import com.privario.nsapi.cloud.model.JoinRemoteAssistSessionBody
import com.privario.nsapi.cloud.model.JoinRemoteAssistSessionRequest
import com.privario.nsapi.cloud.model.RetrieveMetricsDataResponse
import com.privario.nsapi.cloud.model.ReviewAcknowledgedResponse
import com.privario.nsapi.cloud.model.SetDataSyncRequest
import com.privario.nsapi.cloud.model.StartCheckResponse
import com.privario.nsapi.cloud.model.StartRemoteCheckRequestRequest
import com.privario.nsapi.cloud.model.SubmitConsentRequest
import com.privario.nsapi.cloud.model.SubmitConsentResponse

import java.time.OffsetDateTime
import java.util.UUID

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface DefaultApi {
    /**
     * Acknowledges the review response for a remote check request.
     *
     * @param userAgent  
     * @param checkId  
     * @param acknowledgeCheckReviewRequest  
     * @return [ReviewAcknowledgedResponse]
     */
    @PUT("v1/user/remote-check/check-requests/{checkId}/review/acknowledge")
    suspend fun acknowledgeCheckReview(@Header("User-Agent") userAgent: kotlin.String, @Path("checkId") checkId: UUID, @Body acknowledgeCheckReviewRequest: AcknowledgeCheckReviewRequest): Response<ReviewAcknowledgedResponse>

    /**
     * Deletes a hearing goal for a specific patient based on the goal type.
     *
     * @param patientId  
     * @param goalType  
     * @return [kotlin.Unit]
     */
    @DELETE("v1/patient/{patientId}/hearing-goals/{goalType}")
    suspend fun deleteHearingGoal(@Path("patientId") patientId: UUID, @Path("goalType") goalType: HearingGoalType): Response<Unit>

    /**
     * Ends a remote check request.
     *
     * @param userAgent  
     * @param checkId  
     * @param finishCheckRequestRequest  
     * @return [EndCheckResponse]
     */
    @PUT("v1/user/remote-check/check-requests/{checkId}/end")
    suspend fun finishCheckRequest(@Header("User-Agent") userAgent: kotlin.String, @Path("checkId") checkId: UUID, @Body finishCheckRequestRequest: FinishCheckRequestRequest): Response<EndCheckResponse>

    /**
     * Requests an upload url for a backup file.
     *
     * @param filename The filename of the backup
     * @param contentSHA256 SHA256 value of the file
     * @param documentCount The number of documents in the backup
     * @return [GenerateUploadUrlResponse]
     */
    @GET("v1/backup/upload")
    suspend fun generateBackupUploadUrl(@Query("filename") filename: kotlin.String, @Query("contentSHA256") contentSHA256: kotlin.String, @Query("documentCount") documentCount: kotlin.Int): Response<GenerateUploadUrlResponse>

    /**
     * Requests an upload url for a metrics file.
     *
     * @param filename The filename of the metrics
     * @param contentSHA256 SHA256 value of the file
     * @return [GenerateUploadUrlResponse]
     */
    @GET("v1/metrics/upload")
    suspend fun generateUploadUrl(@Query("filename") filename: kotlin.String, @Query("contentSHA256") contentSHA256: kotlin.String): Response<GenerateUploadUrlResponse>

    /**
     * Returns the active remote assist session details for a clinical guid.
     *
     * @param userAgent  
     * @param clinicalGuid  
     * @return [GetRemoteAssistSessionBody]
     */
    @GET("v1/clinical-patient/{clinicalGuid}/remote-assist/session-details")
    suspend fun getActiveSessionByClinicalGuid(@Header("User-Agent") userAgent: kotlin.String, @Path("clinicalGuid") clinicalGuid: UUID): Response<GetRemoteAssistSessionBody>

    /**
     * Retrieves analytics identifiers for the current user.
     *
     * @return [AnalyticsIdentifiersResponse]
     */
    @GET("v1/user/analytics-identifiers")
    suspend fun getAnalyticsIdentifiers(): Response<AnalyticsIdentifiersResponse>

    /**
     * Returns the data sync preferences for a patient.
     *
     * @param patientId  
     * @return [DataSyncResponse]
     */
    @GET("v1/patient/{patientId}/preferences/data-sync")
    suspend fun getDataSync(@Path("patientId") patientId: UUID): Response<DataSyncResponse>

    /**
     * Returns the specified device configuration for a patient.
     *
     * @param patientId  
     * @param configurationId  
     * @return [DeviceConfiguration]
     */
    @GET("v1/patient/{patientId}/device-configuration/{configurationId}")
    suspend fun getDeviceConfiguration(@Path("patientId") patientId: UUID, @Path("configurationId") configurationId: UUID): Response<DeviceConfiguration>

    /**
     * Fetches the features for the current user.
     *
     * @param userAgent  
     * @param params  (optional)
     * @return [kotlin.collections.List<FeaturesResponseBody>]
     */
    @GET("v1/user/features")
    suspend fun getFeatures(@Header("User-Agent") userAgent: kotlin.String, @Query("params") params: Any? = null): Response<List<FeaturesResponseBody>>

    /**
     * Fetches the features for a patient.
     *
     * @param patientId  
     * @param userAgent  
     * @param params  (optional)
     * @return [kotlin.collections.List<FeaturesResponseBody>]
     */
    @GET("v1/patient/{patientId}/features")
    suspend fun getFeaturesForPatient(@Path("patientId") patientId: UUID, @Header("User-Agent") userAgent: kotlin.String, @Query("params") params: Any? = null): Response<List<FeaturesResponseBody>>

    /**
     * Returns a single hearing goal for a specific patient based on the goal type.
     *
     * @param patientId  
     * @param goalType  
     * @return [HearingGoalsResponseBody]
     */
    @GET("v1/patient/{patientId}/hearing-goals/{goalType}")
    suspend fun getHearingGoal(@Path("patientId") patientId: UUID, @Path("goalType") goalType: HearingGoalType): Response<HearingGoalsResponseBody>

    /**
     * Retrieves a patient's remote check requests.
     *
     * @param userAgent  
     * @param patientId  The unique patient id
     * @param updatedAfter Only requests updated after this point in time (optional)
     * @return [GetPatientCheckRequestsResponseBody]
     */
    @GET("v1/patient/{patientId}/remote-check/check-requests")
    suspend fun getPatientCheckRequests(@Header("User-Agent") userAgent: kotlin.String, @Path("patientId") patientId: UUID, @Query("updatedAfter") updatedAfter: OffsetDateTime? = null): Response<GetPatientCheckRequestsResponseBody>

    /**
     * Retrieves a patient's remote check consent per clinic.
     *
     * @param userAgent  
     * @param patientId  The unique patient id
     * @return [GetRemoteCheckConsentClinicsResponse]
     */
    @GET("v1/patient/{patientId}/remote-check/consent")
    suspend fun getRemoteCheckConsentClinics(@Header("User-Agent") userAgent: kotlin.String, @Path("patientId") patientId: UUID): Response<GetRemoteCheckConsentClinicsResponse>

    /**
     * Returns the status of the service.
     *
     * @return [HealthResponse]
     */
    @GET("health")
    suspend fun healthCheck(): Response<HealthResponse>

    /**
     * Joins a remote assist session.
     *
     * @param userAgent  
     * @param clinicalGuid  
     * @param joinRemoteAssistSessionRequest  (optional)
     * @return [JoinRemoteAssistSessionBody]
     */
    @POST("v1/clinical-patient/{clinicalGuid}/remote-assist/join")
    suspend fun joinRemoteAssistSession(@Header("User-Agent") userAgent: kotlin.String, @Path("clinicalGuid") clinicalGuid: UUID, @Body joinRemoteAssistSessionRequest: JoinRemoteAssistSessionRequest? = null): Response<JoinRemoteAssistSessionBody>

    /**
     * Retrieves metrics data for a user in a date range.
     *
     * @param start Start of the period
     * @param end End of the period
     * @param userId  
     * @return [RetrieveMetricsDataResponse]
     */
    @GET("v1/metrics/insights")
    suspend fun retrieveMetricsData(@Query("start") start: OffsetDateTime, @Query("end") end: OffsetDateTime, @Query("userId") userId: UUID): Response<RetrieveMetricsDataResponse>

    /**
     * Sets a patient's data sync preferences.
     *
     * @param patientId  
     * @param setDataSyncRequest  
     * @return [DataSyncResponse]
     */
    @PUT("v1/patient/{patientId}/preferences/data-sync")
    suspend fun setDataSync(@Path("patientId") patientId: UUID, @Body setDataSyncRequest: SetDataSyncRequest): Response<DataSyncResponse>

    /**
     * Stores the supplied device configuration for a patient.
     *
     * @param patientId  
     * @param configurationId  
     * @param deviceConfiguration  
     * @return [kotlin.Unit]
     */
    @POST("v1/patient/{patientId}/device-configuration/{configurationId}")
    suspend fun setDeviceConfiguration(@Path("patientId") patientId: UUID, @Path("configurationId") configurationId: UUID, @Body deviceConfiguration: DeviceConfiguration): Response<Unit>

    /**
     * Starts a patient's remote check request.
     *
     * @param userAgent  
     * @param checkId  
     * @param startRemoteCheckRequestRequest  
     * @return [StartCheckResponse]
     */
    @PUT("v1/user/remote-check/check-requests/{checkId}/start")
    suspend fun startRemoteCheckRequest(@Header("User-Agent") userAgent: kotlin.String, @Path("checkId") checkId: UUID, @Body startRemoteCheckRequestRequest: StartRemoteCheckRequestRequest): Response<StartCheckResponse>

    /**
     * Submits a patient's consent response for a remote check.
     *
     * @param userAgent  
     * @param patientId  The unique patient id
     * @param checkId  
     * @param submitConsentRequest  
     * @return [SubmitConsentResponse]
     */
    @POST("v1/patient/{patientId}/remote-check/check-requests/{checkId}/consent")
    suspend fun submitConsent(@Header("User-Agent") userAgent: kotlin.String, @Path("patientId") patientId: UUID, @Path("checkId") checkId: UUID, @Body submitConsentRequest: SubmitConsentRequest): Response<SubmitConsentResponse>

    /**
     * Updates or inserts a hearing goal for a specific patient based on the goal type.
     *
     * @param patientId  
     * @param goalType  
     * @param hearingGoalsRequestBody  
     * @return [kotlin.Unit]
     */
    @PUT("v1/patient/{patientId}/hearing-goals/{goalType}")
    suspend fun upsertHearingGoal(@Path("patientId") patientId: UUID, @Path("goalType") goalType: HearingGoalType, @Body hearingGoalsRequestBody: HearingGoalsRequestBody): Response<Unit>

}
