/*
 * Holds one clinic entry from the check-requests response, read by Gson.
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

import java.time.OffsetDateTime

/**
 * The id comes from "_id", and lastUpdated may be absent.
 */
data class GetPatientCheckRequestsResponseBodyClinicsInner(
    @SerializedName("_id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("lastUpdated")
    val lastUpdated: OffsetDateTime? = null
)
