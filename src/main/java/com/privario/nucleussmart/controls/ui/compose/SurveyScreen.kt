package com.privario.nucleussmart.controls.ui.compose

import androidx.compose.runtime.Composable
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.sharedresources.R as SharedR

/**
 * This screen holds no state. Both choices are passed straight to the caller, which decides what
 * each one does.
 */
@Composable
fun SurveyScreen(
    onSurveyClick: () -> Unit,
    onNotNowClick: () -> Unit,
) {

    CommonAnnouncementScreen(
        iconId = R.drawable.ic_survey_logo,
        titleId = SharedR.string.survey_announcement_title,
        subTitleId = SharedR.string.survey_announcement_body,
        primaryButtonId = SharedR.string.survey_announcement_primary_text,
        onPrimaryButtonClicked = onSurveyClick,
        secondaryButtonId = SharedR.string.survey_announcement_secondary_text,
        onSecondaryButtonClicked = onNotNowClick,
    )
}
