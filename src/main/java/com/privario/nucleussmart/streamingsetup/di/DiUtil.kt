/*
 * Extension properties let a Fragment or Activity reach the streaming-setup component. Fragment
 * lookups go through the host activity, and each analyticsLogger read fetches the logger from the
 * component again.
 */
package com.privario.nucleussmart.streamingsetup.di

import android.app.Activity
import androidx.fragment.app.Fragment
import com.privario.nucleussmart.core.util.ComponentKey
import com.privario.nucleussmart.streamingsetup.analytics.StreamingSetupAnalyticsLogger
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.util.getProvidedComponent

/**
 * requireActivity throws while the fragment is detached, so read this only when it is attached to
 * an activity.
 */
val Fragment.component: StreamingSetupComponent
    get() = requireActivity().component

val Fragment.analyticsLogger: StreamingSetupAnalyticsLogger
    get() = component.provideStreamingSetupAnalyticsLogger()

val Activity.component: StreamingSetupComponent
    get() {
        // The same isDemoMode value builds the key and is passed to the lookup.
        val componentKey = ComponentKey.from(isDemoMode)

        val providedComponent = getProvidedComponent<StreamingSetupComponent>(
            componentKey,
            isDemoMode
        )
        // If no component is provided for the key, this throws NullPointerException, so the
        // component must be registered before any screen reads it.
        return providedComponent!!
    }

val Activity.analyticsLogger: StreamingSetupAnalyticsLogger
    get() = component.provideStreamingSetupAnalyticsLogger()
