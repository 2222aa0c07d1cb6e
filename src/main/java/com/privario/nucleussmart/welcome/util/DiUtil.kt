package com.privario.nucleussmart.welcome.util

import android.app.Activity
import androidx.fragment.app.Fragment
import com.privario.nucleussmart.core.util.ComponentKey
import com.privario.nucleussmart.welcome.analytics.WelcomeAnalyticsLogger
import com.privario.nucleussmart.welcome.di.WelcomeComponent
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.util.getProvidedComponent

/**
 * Returns the [WelcomeAnalyticsLogger] instance provided by the [WelcomeComponent]
 */
val Activity.analyticsLogger: WelcomeAnalyticsLogger
    get() = getComponent().provideWelcomeAnalyticsLogger()

/**
 * Returns the provided [WelcomeComponent] instance
 */
fun Activity.getComponent(): WelcomeComponent =
    getProvidedComponent<WelcomeComponent>(
        ComponentKey.from(isDemoMode), isDemoMode)!!

/**
 * Returns the [WelcomeAnalyticsLogger] instance provided by the [WelcomeComponent]
 */
val Fragment.analyticsLogger: WelcomeAnalyticsLogger
    get() = getComponent().provideWelcomeAnalyticsLogger()

/**
 * Returns the [WelcomeComponent] instance provided for the host activity
 */
fun Fragment.getComponent(): WelcomeComponent =
    requireActivity().getComponent()
