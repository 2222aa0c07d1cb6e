/*
 * Resolves the bonding-consent DI component from the hosting activity, keyed by demo mode, and
 * derives the analytics logger from it.
 */
package com.privario.nucleussmart.bondingconsent.util

import androidx.fragment.app.Fragment
import com.privario.nucleussmart.bondingconsent.analytics.BondingConsentAnalyticsLogger
import com.privario.nucleussmart.bondingconsent.di.BondingConsentComponent
import com.privario.nucleussmart.core.util.ComponentKey
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.util.getProvidedComponent

internal fun Fragment.getComponent(): BondingConsentComponent {
    val providedComponent = requireActivity().getProvidedComponent<BondingConsentComponent>(ComponentKey.from(isDemoMode), isDemoMode)
    // Throws a NullPointerException if the activity provides no component for this key.
    return providedComponent!!
}

/**
 * Resolves the component again on every call.
 */
internal fun Fragment.getAnalyticsLogger(): BondingConsentAnalyticsLogger {
    return getComponent().provideBondingConsentAnalyticsLogger()
}
