package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

import java.time.OffsetDateTime

/**
 * Values: goalInMinutes,updatedAt
 */

data class HearingGoalsResponseBody (

    @SerializedName("goalInMinutes")
    val goalInMinutes: kotlin.Int,

    @SerializedName("updatedAt")
    val updatedAt: OffsetDateTime

) {

}
