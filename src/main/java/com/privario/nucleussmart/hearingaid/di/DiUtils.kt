/*
 * Gives activities the onboarding component registered under a key derived from isDemoMode, typed
 * as HearingAidOnboardingComponent.
 */
package com.privario.nucleussmart.hearingaid.di

import android.app.Activity

import com.privario.nucleussmart.core.util.ComponentKey
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.util.getProvidedComponent

/**
 * Retrieves the [HearingAidOnboardingComponent] instance provided for this activity.
 */
fun Activity.getComponent(): HearingAidOnboardingComponent {
    val providedComponent: Any? = getProvidedComponent<HearingAidOnboardingComponent>(ComponentKey.from(isDemoMode), isDemoMode)
    // Throws if nothing was provided (the `!!`) or if the provided object has some other type (the
    // cast).
    return providedComponent!! as HearingAidOnboardingComponent
}
