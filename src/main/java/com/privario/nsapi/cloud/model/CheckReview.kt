package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
 * Defines the review of the check request
 * @param outcome Defines the outcome of the review.
 * @param reviewerId A globally unique identifier of the reviewer.
 * @param reviewerGivenName reviewerGivenName
 * @param reviewerFamilyName reviewerFamilyName
 * @param feedbackToRecipient Summarised feedback to the recipient
 * @param end end
 */
data class CheckReview(

    /* Defines the outcome of the review. */
    @SerializedName("outcome")
    val outcome: CheckReview.Outcome? = null,

    /* A globally unique identifier of the reviewer. */
    @SerializedName("reviewerId")
    val reviewerId: kotlin.String? = null,

    @SerializedName("reviewerGivenName")
    val reviewerGivenName: kotlin.String? = null,

    @SerializedName("reviewerFamilyName")
    val reviewerFamilyName: kotlin.String? = null,

    /* Summarised feedback to the recipient */
    @SerializedName("feedbackToRecipient")
    val feedbackToRecipient: kotlin.String? = null,

    @SerializedName("end")
    val end: OffsetDateTime? = null

) {

    /**
    * Defines the outcome of the review.
    * Values: NO_ACTION,CLINIC_VISIT_REQUIRED,OTHER_ACTION,REMOTE_ASSIST_LIVE_SESSION_REQUIRED
    */
    enum class Outcome(val value: kotlin.String){

        /**
          * Enum NO_ACTION for value: noAction
          */
        @SerializedName("noAction") NO_ACTION("noAction"),

        /**
          * Enum CLINIC_VISIT_REQUIRED for value: clinicVisitRequired
          */
        @SerializedName("clinicVisitRequired") CLINIC_VISIT_REQUIRED("clinicVisitRequired"),

        /**
          * Enum OTHER_ACTION for value: otherAction
          */
        @SerializedName("otherAction") OTHER_ACTION("otherAction"),

        /**
          * Enum REMOTE_ASSIST_LIVE_SESSION_REQUIRED for value: remoteAssistLiveSessionRequired
          */
        @SerializedName("remoteAssistLiveSessionRequired") REMOTE_ASSIST_LIVE_SESSION_REQUIRED("remoteAssistLiveSessionRequired");

    }

}
