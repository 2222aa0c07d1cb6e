package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

/**
 * 
 *
 * Values: message
 */

data class InvalidTokenErrorMessage (

    @SerializedName("Message")
    val message: String

) {

}
