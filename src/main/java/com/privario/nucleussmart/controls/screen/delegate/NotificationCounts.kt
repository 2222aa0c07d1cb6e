/*
 * Bundles four notification counts and an optional survey configuration into one immutable value,
 * compared by content as a data class.
 */
package com.privario.nucleussmart.controls.screen.delegate

import com.privario.nucleussmart.core.model.SurveyConfiguration
import com.privario.sabretooth.util.Option

internal data class NotificationCounts(
    val findMyProcessorCount: Int,
    val settingsCount: Int,
    val remoteCheckCount: Int,
    val remoteCounsellingCount: Int,
    val surveyConfig: Option<SurveyConfiguration>
)
