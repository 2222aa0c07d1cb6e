/*
 * Holds one clinic that consent was given to, read from JSON by Gson.
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

/**
 * Each element of the consentGivenTo list in SubmitConsentResponse is one of these.
 */
data class SubmitConsentResponseConsentGivenToInner (
    @SerializedName("clinicId")
    val clinicId: java.util.UUID
)
