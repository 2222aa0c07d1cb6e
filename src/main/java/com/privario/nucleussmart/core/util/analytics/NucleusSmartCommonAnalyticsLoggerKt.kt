/*
 * Gives any Context typed access to the app's analytics logger.
 */
package com.privario.nucleussmart.core.util.analytics

import android.content.Context

import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger
import com.privario.sabretooth.util.AnalyticsLoggerProvider

/**
 * Casts twice: the application context must implement AnalyticsLoggerProvider and hold a
 * NucleusSmartAnalyticsLogger, otherwise ClassCastException is thrown.
 */
val Context.analyticsLogger: NucleusSmartAnalyticsLogger
    get() = (applicationContext as AnalyticsLoggerProvider<*>).analyticsLogger as NucleusSmartAnalyticsLogger
