/*
 * Submits a patient's consent for a remote check by passing the patient id and check id as
 * separate arguments. It repacks the consent date and clinic ids into the cloud
 * SubmitConsentRequest body and sends the fallback user agent as a string.
 */
package com.privario.nsapi

import com.privario.nsapi.cloud.model.SubmitConsentRequest
import com.privario.nsapi.cloud.model.SubmitConsentResponse
import com.privario.nsapi.remotecheck.RemoteCheckSubmitConsentRequest
import java.util.UUID
import retrofit2.Response

internal suspend fun NsCloudApi.submitConsent(
    submitConsentRequest: RemoteCheckSubmitConsentRequest,
    checkId: UUID
): Response<SubmitConsentResponse> =
    api.submitConsent(
        fallbackUserAgent.toString(),
        submitConsentRequest.patientId, checkId,
        SubmitConsentRequest(submitConsentRequest.dateGiven, submitConsentRequest.clinicIds)
    )
