package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment

import androidx.test.espresso.IdlingResource
import java.util.concurrent.atomic.AtomicBoolean

/**
 * This is used to indicate to EspressoTests that it needs to wait
 * for the map to be fully loaded before starting the test.
 */
class FindMyProcessorMapIdlingResource : IdlingResource {

    // Holds our callback, we will only support one observer at a time in the test :)
    @Volatile
    private var resourceCallback: IdlingResource.ResourceCallback? = null

    // Indicates whether the map is idle
    private val isIdleNow = AtomicBoolean(true)

    override fun getName(): String = "FindMyProcessorMapIdlingResource"

    override fun isIdleNow(): Boolean = isIdleNow.get()

    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback) {
        // Replaces any earlier callback.
        resourceCallback = callback
    }

    fun setIdleState(idle: Boolean) {
        // The flag is set before notifying, so isIdleNow already returns true when Espresso
        // handles the callback.
        isIdleNow.set(idle)
        if (idle) {
            // Only going idle notifies; going busy is seen when Espresso polls isIdleNow. Skipped
            // if no callback is registered yet.
            resourceCallback?.onTransitionToIdle()
        }
    }
}
