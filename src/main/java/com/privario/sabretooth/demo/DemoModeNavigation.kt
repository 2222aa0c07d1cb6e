/*
 * Stores and reads a demo-mode flag as an Intent extra, so it travels with the Intent that starts
 * an Activity; a missing extra, or no current top Activity, reads as false.
 */
package com.privario.sabretooth.demo

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import com.privario.sabretooth.model.ApplicationState

private const val EXTRA_IS_DEMO_MODE = "IS_DEMO_MODE"

val Activity.isDemoMode: Boolean
    get() = intent.getBooleanExtra(EXTRA_IS_DEMO_MODE, false)

fun Intent.setDemoMode(isDemoMode: Boolean): Intent {
    putExtra(EXTRA_IS_DEMO_MODE, isDemoMode)
    return this
}

val Fragment.isDemoMode: Boolean
    get() = requireActivity().isDemoMode

val ApplicationState.isDemoMode: Boolean
    get() = topActivity?.get()?.isDemoMode ?: false
