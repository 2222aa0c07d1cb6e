/*
 * Pairs an onboarding screen with whether it is reached by popping the back stack.
 */
package com.privario.nucleussmart.hearingaid.viewmodel

import com.privario.nucleussmart.hearingaid.ui.OnboardingScreen

class Screen(val screen: OnboardingScreen, val isPoppingBackstack: Boolean)
