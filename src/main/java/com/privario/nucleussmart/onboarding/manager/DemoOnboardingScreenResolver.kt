package com.privario.nucleussmart.onboarding.manager

import io.reactivex.Single

/**
 * Resolver that does nothing and shows the onboarding is complete.
 */
internal class DemoOnboardingScreenResolver: OnboardingScreenResolver {
    /**
     * Emits COMPLETE at once, so no onboarding step is ever shown.
     */
    override fun resolveNextScreen(): Single<OnboardingScreen> {
        return Single.just(OnboardingScreen.COMPLETE)
    }
}
