/*
 * Pairs a check request with its state and the OffsetDateTime of its last update; the review is
 * optional and defaults to null.
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

data class PatientCheckRequest (

    @SerializedName("checkRequest")
                    val checkRequest: CheckRequestItem, 
    @SerializedName("checkState")
                    val checkState: CheckState, 
    @SerializedName("lastUpdated")
                    val lastUpdated: java.time.OffsetDateTime, 
    @SerializedName("checkReview")
                    val checkReview: CheckReview? = null

)
