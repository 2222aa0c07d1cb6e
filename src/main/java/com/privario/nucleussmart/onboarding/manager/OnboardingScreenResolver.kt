package com.privario.nucleussmart.onboarding.manager

import io.reactivex.Single

/**
 * Works out which onboarding step the user has still to pass.
 */
interface OnboardingScreenResolver {
    /**
     * Emits the first step still to be done, or [OnboardingScreen.COMPLETE] when none remain.
     */
    // Internal because its result type is internal to the app.
    internal fun resolveNextScreen(): Single<OnboardingScreen>
}
