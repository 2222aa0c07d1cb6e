package com.privario.sabretooth.util

/**
 * Given the errors of background work first, so the ones the app handles itself (e.g. by asking
 * the user to sign in again) are not treated as failures of that work.
 */
interface ErrorInterceptor {

    /**
     * Returns true when [throwable] was handled here.
     */
    fun interceptError(throwable: Throwable?): Boolean
}
