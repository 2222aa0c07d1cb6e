package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
 * Represents a request to indicate that a check request on a device has been completed.
 *
 * @property endDate The date that the check was completed.
 * @property refResponse The reference id of the check dataset.
 */
data class FinishCheckRequestRequest(
    @SerializedName("endDate")
    val endDate: OffsetDateTime,
    @SerializedName("ref_Response")
    val refResponse: String
) {
}
