/*
 * Holds only the optional vonage and dataSocket parts, the same two fields
 * JoinRemoteAssistSessionBody carries beside id and sessionId.
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

data class JoinRemoteAssistSessionBodyAllOf (

    @SerializedName("vonage")
                    val vonage: JoinRemoteAssistSessionBodyAllOfVonage? = null, 
    @SerializedName("dataSocket")
                    val dataSocket: JoinRemoteAssistSessionBodyAllOfDataSocket? = null

)
