/*
 * Joins a remote-assist session for a patient, wrapping the waiting flag in a request body and
 * sending the fallback user agent as a string.
 */
package com.privario.nsapi

import com.privario.nsapi.cloud.model.JoinRemoteAssistSessionBody
import com.privario.nsapi.cloud.model.JoinRemoteAssistSessionRequest
import java.util.UUID
import retrofit2.Response

internal suspend fun NsCloudApi.joinRemoteAssistSession(
    patientClinicalGuid: UUID,
    waiting: Boolean
): Response<JoinRemoteAssistSessionBody> =
    api.joinRemoteAssistSession(
        fallbackUserAgent.toString(),
        patientClinicalGuid,
        JoinRemoteAssistSessionRequest(waiting)
    )
