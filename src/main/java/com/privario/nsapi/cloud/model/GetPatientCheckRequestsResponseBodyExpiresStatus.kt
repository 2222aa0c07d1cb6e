/*
 * Holds the two expiry figures of the check-requests response.
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * Both fields are BigDecimal and have no default.
 */
data class GetPatientCheckRequestsResponseBodyExpiresStatus(

    @SerializedName("expiresSoon")
    val expiresSoon: BigDecimal,
    @SerializedName("overdue")
    val overdue: BigDecimal
)
