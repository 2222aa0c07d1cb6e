package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
* @param consentDate Consent date
*/
data class SubmitConsentRequest (
    /* Consent date */
    @SerializedName("consentDate")
    val consentDate: OffsetDateTime,
    @SerializedName("consentGivenTo")
    val consentGivenTo: kotlin.collections.List<java.util.UUID>
)
