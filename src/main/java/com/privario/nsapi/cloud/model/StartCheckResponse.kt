/*
 * Reply to starting a check: its state, the firstStarted time and a ref_Response string, all
 * nullable and null when absent.
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

data class StartCheckResponse (

        @SerializedName("state")
        val state : CheckRequestState? = null,

        @SerializedName("firstStarted")
        val firstStarted : java.time.OffsetDateTime? = null,

        @SerializedName("ref_Response")
        val refResponse : kotlin.String? = null
)
