package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

import java.util.UUID

/**
 * 
 *
 * Values: id,name
 */

data class GetRemoteCheckConsentClinicsResponseClinicsInner (

    @SerializedName("id")
    val id: UUID,

    @SerializedName("name")
    val name: String

) {

}
