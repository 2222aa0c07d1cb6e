package com.privario.nsapi.remoteassist

import com.privario.nsapi.NsApiError
import com.privario.nsapi.Result
import java.util.UUID

/**
 * Both calls suspend and return failures as an NsApiError inside Result.
 */
interface NsApiRemoteAssist {

    /**
     * Returns an active remote assist session for the specified patient by clinical GUID.
     */
    suspend fun getActiveSessionByClinicalGuid(patientClinicalGuid: UUID):
        Result<ActiveRemoteAssistSessionDetails, NsApiError>

    /**
     * Join an active remote assist session for the specified patient by clinical GUID.
     */
    suspend fun joinRemoteAssistSession(patientClinicalGuid: UUID, waiting: Boolean):
        Result<JoinRemoteAssistSessionResponse, NsApiError>
}
