/*
 * Groups the Vonage connection values for a session: apiKey, sessionId and token are required,
 * while proxyUrl may be null and has no default.
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

data class JoinRemoteAssistSessionBodyAllOfVonage (

    @SerializedName("apiKey")
                    val apiKey: kotlin.String, 
    @SerializedName("sessionId")
                    val sessionId: kotlin.String, 
    @SerializedName("token")
                    val token: kotlin.String, 
    @SerializedName("proxyUrl")
                    val proxyUrl: kotlin.String?

)
