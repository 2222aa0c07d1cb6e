/*
 * One dated metrics entry; the fields are non-null, but Gson skips Kotlin null checks, so a
 * missing key can still leave null or zero.
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

data class RetrieveMetricsDataValuesItems (

        @SerializedName("date")
        val date : java.time.LocalDate,

        @SerializedName("isAmbiguous")
        val isAmbiguous : Boolean,

        @SerializedName("timeInSpeechSeconds")
        val timeInSpeechSeconds : Int,

        @SerializedName("coilOffs")
        val coilOffs : Int
)
