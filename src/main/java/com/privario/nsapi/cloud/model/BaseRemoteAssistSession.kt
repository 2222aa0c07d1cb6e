/*
 * Pairs a UUID id with a String sessionId, mapped to JSON fields "id" and "sessionId".
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

data class BaseRemoteAssistSession(

    @SerializedName("id")
    val id: java.util.UUID,

    @SerializedName("sessionId")
    val sessionId: kotlin.String

) {

}
