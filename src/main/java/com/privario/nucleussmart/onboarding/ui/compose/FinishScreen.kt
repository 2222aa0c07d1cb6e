/*
 * Shows the setup-completed screen, choosing its description text from the view model's
 * laterality. Pressing the primary button calls onContinueClicked.
 */
package com.privario.nucleussmart.onboarding.ui.compose

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privario.nucleussmart.core.ui.compose.GenericInformationScreen
import com.privario.nucleussmart.onboarding.R
import com.privario.nucleussmart.onboarding.viewmodel.SetupCompletedViewModel
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.ui.compose.util.textStylePermissionsDescription
import com.privario.sabretooth.ui.compose.util.textStylePermissionsTitle
import com.privario.nucleussmart.sharedresources.R as SharedR

/**
 * Screen shown upon successful completion of the device setup.
 *
 * @param onContinueClicked Function to call when the Continue button is clicked.
 */
@Composable
fun FinishScreen(
    viewModel: SetupCompletedViewModel,
    onContinueClicked: (() -> Unit)? = {}
) {
    // Collecting with the lifecycle recomposes the screen when laterality changes, and pauses
    // collection while the lifecycle is below STARTED.
    val laterality = viewModel.laterality.collectAsStateWithLifecycle()
    // Because onContinueClicked is invoked with ?.invoke(), passing null makes the button click do
    // nothing.
    GenericInformationScreen(
        iconResId = R.drawable.ic_setup_completed,
        titleResId = SharedR.string.setup_completed_title,
        titleStyle = textStylePermissionsTitle(),
        descriptionResId = when (laterality.value) {
            is Laterality.Bilateral -> SharedR.string.setup_completed_caption_body_bilateral
            // Bilateral is matched with a type check, while Bimodal and Unilateral are matched as
            // single objects; Bimodal reuses the hearing-aid onboarding description.
            Laterality.Bimodal -> SharedR.string.hearing_aid_onboarding_finish_description
            Laterality.Unilateral -> SharedR.string.setup_completed_caption_body_unilateral
        },
        descriptionStyle = textStylePermissionsDescription(),
        primaryButtonTextResId = SharedR.string.hearing_aid_onboarding_finish_continue,
        onPrimaryButtonClick = { onContinueClicked?.invoke() }
    )
}
