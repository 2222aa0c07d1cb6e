package com.privario.nucleussmart.core.manager

import com.privario.nsapi.Result
import com.privario.nucleussmart.core.model.SurveyConfiguration
import com.privario.nucleussmart.core.model.SurveyErrors
import com.privario.sabretooth.model.Laterality
import java.util.UUID

/**
 * A Matcher that verifies whether there is a survey available to be shown to the user
 */
fun interface SurveyMatcher {
    /**
     * Finds the first valid [SurveyConfiguration] in [surveys],
     * validating it against [surveysCompleted] and the user's [laterality]
     *
     * @param surveys a list of [SurveyConfiguration] to match against
     * @param surveysCompleted a [Set] of UUIDs representing surveys already completed by the user
     * @param laterality the [Laterality] of the user
     *
     * @return a [Result] containing the active [SurveyConfiguration],
     * or a [SurveyErrors] if no valid survey is found
     */
    fun getFirstValidSurvey(
        surveys: List<SurveyConfiguration>,
        surveysCompleted: Set<UUID>,
        laterality: Laterality
    ): Result<SurveyConfiguration, SurveyErrors>
}
