package com.privario.nucleussmart.settings.util

import android.os.Bundle

import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.ui.fragment.BaseMvpPreferenceFragment
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Shared by the setter and reader below; if the key differs, every fragment reads as connected.
 */
private const val ARG_CONNECTED = "CONNECTED"

/**
 * Whether the current service is in a connected state. True by default, but will be false if the
 * [ARG_CONNECTED] arg was explicitly set to false via the [setIsServiceConnected] extension
 * function before launching or restoring the fragment
 */
fun <V : MvpView, P : Screen.Presenter<V>> BaseMvpPreferenceFragment<V, P>.isServiceConnected() = arguments?.getBoolean(ARG_CONNECTED, true) ?: true

/**
 * Sets the [ARG_CONNECTED] arg to the supplied value.
 */
fun Bundle.setIsServiceConnected(isConnected: Boolean) = apply { putBoolean(ARG_CONNECTED, isConnected) }
