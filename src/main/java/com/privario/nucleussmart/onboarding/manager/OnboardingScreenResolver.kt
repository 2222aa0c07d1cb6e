package com.privario.nucleussmart.onboarding.manager

import io.reactivex.Single

/**
 * Works out which onboarding step the user has still to pass.
 */
interface OnboardingScreenResolver {
    /**
     * Emits the first step still to be done, or [OnboardingScreen.COMPLETE] when none remain.
     */
    fun resolveNextScreen(): Single<OnboardingScreen>
}
