package com.privario.nucleussmart.features.uplift.presentation.loading

import androidx.fragment.app.FragmentActivity

import com.privario.nucleussmart.core.ErrorOrigin
import com.privario.nucleussmart.core.ErrorType
import com.privario.nucleussmart.onboarding.ui.fragment.OnboardingErrorFragment
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.pushFragment

/**
 * Pushes the onboarding error screen with account-uplift origin. The left locus is fixed
 * regardless of the recipient's laterality.
 */
fun FragmentActivity.showAccountUpliftErrorFragment(
    errorType: ErrorType
) {
    pushFragment(
        OnboardingErrorFragment.newInstance(
            Locus.LEFT,
            ErrorOrigin.ACCOUNT_UPLIFT,
            errorType,
            null,
        ),
        true, false
    )
}
