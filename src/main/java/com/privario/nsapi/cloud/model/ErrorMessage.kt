package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

/**
 * A piece of text that relays an error message.
 */
data class ErrorMessage(
    @SerializedName("message")
    val message: String
) {
}
