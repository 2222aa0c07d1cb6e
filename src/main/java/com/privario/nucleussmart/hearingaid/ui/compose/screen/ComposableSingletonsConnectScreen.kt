/*
 * Holds three composable lambdas as single shared instances: two that render nothing and one that
 * shows the Connecting component with the hearing-aid connect progress title, description and
 * icon.
 */
package com.privario.nucleussmart.hearingaid.ui.compose.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.privario.nucleussmart.onboarding.ui.compose.Connecting
import com.privario.nucleussmart.sharedresources.R as SharedResourcesR
import com.privario.nucleussmart.onboarding.hearingaid.R as OnboardingHearingAidR

object ComposableSingletonsConnectScreen {

    internal val `lambda-1`: @Composable () -> Unit = {}

    internal val `lambda-2`: @Composable () -> Unit = {}

    /**
     * Has AnimatedVisibilityScope as its receiver, so it fits only where animated-visibility
     * content is expected; the strings come from shared resources and the icon from onboarding
     * resources.
     */
    internal val `lambda-3`: @Composable AnimatedVisibilityScope.() -> Unit = {
        Connecting(
            titleResId = SharedResourcesR.string.hearing_aid_onboarding_connect_progress,
            descriptionResId = SharedResourcesR.string.hearing_aid_onboarding_connect_description,
            iconResId = OnboardingHearingAidR.drawable.ic_connecting_to_ha,
        )
    }
}
