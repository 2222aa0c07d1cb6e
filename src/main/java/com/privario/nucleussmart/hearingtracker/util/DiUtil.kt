/*
 * Gives activities and fragments the hearing tracker component, keyed by whether demo mode is on.
 */
package com.privario.nucleussmart.hearingtracker.util

import android.app.Activity
import androidx.fragment.app.Fragment
import com.privario.nucleussmart.core.util.ComponentKey
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerComponent
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.util.getProvidedComponent

internal fun Activity.getComponent(): HearingTrackerComponent {
    // The non-null assertion throws if no component is provided for the current demo-mode key.
    return getProvidedComponent<HearingTrackerComponent>(
        ComponentKey.from(isDemoMode),
        isDemoMode
    )!!
}

internal fun Fragment.getComponent(): HearingTrackerComponent {
    // requireActivity throws if the fragment is not attached.
    return requireActivity().getComponent()
}
