package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

/**
 * Values: message
 */

data class HealthResponse (

    @SerializedName("message")
    val message: String

) {

}
