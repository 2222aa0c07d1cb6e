/*
 * Builds sibling URLs from a file URL and normalises dates to midnight UTC for formatting and
 * parsing. Failures come back as null, and date failures are also logged.
 */
package com.privario.nucleussmart.core.util

import com.privario.common.util.SLog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

fun String.createRelativeUrl(fileUrl: String): String? {
    return try {
        extractBaseUrl()
            ?.let { "$it/${fileUrl.trimStart('/')}" }
    } catch (e: Exception) {
        null
    }
}

fun String.extractBaseUrl(): String? {
    return try {
        "^(.+://.+)/.+?\$".toRegex().matchEntire(this)?.groupValues?.get(1)
    } catch (e: Exception) {
        null
    }
}

fun Date.fixAndFormatDate(pattern: String = "dd/MM/yyyy"): String? {
    return try {
        val calendar = Calendar.getInstance()
        calendar.time = this

        // Only the year and day-of-year are copied from the local calendar into a UTC calendar
        // zeroed to midnight, so the local calendar day is kept while the time is dropped.
        val fixedDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        fixedDate[Calendar.MILLISECOND] = 0
        fixedDate[Calendar.SECOND] = 0
        fixedDate[Calendar.MINUTE] = 0
        fixedDate[Calendar.HOUR_OF_DAY] = 0
        fixedDate[Calendar.DAY_OF_YEAR] = calendar[Calendar.DAY_OF_YEAR]
        fixedDate[Calendar.YEAR] = calendar[Calendar.YEAR]

        SimpleDateFormat(pattern).format(fixedDate.time)
    } catch (e: Exception) {
        SLog.w("Exception formatting date: ", e)
        null
    }
}

fun String.parseAndFixDate(pattern: String = "dd/MM/yyyy"): Date? {
    return try {
        val parsedDate = SimpleDateFormat(pattern).parse(this)

        parsedDate?.let { date ->
            val calendar = Calendar.getInstance()
            calendar.time = date

            // Applies the same day-only normalisation as fixAndFormatDate to the parsed date.
            val fixedDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            fixedDate[Calendar.MILLISECOND] = 0
            fixedDate[Calendar.SECOND] = 0
            fixedDate[Calendar.MINUTE] = 0
            fixedDate[Calendar.HOUR_OF_DAY] = 0
            fixedDate[Calendar.DAY_OF_YEAR] = calendar[Calendar.DAY_OF_YEAR]
            fixedDate[Calendar.YEAR] = calendar[Calendar.YEAR]

            fixedDate.time
        }
    } catch (e: Exception) {
        SLog.w("Exception parsing date: ", e)
        null
    }
}
