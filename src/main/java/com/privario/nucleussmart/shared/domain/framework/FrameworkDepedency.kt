/*
 * Builds Calendar values and elapsed-second counts from the current time that a
 * FrameworkDependency reports.
 */
package com.privario.nucleussmart.shared.domain.framework

import java.time.Year
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

val FrameworkDependency.calendar: Calendar
    get() = Calendar.getInstance().apply { time = Date.from(instantNow) }

fun FrameworkDependency.getNow(timeZone: TimeZone): Calendar = Calendar.getInstance(timeZone).apply {
    time = date
}

fun FrameworkDependency.getUtcSecondsSinceYear(year: Int): Long {
    val deviceUtcInstant = instantNow
    // Midnight UTC on the first day of the year; the result turns negative if that year starts
    // after the current instant.
    val utcYearInstant = Year.of(year).atDay(1).atStartOfDay().toInstant(ZoneOffset.UTC)
    return deviceUtcInstant.epochSecond - utcYearInstant.epochSecond
}
