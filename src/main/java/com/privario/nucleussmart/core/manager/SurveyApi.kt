package com.privario.nucleussmart.core.manager

import com.privario.nsapi.Result
import com.privario.nucleussmart.core.model.SurveyConfiguration
import com.privario.nucleussmart.core.model.SurveyErrors

/**
 * The API for downloading survey configurations
 */
interface SurveyApi {
    /**
     * Download the survey configurations
     *
     * @return a [Result] of list of [SurveyConfiguration] if the download was successful,
     * or a [SurveyErrors] if it failed
     */
    suspend fun downloadSurveyConfigs(): Result<List<SurveyConfiguration>, SurveyErrors>
}
