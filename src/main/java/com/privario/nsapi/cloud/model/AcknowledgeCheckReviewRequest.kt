/*
 * Wraps a single OffsetDateTime that Gson maps to the JSON field "date".
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

data class AcknowledgeCheckReviewRequest(

    @SerializedName("date")
    val date: java.time.OffsetDateTime

) {

}
