/*
 * Extension helpers that get this feature's dependency component from the hosting activity, using
 * a key chosen by whether demo mode is on. Fragments go through their activity, so they throw if
 * the fragment is not attached. Analytics loggers are fetched through the resolved component on
 * every property read.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.util

import android.app.Activity

import androidx.fragment.app.Fragment

import com.privario.nucleussmart.core.di.NsaCoreComponent
import com.privario.nucleussmart.core.util.ComponentKey
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorAnalyticsLogger
import com.privario.nucleussmart.features.findmyprocessor.presentation.di.FindMyProcessorComponent
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.util.getProvidedComponent

/**
 * The !! throws a NullPointerException when no component is provided for the current demo or
 * non-demo key.
 */
internal fun Activity.getComponent(): FindMyProcessorComponent {
    return getProvidedComponent(
        key = ComponentKey.from(isDemoMode),
        isDemo = isDemoMode
    )!!
}

internal val Activity.analyticsLogger: FindMyProcessorAnalyticsLogger
    get() = getComponent().provideFindMyProcessorAnalyticsLogger()

internal fun Fragment.getComponent(): FindMyProcessorComponent {
    return requireActivity().getComponent()
}

internal fun Fragment.getNsaComponent(): NsaCoreComponent {
    // The demo mode flag is taken from the fragment, the component from its activity
    return requireActivity().getProvidedComponent(
        key = ComponentKey.from(isDemoMode),
        isDemo = isDemoMode
    )!!
}

internal val Fragment.analyticsLogger: FindMyProcessorAnalyticsLogger
    get() = getComponent().provideFindMyProcessorAnalyticsLogger()
