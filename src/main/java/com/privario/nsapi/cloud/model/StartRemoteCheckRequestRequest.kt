package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
* @param startDate Remote check start date
    * @param refResponse ID of the remote check request this response refers to.
*/
data class StartRemoteCheckRequestRequest (
    /* Remote check start date */
    @SerializedName("startDate")
    val startDate: OffsetDateTime,
    /* ID of the remote check request this response refers to. */
    @SerializedName("ref_Response")
    val refResponse: kotlin.String
)
