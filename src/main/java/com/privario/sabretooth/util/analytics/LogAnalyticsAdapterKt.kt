@file:JvmName("LogAnalyticsAdapterKt")

package com.privario.sabretooth.util.analytics

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Return the [LogAnalyticsAdapter] file name.
 * The date format string used is "yyMMdd-hh" and the extension is ".txt".
 */
val analyticsLogFileName: String
    get() = run {
        val currentTime = System.currentTimeMillis()
        // hh is 12-hour, so 9 AM and 9 PM of the same day share a file name.
        val suffix = SimpleDateFormat("yyMMdd-hh", Locale.US)
                .format(currentTime)

        "analytic-$suffix.txt"
    }
