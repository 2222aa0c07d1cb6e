/*
 * Shows the survey announcement by filling CommonAnnouncementScreen with the survey logo and
 * shared strings.
 */
package com.privario.nucleussmart.controls.ui.compose

import androidx.compose.runtime.Composable
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.sharedresources.R as SharedR

@Composable
fun SurveyScreen(
    onSurveyClick: () -> Unit,
    onNotNowClick: () -> Unit,
) {

    // The primary button runs onSurveyClick and the secondary button runs onNotNowClick. No other
    // state or logic is added here.
    CommonAnnouncementScreen(
        logoResId = R.drawable.ic_survey_logo,
        titleResId = SharedR.string.survey_announcement_title,
        descriptionResId = SharedR.string.survey_announcement_body,
        positiveTextResId = SharedR.string.survey_announcement_primary_text,
        onPositiveClick = onSurveyClick,
        negativeTextResId = SharedR.string.survey_announcement_secondary_text,
        onNegativeClick = onNotNowClick,
    )
}
