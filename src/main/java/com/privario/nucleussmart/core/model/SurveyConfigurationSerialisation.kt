/*
 * Converts survey configurations between JSON text and SurveyConfiguration objects. Reading goes
 * from text to a Gson tree, then to a map, then through surveyFromJson. List reading wraps each
 * entry in Result.tryResult, logs failures and keeps only successes. Writing builds a map keyed by
 * the same field constants, so the output of surveyToString can be read back by stringToSurvey.
 */
package com.privario.nucleussmart.core.model

import com.privario.cdm.serialiseToString
import com.privario.cdm.toMap
import com.privario.cdm.toRawJsonString
import com.privario.cdm.tryGetAsObject
import com.privario.cdm.tryLookupNumber
import com.privario.cdm.tryLookupString
import com.privario.common.util.SLog
import com.privario.nsapi.Fail
import com.privario.nsapi.Result
import com.privario.nsapi.Success
import com.privario.nsapi.successfulValues
import com.google.gson.JsonParser
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.UUID

object SurveyConfigurationSerialisation {
    private const val FIELD_ID = "id"

    private const val FIELD_ACTIVE_FROM = "active_from"

    private const val FIELD_ACTIVE_UNTIL = "active_until"

    private const val FIELD_SURVEY_URL = "survey_url"

    private const val FIELD_SEGMENT = "segment"

    private const val FIELD_VERSION = "version"

    /**
     * Any unreadable field aborts the whole survey, because UUID.fromString, LocalDate.parse and
     * SurveySegment.valueOf throw on text they cannot read.
     */
    internal fun surveyFromJson(json: Map<String, Any?>): SurveyConfiguration {
        val map = json.tryGetAsObject()
        return SurveyConfiguration(
            id = UUID.fromString(map.tryLookupString(FIELD_ID)),
            activeFrom = LocalDate.parse(map.tryLookupString(FIELD_ACTIVE_FROM)),
            activeUntil = LocalDate.parse(map.tryLookupString(FIELD_ACTIVE_UNTIL)),
            surveyUrl = map.tryLookupString(FIELD_SURVEY_URL),
            segment = SurveySegment.valueOf(map.tryLookupString(FIELD_SEGMENT).fromSurveySpecToEnumEntryName()),
            version = map.tryLookupNumber(FIELD_VERSION).toInt()
        )
    }

    /**
     * A failing entry is logged and dropped rather than thrown, so the result may be shorter than
     * the input, or empty.
     */
    private fun surveysFromJson(jsonList: List<Map<String, Any?>>): List<SurveyConfiguration> =
        jsonList.map { json ->
            Result.tryResult {
                surveyFromJson(json)
            }.also { r ->
                when (r) {
                    is Success -> { /* no-op */
                    }
                    is Fail -> SLog.w("SurveyConfigurationSerialisation issue", r.error)
                }
            }
        }.successfulValues()

    /**
     * This is not wrapped in a Result, so parse errors reach the caller, and asJsonObject throws
     * if the text is not an object.
     */
    fun stringToSurvey(rawSurvey: String): SurveyConfiguration =
        surveyFromJson(
            JsonParser.parseString(rawSurvey).asJsonObject.toMap()
        )

    /**
     * The top level must be an array, and non-object elements throw here, before the per-entry
     * tolerance applies.
     */
    fun stringToSurveys(rawSurveys: String): List<SurveyConfiguration> =
        surveysFromJson(
            JsonParser.parseString(rawSurveys).asJsonArray.map { e ->
                e.asJsonObject.toMap()
            }
        )

    /**
     * Dates use ISO_LOCAL_DATE, which LocalDate.parse reads back, and the segment is written
     * lowercase, so BIMODAL becomes "bimodal" and is uppercased again on read.
     */
    fun surveyToString(config: SurveyConfiguration): String = mapOf(
        FIELD_ID to config.id.serialiseToString(),
        FIELD_ACTIVE_FROM to config.activeFrom.format(DateTimeFormatter.ISO_LOCAL_DATE),
        FIELD_ACTIVE_UNTIL to config.activeUntil.format(DateTimeFormatter.ISO_LOCAL_DATE),
        FIELD_SURVEY_URL to config.surveyUrl,
        FIELD_SEGMENT to config.segment.toString(),
        FIELD_VERSION to config.version
    ).toRawJsonString()

    /**
     * List.toString gives "[a, b]", which is a JSON array only because each element is already
     * JSON text.
     */
    fun surveysToString(surveyConfigurations: List<SurveyConfiguration>): String =
        surveyConfigurations.map { config -> surveyToString(config) }.toString()
}
