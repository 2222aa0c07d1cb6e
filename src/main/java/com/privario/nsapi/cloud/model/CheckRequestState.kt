package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

/**
 * Values: PENDING_RESPONSE,RESPONSE_STARTED,PENDING_REVIEW,REVIEW_STARTED,PENDING_ACKNOWLEDGEMENT,DONE,CANCELLED
 */
enum class CheckRequestState(val value: String) {

    @SerializedName("pendingResponse") PENDING_RESPONSE("pendingResponse"),
    @SerializedName("responseStarted") RESPONSE_STARTED("responseStarted"),
    @SerializedName("pendingReview") PENDING_REVIEW("pendingReview"),
    @SerializedName("reviewStarted") REVIEW_STARTED("reviewStarted"),
    @SerializedName("pendingAcknowledgement") PENDING_ACKNOWLEDGEMENT("pendingAcknowledgement"),
    @SerializedName("done") DONE("done"),
    @SerializedName("cancelled") CANCELLED("cancelled");

    /**
     * Override [toString()] to use the serialized [value] instead of the enum variable name.
     */
    override fun toString(): String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: Any?): kotlin.String? = if (data is CheckRequestState) "$data" else null

        /**
        * Returns a valid [CheckRequestState] for [data], null otherwise.
        */
        fun decode(data: Any?): CheckRequestState? = data?.let {
          // Matching ignores case against the wire value, so "PendingReview" decodes, but the
          // constant name "PENDING_REVIEW" does not. Input with no match returns null.
          val normalizedData = "$it".lowercase()
          values().firstOrNull { value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
