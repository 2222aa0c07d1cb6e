/*
 * Request body with a single flag, serialized as {"enabled": true} or false.
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

data class SetDataSyncRequest (

        @SerializedName("enabled")
        val enabled : kotlin.Boolean
)
