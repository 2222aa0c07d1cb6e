/*
 * Declares a single method that supplies the survey configuration URI.
 */
package com.privario.nucleussmart.core.manager

import java.net.URI

interface SurveyConfigurationUriProvider {
    fun surveyUri(): URI
}
