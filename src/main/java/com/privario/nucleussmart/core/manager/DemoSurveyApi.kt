package com.privario.nucleussmart.core.manager

import com.privario.nsapi.Result
import com.privario.nucleussmart.core.model.SurveyConfiguration
import com.privario.nucleussmart.core.model.SurveyErrors

/**
 * Implementation of [SurveyApi], used for Demo mode,
 * returning an empty list of survey configurations.
 */
class DemoSurveyApi : SurveyApi {

    /**
     * Always succeeds with no configurations. An empty list given to DefaultSurveyMatcher yields
     * NO_SURVEY_FOR_CURRENT_DATE.
     */
    override suspend fun downloadSurveyConfigs(): Result<List<SurveyConfiguration>, SurveyErrors> {
        return Result.success(listOf())
    }
}
