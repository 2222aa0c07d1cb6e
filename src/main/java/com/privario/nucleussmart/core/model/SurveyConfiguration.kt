package com.privario.nucleussmart.core.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.time.LocalDate
import java.util.UUID

/**
 * Represents a survey configuration.
 *
 * @param id the id of the survey configuration
 * @param activeFrom the starting date of the survey configuration
 * @param activeUntil the ending date of the survey configuration
 * @param surveyUrl the URL of the survey
 * @param segment the survey segment
 * @param version the version of the survey configuration
 */
data class SurveyConfiguration(
    @SerializedName("id")
    val id: UUID,
    @SerializedName("active_from")
    val activeFrom: LocalDate,
    @SerializedName("active_until")
    val activeUntil: LocalDate,
    @SerializedName("survey_url")
    val surveyUrl: String,
    @SerializedName("segment")
    val segment: SurveySegment,
    @SerializedName("version")
    val version: Int
) : Serializable
