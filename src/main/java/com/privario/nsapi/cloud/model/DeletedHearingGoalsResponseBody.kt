package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
 * Response object for when all Goals have been deleted
 * @param message message
 * @param deletedAt deletedAt
 */
data class DeletedHearingGoalsResponseBody(

    @SerializedName("message")
    val message: kotlin.String,

    @SerializedName("deletedAt")
    val deletedAt: OffsetDateTime? = null

)
