/*
 * Failure reasons carried by SurveyDownloadResult, covering network, response and survey-selection
 * outcomes.
 */
package com.privario.nucleussmart.core.model

enum class SurveyErrors {
    NETWORK,
    SERVER,
    MALFORMED_JSON,
    NULL_RESPONSE_BODY,
    NO_SURVEY_FOR_CURRENT_DATE,
    SEGMENT_DOES_NOT_MATCH,
    NO_SURVEY_FOR_CURRENT_VERSION,
    VALID_SURVEY_ALREADY_COMPLETED,
}
