/*
 * Holds one String, declared non-null, mapped to JSON field "userIdentifier".
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

data class AnalyticsIdentifiersResponse(

    @SerializedName("userIdentifier")
    val userIdentifier: kotlin.String

) {

}
