package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

/**
 * Values: goalInMinutes
 */

data class HearingGoalsRequestBody (

    @SerializedName("goalInMinutes")
    val goalInMinutes: kotlin.Int

) {

}
