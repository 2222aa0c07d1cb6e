/*
 * Holds a remote assist session reply, where the id is parsed as a UUID and sessionId stays a
 * plain string.
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

import java.util.UUID

/**
 * This body reads its id from the "id" key rather than "_id", and clinic and clinician are
 * optional.
 */
data class GetRemoteAssistSessionBody(
    @SerializedName("id")
    val id: UUID,
    @SerializedName("sessionId")
    val sessionId: String,
    @SerializedName("clinic")
    val clinic: GetRemoteAssistSessionBodyAllOfClinic? = null,
    @SerializedName("clinician")
    val clinician: GetRemoteAssistSessionBodyAllOfClinician? = null
)
