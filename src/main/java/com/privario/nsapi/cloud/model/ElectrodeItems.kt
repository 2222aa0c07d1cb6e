/*
 * Gson-mapped record pairing an electrode number with its flagging status; either field is null
 * when absent from the JSON.
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

data class ElectrodeItems(
    @SerializedName("electrode")
    val electrode: Int? = null,
    @SerializedName("flaggingStatus")
    val flaggingStatus: FlaggingStatus? = null
) {
    /**
     * Values: UNFLAGGED,AUTOMATICALLY_FLAGGED,MANUALLY_FLAGGED,LEAKY_CAPACITOR_FLAGGED
     */
    enum class FlaggingStatus(val value: kotlin.String) {
        /**
         * Each constant's SerializedName matches its value string, so the JSON text and value stay
         * identical.
         */
        @SerializedName("unflagged") UNFLAGGED("unflagged"),
        @SerializedName("automaticallyFlagged") AUTOMATICALLY_FLAGGED("automaticallyFlagged"),
        @SerializedName("manuallyFlagged") MANUALLY_FLAGGED("manuallyFlagged"),
        @SerializedName("leakyCapacitorFlagged") LEAKY_CAPACITOR_FLAGGED("leakyCapacitorFlagged");

    }

}
