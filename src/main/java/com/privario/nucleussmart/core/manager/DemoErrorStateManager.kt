package com.privario.nucleussmart.core.manager

/**
 * Implementation of [ErrorStateManager], used for Demo mode,
 * which does not need to handle real error states for Atlas connection.
 */
class DemoErrorStateManager : ErrorStateManager {

    override fun onNetworkReconnected() {
        // No operation
    }

    /**
     * Returns false for every error, null included, so nothing is treated as consumed.
     */
    override fun consumeError(throwable: Throwable?): Boolean {
        return false
    }

    override fun onAtlasLoginRequired() {
        // No operation
    }

    override fun onSuccessfulAtlasLogin() {
        // No operation
    }
}
