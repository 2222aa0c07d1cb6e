/*
 * Declares the current-time readings, as Date, Instant and java.time values plus elapsed counters,
 * that the time extensions build their results from.
 */
package com.privario.nucleussmart.shared.domain.framework

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.util.Date

@Suppress("TooManyFunctions")
interface FrameworkDependency {

    val date: Date

    val elapsedRealtime: Long

    val elapsedRealtimeNanos: Long

    val offsetDateTimeNow: OffsetDateTime

    val instantNow: Instant

    val localDateNow: LocalDate

    val localDateTimeNow: LocalDateTime
}
