package com.privario.nucleussmart.core.manager

import com.privario.nsapi.Result
import com.privario.nucleussmart.core.model.SurveyErrors

/**
 * The API for downloading survey details
 */
interface SurveyDownloader {
    /**
     * Download the survey
     *
     * @return a [Result] of [Unit] if the download was successful, or a [SurveyErrors] if it failed
     */
    suspend fun downloadSurvey(): Result<Unit, SurveyErrors>
}
