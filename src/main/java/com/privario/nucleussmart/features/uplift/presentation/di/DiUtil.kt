/*
 * Looks up the uplift presentation component, keyed by the demo mode flag, so activities and their
 * fragments share one lookup.
 */
package com.privario.nucleussmart.features.uplift.presentation.di

import android.app.Activity

import androidx.fragment.app.Fragment

import com.privario.nucleussmart.core.util.ComponentKey
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.util.getProvidedComponent

fun Activity.getComponent(): UpliftPresentationComponent =
    getProvidedComponent<UpliftPresentationComponent>(
        ComponentKey.from(isDemoMode),
        isDemoMode
    )!!

/**
 * Uses the host activity's component, and throws if the fragment is not attached.
 */
fun Fragment.getComponent(): UpliftPresentationComponent =
    requireActivity().getComponent()
