/*
 * Requests the consent clinics for one patient through the Retrofit service, sending the fallback
 * user agent as a string.
 */
package com.privario.nsapi

import com.privario.nsapi.cloud.model.GetRemoteCheckConsentClinicsResponse
import java.util.UUID
import retrofit2.Response

internal suspend fun NsCloudApi.getRemoteCheckConsentClinics(patientId: UUID): Response<GetRemoteCheckConsentClinicsResponse> =
    api.getRemoteCheckConsentClinics(fallbackUserAgent.toString(), patientId)
