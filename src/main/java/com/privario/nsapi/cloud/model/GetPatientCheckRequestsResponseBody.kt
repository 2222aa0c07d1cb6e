/*
 * Holds the parsed body of a check-requests response, filled by Gson from the keys named in each
 * annotation. Every field defaults to null, so any key may be absent.
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

/**
 * A key missing from the reply leaves its list null, which is not the same as an empty list, so
 * callers must null-check each one.
 */
data class GetPatientCheckRequestsResponseBody(
    @SerializedName("checks")
    val checks: List<PatientCheckRequest>? = null,
    @SerializedName("expiresStatus")
    val expiresStatus: GetPatientCheckRequestsResponseBodyExpiresStatus? = null,
    @SerializedName("clinics")
    val clinics: List<GetPatientCheckRequestsResponseBodyClinicsInner>? = null,
    @SerializedName("clinicians")
    val clinicians: List<GetPatientCheckRequestsResponseBodyCliniciansInner>? = null
)
