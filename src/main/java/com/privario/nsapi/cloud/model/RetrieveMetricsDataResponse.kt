/*
 * Top-level response whose only field, results, wraps the left and right metric lists.
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

data class RetrieveMetricsDataResponse (

        @SerializedName("results")
        val results : RetrieveMetricsResults
)
