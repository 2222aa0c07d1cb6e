/*
 * Holds one clinician entry from the check-requests response, with the id read from the "_id" key.
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

import java.time.OffsetDateTime

/**
 * Only lastUpdated is optional, and it is parsed into an OffsetDateTime with its offset kept.
 */
data class GetPatientCheckRequestsResponseBodyCliniciansInner(
    @SerializedName("_id")
    val id: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("lastUpdated")
    val lastUpdated: OffsetDateTime? = null
)
