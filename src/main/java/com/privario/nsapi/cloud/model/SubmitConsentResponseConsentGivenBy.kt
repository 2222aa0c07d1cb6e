package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

/**
* @param userId The User Id relating to the consented by user.
    * @param name The name of the consented by user.
*/
data class SubmitConsentResponseConsentGivenBy (
    /* The User Id relating to the consented by user. */
    @SerializedName("userId")
    val userId: java.util.UUID,
    /* The name of the consented by user. */
    @SerializedName("name")
    val name: kotlin.String
)
