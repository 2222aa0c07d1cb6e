/*
 * Holds one nullable message from JSON field "message", null by default.
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

data class ApproximateUnauthorizedErrorMessage(

    @SerializedName("message")
    val message: kotlin.String? = null

) {

}
