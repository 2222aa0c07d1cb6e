package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
* @param checkId The check's unique identifier
    * @param checkBelongsTo The identifier for the owner of check.
    * @param consentDate Consent date
*/
data class SubmitConsentResponse (
    /* The check's unique identifier */
    @SerializedName("checkId")
    val checkId: java.util.UUID,
    /* The identifier for the owner of check. */
    @SerializedName("checkBelongsTo")
    val checkBelongsTo: java.util.UUID,
    @SerializedName("consentGivenTo")
    val consentGivenTo: kotlin.collections.List<SubmitConsentResponseConsentGivenToInner>,
    @SerializedName("consentGivenBy")
    val consentGivenBy: SubmitConsentResponseConsentGivenBy,
    /* Consent date */
    @SerializedName("consentDate")
    val consentDate: OffsetDateTime
)
