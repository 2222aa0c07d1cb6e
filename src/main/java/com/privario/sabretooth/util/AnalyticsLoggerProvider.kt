package com.privario.sabretooth.util

/**
 * Gives the app's analytics logger (implemented by the Application).
 */
interface AnalyticsLoggerProvider<L : Any> {

    val analyticsLogger: L
}
