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
 * Intended to be used to control date, time values either for debugging or testing.
 *
 * Defaults to real time values and can be overridden to function as a mock/debug object for the
 * desired values.
 *
 */
class DebugFrameworkDependency : FrameworkDependency {

    /**
     * When set, each of these is returned as is instead of the current value, freezing that clock.
     * Null falls back to the real clock. The advance fields below do not apply to them.
     */
    var debugInstant: Instant? = null
    var debugLocalDate: LocalDate? = null
    var debugLocalDateTime: LocalDateTime? = null
    var debugOffsetDateTime: OffsetDateTime? = null

    /**
     * Offsets are added on every read, so changing one shifts all later readings. Millisecond and
     * nanosecond offsets are separate and can disagree.
     */
    override val elapsedRealtime: Long
        get() = SystemClock.elapsedRealtime() + elapsedRealtimeToAdvance

    override val elapsedRealtimeNanos: Long
        get() = SystemClock.elapsedRealtimeNanos() + elapsedRealtimeNanosToAdvance

    override val date: Date
        get() {
            // A new Date per read, so the offset never accumulates. For example, 60000 puts every
            // read one minute ahead.
            return Date().apply {
                time += millisecondsToAdvance
            }
        }

    override val instantNow: Instant
        get() = debugInstant ?: Instant.now()

    override val localDateNow: LocalDate
        get() = debugLocalDate ?: LocalDate.now()

    override val localDateTimeNow: LocalDateTime
        get() = debugLocalDateTime ?: LocalDateTime.now()

    override val offsetDateTimeNow: OffsetDateTime
        get() = debugOffsetDateTime ?: OffsetDateTime.now()

    /**
     * Allows you to advance milliseconds from the value received from SystemClock.elapsedRealtime.
     * This is intended to allow for debugging or testing.
     */
    var elapsedRealtimeToAdvance:Long = 0L

    /**
     * Allows you to advance nanoseconds from the value received from SystemClock.elapsedRealtimeNanos.
     * This is intended to allow for debugging or testing.
     */
    var elapsedRealtimeNanosToAdvance: Long = 0L

    /**
     * Allows you to advance milliseconds from the value returned by date.
     * This is intended to allow for debugging or testing.
     */
    var millisecondsToAdvance: Long = 0

}
