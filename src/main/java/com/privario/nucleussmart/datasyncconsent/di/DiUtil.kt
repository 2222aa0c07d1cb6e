package com.privario.nucleussmart.datasyncconsent.di

import android.app.Activity

import androidx.fragment.app.Fragment

import com.privario.nucleussmart.core.util.ComponentKey
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.util.getProvidedComponent

/**
 * Gets the provided [DataSyncConsentComponent] for this [Activity].
 */
fun Activity.getComponent(): DataSyncConsentComponent {
    // The lookup key comes from demo mode. Throws if no component was provided for that key.
    return getProvidedComponent<DataSyncConsentComponent>(ComponentKey.from(isDemoMode), isDemoMode)!!
}

/**
 * Gets the provided [DataSyncConsentComponent] for this [Fragment].
 */
fun Fragment.getComponent(): DataSyncConsentComponent {
    // Throws if the fragment is not attached to an activity.
    return requireActivity().getComponent()
}
