package com.privario.sabretooth.util

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher

/**
 * Runs the back press fallback, essentially calling [OnBackPressedDispatcher.onBackPressed] followed
 * by re-enabling the callback.
 *
 * NOTE: [isEnabled] will be temporarily set to `false` during the execution.
 */
context(callback: OnBackPressedCallback)
fun OnBackPressedDispatcher.runFallback() {
    // Disabling first stops the dispatcher from routing this press back into the same callback,
    // which would recurse.
    callback.isEnabled = false
    onBackPressed()
    callback.isEnabled = true
}
