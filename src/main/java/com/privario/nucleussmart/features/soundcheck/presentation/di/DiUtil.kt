/*
 * Gives activities and fragments access to the Sound Check presentation component and its
 * analytics logger. A fragment resolves through its host activity, and the activity looks up the
 * component provided under a key derived from demo mode.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.di

import android.app.Activity
import androidx.fragment.app.Fragment
import com.privario.nucleussmart.core.util.ComponentKey
import com.privario.nucleussmart.features.soundcheck.presentation.analytics.SoundCheckAnalyticsLogger
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.util.getProvidedComponent

/**
 * The getter looks the component up again on every access and does not keep a reference to it.
 */
internal val Fragment.analyticsLogger: SoundCheckAnalyticsLogger
    get() = getComponent().provideSoundCheckAnalyticsLogger()

/**
 * Demo and normal mode use different keys, and the !! throws NullPointerException if no component
 * has been provided for the current mode.
 */
internal fun Activity.getComponent(): SoundCheckPresentationComponent =
        getProvidedComponent<SoundCheckPresentationComponent>(
                ComponentKey.from(isDemoMode),
                isDemoMode)!!

internal val Activity.analyticsLogger: SoundCheckAnalyticsLogger
    get() = this.getComponent().provideSoundCheckAnalyticsLogger()

/**
 * requireActivity throws IllegalStateException when the fragment is not attached, so this can only
 * be called while it has a host activity.
 */
internal fun Fragment.getComponent(): SoundCheckPresentationComponent =
        requireActivity().getComponent()
