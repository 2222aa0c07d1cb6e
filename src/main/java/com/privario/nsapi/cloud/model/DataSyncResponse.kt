package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
 * Response object indicating whether data sync is enabled and the status of the user
 *
 * @param status The status of the user
 * @param enabled Whether data sync is enabled or not
 * @param updatedAt The date and time of the last status update
 */
data class DataSyncResponse(

    /* The status of the user */
    @SerializedName("status")
    val status: DataSyncResponse.Status,

    /* Whether data sync is enabled or not */
    @SerializedName("enabled")
    val enabled: kotlin.Boolean,

    /* The date and time of the last status update */
    @SerializedName("updatedAt")
    val updatedAt: OffsetDateTime? = null

) {

    /**
    * The status of the user
    * Values: UNKNOWN,ENABLED_REQUESTED,DISABLED_REQUESTED,ENABLED,DISABLED
    */
    enum class Status(val value: kotlin.String){

        /**
          * Enum UNKNOWN for value: UNKNOWN
          */
        @SerializedName("UNKNOWN") UNKNOWN("UNKNOWN"),

        /**
          * Enum ENABLED_REQUESTED for value: ENABLED_REQUESTED
          */
        @SerializedName("ENABLED_REQUESTED") ENABLED_REQUESTED("ENABLED_REQUESTED"),

        /**
          * Enum DISABLED_REQUESTED for value: DISABLED_REQUESTED
          */
        @SerializedName("DISABLED_REQUESTED") DISABLED_REQUESTED("DISABLED_REQUESTED"),

        /**
          * Enum ENABLED for value: ENABLED
          */
        @SerializedName("ENABLED") ENABLED("ENABLED"),

        /**
          * Enum DISABLED for value: DISABLED
          */
        @SerializedName("DISABLED") DISABLED("DISABLED");

    }

}
