/*
 * Converts between LocalDate, Date and Calendar through an Instant, defaulting to the system zone.
 */
package com.privario.nucleussmart.shared.domain

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.Date

fun LocalDate.isGreaterThanOrEqualTo(otherDate: LocalDate) =
    this.isAfter(otherDate) || this.isEqual(otherDate)

fun LocalDate.toCalendar(zoneId: ZoneId = ZoneId.systemDefault()): Calendar {
    return Calendar.getInstance().apply {
        this.time = this@toCalendar.toDate(zoneId)
    }
}

/**
 * Maps to the instant of midnight at the start of that day in zoneId.
 */
fun LocalDate.toDate(zoneId: ZoneId = ZoneId.systemDefault()): Date =
    Date.from(ZonedDateTime.of(this, LocalTime.MIDNIGHT, zoneId).toInstant())

/**
 * Always uses the system default zone, so it round-trips toDate only when toDate used that zone.
 */
fun Date.toLocalDate(): LocalDate =
    this.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

fun Calendar.toLocalDate(): LocalDate =
    this.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
