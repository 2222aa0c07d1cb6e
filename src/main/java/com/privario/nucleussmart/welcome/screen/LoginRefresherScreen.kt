/*
 * Maps every interval tick to OnboardingScreen.LOGIN, ignoring the tick count.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.nucleussmart.onboarding.manager.OnboardingScreen

internal object LoginRefresherScreen : (Long) -> OnboardingScreen {
    override fun invoke(it: Long): OnboardingScreen {
        return OnboardingScreen.LOGIN
    }
}
