/*
 * Supplies time straight from the platform clocks, with no offsets or overrides. elapsedRealtime
 * and its nanos variant read the monotonic clock since boot. The date and java.time values read
 * wall-clock time in the system default zone.
 */
package com.privario.nucleussmart.shared.services.framework

import android.os.SystemClock
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.util.Date

/**
 *
 * Exposes the wrapped framework time and date values.
 *
 */
class RealFrameworkDependency : FrameworkDependency {

    /**
     * Does not jump when the wall clock is changed, so differences between reads suit interval
     * measurement.
     */
    override val elapsedRealtime: Long
        get() = SystemClock.elapsedRealtime()

    override val elapsedRealtimeNanos: Long
        get() = SystemClock.elapsedRealtimeNanos()

    /**
     * Each read builds a new Date, so callers may mutate it freely.
     */
    override val date: Date
        get() = Date()

    override val instantNow: Instant
        get() = Instant.now()

    override val localDateNow: LocalDate
        get() = LocalDate.now()

    override val localDateTimeNow: LocalDateTime
        get() = LocalDateTime.now()

    override val offsetDateTimeNow: OffsetDateTime
        get() = OffsetDateTime.now()

}
