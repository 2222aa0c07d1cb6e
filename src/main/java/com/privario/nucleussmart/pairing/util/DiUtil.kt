/*
 * Gives pairing activities and fragments access to the PairingComponent and its analytics logger.
 * Fragments delegate to their host activity, which looks the component up by a key built from demo
 * mode.
 */
package com.privario.nucleussmart.pairing.util

import android.app.Activity
import androidx.fragment.app.Fragment
import com.privario.nucleussmart.core.util.ComponentKey
import com.privario.nucleussmart.pairing.analytics.PairingAnalyticsLogger
import com.privario.nucleussmart.pairing.di.PairingComponent
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.util.getProvidedComponent

/**
 * Resolves the component again on every access, so it only works while the fragment is attached.
 */
internal val Fragment.analyticsLogger: PairingAnalyticsLogger
    get() = getComponent().providePairingAnalyticsLogger()

/**
 * Returns the [PairingComponent] provided for this activity, taking demo mode into account.
 */
internal fun Activity.getComponent(): PairingComponent {
    // A null lookup result makes the !! throw, so a component must already be provided for the
    // current demo-mode key.
    return getProvidedComponent<PairingComponent>(
        ComponentKey.from(isDemoMode),
        isDemoMode
    )!!
}

internal val Activity.analyticsLogger: PairingAnalyticsLogger
    get() = getComponent().providePairingAnalyticsLogger()

/**
 * Returns the [PairingComponent] of the hosting activity.
 */
internal fun Fragment.getComponent(): PairingComponent {
    // requireActivity throws IllegalStateException when the fragment is not attached to an
    // activity.
    return requireActivity().getComponent()
}
