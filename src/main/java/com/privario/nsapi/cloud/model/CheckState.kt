package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
 * checkState object.
 * @param state The status of a request being processed.
 * @param refResponse A reference to the response generation.
 * @param refConversation A reference to a set of generations in the cloud that are part of the same conversation.
 * @param submittedDate submittedDate
 */
data class CheckState(

    /* The status of a request being processed. */
    @SerializedName("state")
    val state: CheckRequestState,

    /* A reference to the response generation. */
    @SerializedName("ref_Response")
    val refResponse: kotlin.String? = null,

    /* A reference to a set of generations in the cloud that are part of the same conversation. */
    @SerializedName("ref_Conversation")
    val refConversation: kotlin.String? = null,

    @SerializedName("submittedDate")
    val submittedDate: OffsetDateTime? = null

)
