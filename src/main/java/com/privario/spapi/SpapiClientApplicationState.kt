package com.privario.spapi

/**
 * What the app is doing, as far as a SPAPI client cares: it reconnects more eagerly while the app
 * is in the foreground or awake (e.g. the phone is charging).
 */
data class SpapiClientApplicationState(
    val applicationInForeground: Boolean,
    val applicationAwakened: Boolean
) {
    /** Whether the app is in the foreground. */
    fun isForeground(): Boolean = applicationInForeground
}
