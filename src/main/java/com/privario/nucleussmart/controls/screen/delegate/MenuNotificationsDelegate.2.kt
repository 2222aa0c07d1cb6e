package com.privario.nucleussmart.controls.screen.delegate

import com.privario.nucleussmart.core.model.SurveyConfiguration
import com.privario.sabretooth.util.Option

/**
 * A survey counts as at most one: present gives 1, empty 0.
 */
private fun surveyCount(surveyConfig: Option<SurveyConfiguration>): Int = when (surveyConfig) {
    Option.Empty -> 0
    is Option.Just -> 1
}
