package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

import java.time.OffsetDateTime

/**
 * 
 *
 * Values: clinics,updatedAt
 */

data class GetRemoteCheckConsentClinicsResponse (

    @SerializedName("clinics")
    val clinics: kotlin.collections.List<GetRemoteCheckConsentClinicsResponseClinicsInner>,

    @SerializedName("updatedAt")
    val updatedAt: OffsetDateTime?

) {

}
