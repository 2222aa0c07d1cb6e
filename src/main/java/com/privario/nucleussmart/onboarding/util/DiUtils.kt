/*
 * Looks up the onboarding common DI component stored on the activity, keyed by whether demo mode
 * is on. The other helpers pull the menu delegate and the analytics logger from that component.
 * Fragments resolve it through their host activity, so they share that activity's component.
 */
package com.privario.nucleussmart.onboarding.util

import android.app.Activity
import androidx.fragment.app.Fragment
import com.privario.nucleussmart.core.util.ComponentKey
import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger
import com.privario.nucleussmart.onboarding.di.NsaOnboardingCommonComponent
import com.privario.nucleussmart.onboarding.ui.menu.ExtraOnboardingMenuDelegate
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.util.getProvidedComponent

/**
 * apply binds this activity into the delegate before it is returned, so callers receive a delegate
 * that is already attached.
 */
fun Activity.createExtraMenuDelegate(): ExtraOnboardingMenuDelegate =
    getComponent(isDemoMode).provideExtraOnboardingMenuDelegate().apply { activity = this@createExtraMenuDelegate }

/**
 * Each read of this property runs a fresh lookup, and requireActivity throws if the fragment is
 * not attached.
 */
val Fragment.onboardingCommonAnalyticsLogger: OnboardingCommonAnalyticsLogger
    get() = getComponent(isDemoMode).provideOnboardingCommonAnalyticsLogger()

/**
 * The !! throws a NullPointerException if nothing was provided for this key, so the component must
 * be in place before any helper here runs.
 */
fun Activity.getComponent(isDemoMode: Boolean): NsaOnboardingCommonComponent = getProvidedComponent<NsaOnboardingCommonComponent>(ComponentKey.from(isDemoMode), isDemoMode)!!

fun Fragment.getComponent(isDemoMode: Boolean): NsaOnboardingCommonComponent = requireActivity().getComponent(isDemoMode)
