/*
 * Finds the first survey whose active window includes today, then checks only that survey's
 * segment, completion and version, returning the first failing reason. A later survey that is also
 * active is never considered, even when the first one fails a check.
 */
package com.privario.nucleussmart.core.manager

import androidx.annotation.VisibleForTesting

import com.privario.nsapi.Result
import com.privario.nucleussmart.core.model.SurveyConfiguration
import com.privario.nucleussmart.core.model.SurveyErrors
import com.privario.nucleussmart.core.model.SurveySegment
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.sabretooth.model.Laterality

import java.time.LocalDate
import java.util.UUID

import javax.inject.Inject

class DefaultSurveyMatcher @Inject constructor(
    private val frameworkDependency: FrameworkDependency
) : SurveyMatcher {

    /**
     * SurveySegment has a single case here, so only a Bimodal laterality matches.
     */
    private fun doesSegmentMatchUser(segment: SurveySegment, laterality: Laterality): Boolean {
        return when (segment) {
            SurveySegment.BIMODAL -> laterality == Laterality.Bimodal
        }
    }

    /**
     * Both bounds are inclusive. For a survey active from day 10 to day 20, days 10, 15 and 20
     * pass and day 21 fails.
     */
    private fun isValidFor(surveyConfiguration: SurveyConfiguration, date: LocalDate): Boolean {
        return (surveyConfiguration.activeFrom.isBefore(date)
                && surveyConfiguration.activeUntil.isAfter(date)
                || surveyConfiguration.activeFrom.isEqual(date)
                || surveyConfiguration.activeUntil.isEqual(date))
    }

    override fun getFirstValidSurvey(
        surveys: List<SurveyConfiguration>,
        surveysCompleted: Set<UUID>,
        laterality: Laterality
    ): Result<SurveyConfiguration, SurveyErrors> {
        // The current date is read for each survey tested.
        val surveyForDate =
            surveys.firstOrNull { isValidFor(it, frameworkDependency.localDateNow) }

        if (surveyForDate == null) {
            return Result.failure(SurveyErrors.NO_SURVEY_FOR_CURRENT_DATE)
        }

        if (!doesSegmentMatchUser(surveyForDate.segment, laterality)) {
            return Result.failure(SurveyErrors.SEGMENT_DOES_NOT_MATCH)
        }

        if (surveysCompleted.contains(surveyForDate.id)) {
            return Result.failure(SurveyErrors.VALID_SURVEY_ALREADY_COMPLETED)
        }

        // Application is incompatible with surveys V2 and above
        if (surveyForDate.version > ACCEPTED_SURVEY_CONFIG_VERSION) {
            // Completion is checked before version, so a completed survey with version 2 reports
            // VALID_SURVEY_ALREADY_COMPLETED, while versions 1 and below pass this check.
            return Result.failure(SurveyErrors.NO_SURVEY_FOR_CURRENT_VERSION)
        }

        return Result.success(surveyForDate)
    }

    companion object {
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        const val ACCEPTED_SURVEY_CONFIG_VERSION = 1
    }

}
