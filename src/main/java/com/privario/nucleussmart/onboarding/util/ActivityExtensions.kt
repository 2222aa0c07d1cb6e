/*
 * Gives any FragmentActivity a single call that pushes the onboarding error screen for Bluetooth
 * being off. The screen is built for the left locus, with a general-onboarding origin and a
 * localized error code.
 */
package com.privario.nucleussmart.onboarding.util

import androidx.fragment.app.FragmentActivity
import com.privario.nucleussmart.core.ErrorOrigin
import com.privario.nucleussmart.core.ErrorType
import com.privario.nucleussmart.onboarding.ui.fragment.OnboardingErrorFragment
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.pushFragment

/**
 *  Pushes [OnboardingErrorFragment] with the error type of [ErrorType.BLUETOOTH_DISABLED]
 */
fun FragmentActivity.showOnboardingBluetoothDisabledErrorFragment() {
    // The error code text is resolved through the activity's resources when this call runs.
    pushFragment(
        OnboardingErrorFragment.newInstance(
            Locus.LEFT,
            ErrorOrigin.GENERAL_ONBOARDING,
            ErrorType.BLUETOOTH_DISABLED,
            getString(R.string.ppt_error_code_bluetooth_disabled)),
        true)
}
