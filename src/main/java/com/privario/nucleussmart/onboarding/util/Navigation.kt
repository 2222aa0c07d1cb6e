/*
 * Marks activity intents as part of onboarding through a boolean extra and reads that flag back.
 */
package com.privario.nucleussmart.onboarding.util

import android.app.Activity
import android.content.Intent

private const val EXTRA_IS_ONBOARDING = "EXTRA_IS_ONBOARDING"

private val Intent.hasOnboardingSet: Boolean
    get() = hasExtra(EXTRA_IS_ONBOARDING)

/**
 * A missing extra reads as false.
 */
internal val Intent.isOnboarding: Boolean
    get() = getBooleanExtra(EXTRA_IS_ONBOARDING, false)

fun Intent.setOnboarding(isOnboarding: Boolean): Intent = putExtra(EXTRA_IS_ONBOARDING, isOnboarding)

fun Activity.startOnboardingActivity(intent: Intent) {
    // Only an intent without the extra is marked true, so an explicit false set by the caller is
    // kept.
    startActivity(if (!intent.hasOnboardingSet) { intent.setOnboarding(true) } else { intent })
}
