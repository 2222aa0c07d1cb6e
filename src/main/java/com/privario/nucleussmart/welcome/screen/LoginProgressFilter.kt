/*
 * Predicate passing every screen except LOGIN while a login is in progress; (true, LOGIN) gives
 * false.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.nucleussmart.onboarding.manager.OnboardingScreen

internal object LoginProgressFilter : (Boolean, OnboardingScreen) -> Boolean {
    override fun invoke(loginInProgress: Boolean, screen: OnboardingScreen): Boolean {
        return !loginInProgress || screen != OnboardingScreen.LOGIN
    }
}
