/*
 * Models a join-remote-assist-session JSON body, each property bound by Gson to its SerializedName
 * key.
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * Only id and sessionId are required; vonage and dataSocket default to null.
 */
data class JoinRemoteAssistSessionBody (

    @SerializedName("id")
                    val id: UUID, 
    @SerializedName("sessionId")
                    val sessionId: kotlin.String, 
    @SerializedName("vonage")
                    val vonage: JoinRemoteAssistSessionBodyAllOfVonage? = null, 
    @SerializedName("dataSocket")
                    val dataSocket: JoinRemoteAssistSessionBodyAllOfDataSocket? = null

)
