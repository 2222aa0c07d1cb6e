/*
 * Carries the url and token of a data socket; both are required, non-null strings.
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

data class JoinRemoteAssistSessionBodyAllOfDataSocket (

    @SerializedName("url")
                    val url: kotlin.String, 
    @SerializedName("token")
                    val token: kotlin.String

)
