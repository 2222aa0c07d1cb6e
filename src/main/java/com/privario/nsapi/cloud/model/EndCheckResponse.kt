/*
 * Gson-mapped response carrying a check request's state and submission timestamp, both nullable.
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

data class EndCheckResponse(
    @SerializedName("state")
    val state: CheckRequestState? = null,
    @SerializedName("submitted")
    val submitted: OffsetDateTime? = null
) {
}
