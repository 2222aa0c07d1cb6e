package com.privario.nucleussmart.core.util

/**
 * When [isDemoMode] is true, the app is running as a demo app.
 */
data class AppMode(val isDemoMode: Boolean)
