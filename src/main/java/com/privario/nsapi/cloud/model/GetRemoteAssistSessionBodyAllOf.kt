package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

/**
 * 
 *
 * Values: clinic,clinician
 */

data class GetRemoteAssistSessionBodyAllOf (

    @SerializedName("clinic")
    val clinic: GetRemoteAssistSessionBodyAllOfClinic? = null,

    @SerializedName("clinician")
    val clinician: GetRemoteAssistSessionBodyAllOfClinician? = null

) {

}
