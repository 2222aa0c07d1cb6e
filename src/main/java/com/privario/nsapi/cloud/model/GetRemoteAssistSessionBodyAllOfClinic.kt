package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

/**
 * 
 *
 * Values: id,name
 */

data class GetRemoteAssistSessionBodyAllOfClinic (

    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String

) {

}
