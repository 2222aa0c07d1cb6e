/*
 * Request body holding a single optional waiting flag that defaults to null.
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

data class JoinRemoteAssistSessionRequest (

    @SerializedName("waiting")
                    val waiting: kotlin.Boolean? = null

)
