/*
 * Fills the shared announcement layout with the hearing aid set-up content. The logo comes from
 * this module, the texts come from the shared resources module, and a banner label is always
 * passed. Both button taps go straight to the caller's callbacks.
 */
package com.privario.nucleussmart.controls.ui.compose

import androidx.compose.runtime.Composable
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.sharedresources.R as SharedR

@Composable
fun SetUpHearingAidScreen(
    onSetUpHaClick: () -> Unit,
    onNotNowClick: () -> Unit,
) {
    CommonAnnouncementScreen(
        logoResId = R.drawable.ic_set_up_ha_logo,
        titleResId = SharedR.string.set_up_hearing_aid_title,
        descriptionResId = SharedR.string.set_up_hearing_aid_description,
        positiveTextResId = SharedR.string.set_up_hearing_aid_positive_btn,
        onPositiveClick = onSetUpHaClick,
        negativeTextResId = SharedR.string.set_up_hearing_aid_negative_btn,
        onNegativeClick = onNotNowClick,
        bannerResId = SharedR.string.set_up_hearing_aid_new_label
    )
}
