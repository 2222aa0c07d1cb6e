/*
 * Acknowledgement reply giving the check state and submission time, each null when the JSON omits
 * it.
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

data class ReviewAcknowledgedResponse (

        @SerializedName("state")
        val state : CheckRequestState? = null,

        @SerializedName("submitted")
        val submitted : java.time.OffsetDateTime? = null
)
