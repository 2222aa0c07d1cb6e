/*
 * Groups the daily metric entries into two separate lists, one per side, left and right.
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

data class RetrieveMetricsResults (

  @SerializedName("left")
  val left : List<RetrieveMetricsDataValuesItems>,

  @SerializedName("right")
  val right : List<RetrieveMetricsDataValuesItems>
)
