/*
 * Pairs a survey UUID with a Long timestamp, with Gson keys fixed by SerializedName and Java
 * serialisation enabled.
 */
package com.privario.nucleussmart.core.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.UUID

data class SurveyTimestamp(
    @SerializedName("id")
    val id: UUID,
    @SerializedName("timestamp")
    val timestamp: Long,
) : Serializable
