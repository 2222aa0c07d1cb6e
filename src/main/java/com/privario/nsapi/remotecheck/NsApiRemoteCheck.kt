/*
 * Declares suspending calls that fetch a patient's remote-check consent clinics and submit a
 * consent, each typed as a Result of its response or NsApiError.
 */
package com.privario.nsapi.remotecheck

import com.privario.nsapi.NsApiError
import com.privario.nsapi.Result
import java.util.UUID

interface NsApiRemoteCheck {
    suspend fun getRemoteCheckConsentClinics(patientId: UUID): Result<RemoteCheckConsentResponse, NsApiError>
    /**
     * The check id travels apart from the request body.
     */
    suspend fun submitConsent(checkId: UUID, submitConsentRequest: RemoteCheckSubmitConsentRequest): Result<RemoteCheckSubmitConsentResponse, NsApiError>
}
