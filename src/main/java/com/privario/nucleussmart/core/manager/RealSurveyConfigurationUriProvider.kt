package com.privario.nucleussmart.core.manager

import java.net.URI

/**
 * Provides the URI of the survey configuration from the given URL string.
 */
class RealSurveyConfigurationUriProvider(private val surveyUrl: String) : SurveyConfigurationUriProvider {

  /**
   * Parses on every call, so an invalid string throws URISyntaxException.
   */
  override fun surveyUri() = URI(surveyUrl)
}
