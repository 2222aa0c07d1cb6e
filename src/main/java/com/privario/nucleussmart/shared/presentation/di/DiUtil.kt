/*
 * Picks which SharedServicesComponent a screen uses: the demo one when demo mode is on, otherwise
 * the real one. Fragments defer to their host activity, and activities read the global isDemoMode
 * flag before calling the Context variant.
 */
package com.privario.nucleussmart.shared.presentation.di

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.privario.nucleussmart.shared.services.di.component.SharedServicesComponent
import com.privario.nucleussmart.shared.services.di.component.demoSharedServicesComponent
import com.privario.nucleussmart.shared.services.di.component.realSharedServicesComponent
import com.privario.sabretooth.demo.isDemoMode

fun Activity.getSharedServicesComponent() : SharedServicesComponent =
    getSharedServicesComponent(isDemoMode)

/**
 * requireActivity throws if the fragment is not attached, so call this only while attached.
 */
fun Fragment.getSharedServicesComponent() : SharedServicesComponent =
    requireActivity().getSharedServicesComponent()

/**
 * Returns the demo or the real [SharedServicesComponent] depending on [isDemoMode].
 */
fun Context.getSharedServicesComponent(isDemoMode: Boolean) : SharedServicesComponent =
    if (isDemoMode) {
        demoSharedServicesComponent
    } else {
        realSharedServicesComponent
    }
