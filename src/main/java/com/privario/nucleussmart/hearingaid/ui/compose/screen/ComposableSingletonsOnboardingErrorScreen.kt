/*
 * Holds one composable lambda that fills the available space with a FragmentContainer hosting an
 * OnboardingErrorFragment.
 */
package com.privario.nucleussmart.hearingaid.ui.compose.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privario.nucleussmart.core.ErrorOrigin
import com.privario.nucleussmart.core.ErrorType
import com.privario.nucleussmart.onboarding.ui.fragment.OnboardingErrorFragment
import com.privario.sabretooth.model.Locus

object ComposableSingletonsOnboardingErrorScreen {

    /**
     * The PaddingValues argument is not passed on, and the factory builds the fragment each time
     * with fixed arguments: left locus, general onboarding origin, Bluetooth-disabled type and no
     * error code.
     */
    internal val `lambda-1`: @Composable (PaddingValues) -> Unit = {
        FragmentContainer(
            modifier =
                Modifier
                    .fillMaxSize(),
            factory = {
                OnboardingErrorFragment.newInstance(
                    locus = Locus.LEFT,
                    origin = ErrorOrigin.GENERAL_ONBOARDING,
                    type = ErrorType.BLUETOOTH_DISABLED,
                    errorCode = null,
                )
            },
        )
    }
}
