/*
 * Converts between RFC3339 date-time strings and Date plus TimeZone pairs. A single compiled
 * pattern drives both toDateInfo and toTimeZone, and the GROUP constants name its numbered groups.
 * readTimeZone turns the offset groups into a fixed-offset zone. toPersist goes the other way,
 * always writing milliseconds and a numeric offset.
 */
package com.privario.cdm

import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern

internal object CDMDateConverter {

    /**
     * Group numbers count opening brackets in rfc3339Pattern, so changing the pattern's brackets
     * means renumbering these.
     */
    private const val GROUP_YEAR = 1
    private const val GROUP_MONTH = 2
    private const val GROUP_DAY = 3
    private const val GROUP_HOUR = 4
    private const val GROUP_MINUTE = 5
    private const val GROUP_SECOND = 6
    private const val GROUP_MILLIS = 7
    private const val GROUP_TZ_FULL = 8
    private const val GROUP_TZ_SIGN = 9
    private const val GROUP_TZ_HOURS = 10
    private const val GROUP_TZ_MINUTES = 11

    /**
     * The fraction group keeps its leading dot and holds one to three digits; the offset is either
     * Z or a sign, two hour digits, an optional colon and two minute digits, so "+1000" matches as
     * well as "+10:00".
     */
    private val rfc3339Pattern = Pattern.compile(
        "(\\d\\d\\d\\d)-(\\d\\d)-(\\d\\d)" +
            "$TIME_SEPARATOR" +
            "(\\d\\d):(\\d\\d):(\\d\\d)" +
            "(\\.\\d{1,3})?" +
            "($ZULU_TIMEZONE|([+\\-])(\\d\\d):?(\\d\\d))"
    )

    /**
     * RFC3339 compliant.
     *
     * @throws IllegalArgumentException if the date cannot be parsed.
     */
    fun toDateInfo(s: String, calendar: Calendar): CDMDateInfo {

        // matches() requires the whole string to fit the pattern, so trailing text is rejected
        // too.
        val dateTimeMatcher = rfc3339Pattern.matcher(s)

        return if (dateTimeMatcher.matches()) {
            val year = dateTimeMatcher.group(GROUP_YEAR).toInt()
            val month = dateTimeMatcher.group(GROUP_MONTH).toInt()
            val day = dateTimeMatcher.group(GROUP_DAY).toInt()
            val hour = dateTimeMatcher.group(GROUP_HOUR).toInt()
            val minute = dateTimeMatcher.group(GROUP_MINUTE).toInt()
            val second = dateTimeMatcher.group(GROUP_SECOND).toInt()
            // The fraction is padded and trimmed to three digits: ".7" becomes ".700", then "700";
            // ".789" gives 789; with no fraction, millis is 0.
            val millis = dateTimeMatcher.group(GROUP_MILLIS)
                ?.padEnd(4, '0')
                ?.substring(1, 4)
                ?.toInt()
                ?: 0
            val timeZone: TimeZone = readTimeZone(dateTimeMatcher)

            // The caller's calendar is changed; its zone is set before the fields so they are read
            // as local time at the parsed offset.
            calendar.timeZone = timeZone
            // Calendar months count from zero, hence month - 1.
            calendar.set(year, month - 1, day, hour, minute, second)
            calendar.set(Calendar.MILLISECOND, millis)
            CDMDateInfo(calendar.time, timeZone)
        } else {
            throw IllegalArgumentException(
                "Unrecognised date/timezone format. " +
                    "Expected RFC3339 format (e.g. \"2018-01-02T12:34:56.789+10:00\")."
            )
        }
    }

    fun toPersist(date: Date, timeZone: TimeZone): String {

        // A fresh calendar in the given zone splits the instant into local fields.
        val dateTime = Calendar.getInstance(Locale.US).apply {
            this.timeZone = timeZone
            this.time = date
        }
        val year: Int = dateTime.get(Calendar.YEAR)
        // Converts back from zero-based Calendar months to 1 to 12.
        val month: Int = dateTime.get(Calendar.MONTH) + 1
        val day: Int = dateTime.get(Calendar.DAY_OF_MONTH)
        val hour: Int = dateTime.get(Calendar.HOUR_OF_DAY)
        val minute: Int = dateTime.get(Calendar.MINUTE)
        val second: Int = dateTime.get(Calendar.SECOND)
        val millis = dateTime.get(Calendar.MILLISECOND)
        // The offset is taken at this instant, so a zone with daylight saving yields its offset
        // for that date.
        val timeZoneOffset: Int = timeZone.getOffset(dateTime.time.time)
        val timeZoneSign = if (timeZoneOffset < 0) "-" else "+"
        val timeZoneHours: TimeUnit = TimeUnit.MILLISECONDS
        val offset = getAbsoluteValue(timeZoneOffset).toLong()
        val hours = timeZoneHours.toHours(offset)
        // The absolute offset is split into hours and leftover minutes: -19800000 ms gives sign
        // "-", 5 hours and 330 % 60 = 30 minutes, written as "-05:30".
        val timeZoneMinutes = timeZoneHours.toMinutes(offset) % TimeUnit.HOURS.toMinutes(1L)

        // UTC comes out as "+00:00" rather than "Z", and milliseconds are always written with
        // three digits.
        return year.toString().padStart(4, '0') +
                "-" +
                month.toString().padStart(2, '0') +
                "-" +
                day.toString().padStart(2, '0') +
                TIME_SEPARATOR +
                hour.toString().padStart(2, '0') +
                ":" +
                minute.toString().padStart(2, '0') +
                ":" +
                second.toString().padStart(2, '0') +
                "." +
                millis.toString().padStart(3, '0') +
                timeZoneSign +
                hours.toString().padStart(2, '0') +
                ":" +
                timeZoneMinutes.toString().padStart(2, '0')
    }

    /**
     * Returns the parsed [TimeZone] of the given date [String].
     *
     * @throws IllegalArgumentException if no timezone can be parsed from the date.
     */
    fun toTimeZone(s: String): TimeZone {
        val dateTimeMatcher = rfc3339Pattern.matcher(s)
        return if (dateTimeMatcher.matches()) {
            readTimeZone(dateTimeMatcher)
        } else {
            throw IllegalArgumentException(
                "Unrecognised date/timezone format. " +
                        "Expected RFC3339 format (e.g. \"2018-01-02T12:34:56.789+10:00\")."
            )
        }
    }

    private fun readTimeZone(matcher: Matcher): TimeZone {
        // Z gives a zero offset; any other offset is the sign times hours plus minutes in
        // milliseconds, so "+10:00" gives 36000000 and "-05:30" gives -19800000.
        return if (matcher.group(GROUP_TZ_FULL) == ZULU_TIMEZONE) {
            SimpleTimeZone(0, "UTC+00:00") // UTC timezone.
        } else {
            val tzSign = if (matcher.group(GROUP_TZ_SIGN) == "+") 1 else -1
            val tzHours = matcher.group(GROUP_TZ_HOURS).toLong()
            val tzMinutes = matcher.group(GROUP_TZ_MINUTES).toLong()
            val offSet =
                TimeUnit.HOURS.toMillis(tzHours) + TimeUnit.MINUTES.toMillis(tzMinutes)
            SimpleTimeZone(
                tzSign * offSet.toInt(),
                "UTC" + tzSign * tzHours + ":" + tzMinutes
            )
        }
    }

    /**
     * Parses the given RFC3339 format date [String] and returns the result of [read].
     *
     * @throws IllegalArgumentException if the date is not a valid RFC3339 date string.
     */
    private inline fun <A> matchRfc3339(dateString: String, crossinline read: (Matcher) -> A): A {
        val dateTimeMatcher = rfc3339Pattern.matcher(dateString)
        return if (dateTimeMatcher.matches()) {
            read(dateTimeMatcher)
        } else {
            throw IllegalArgumentException(
                "Unrecognised date/timezone format. " +
                        "Expected RFC3339 format (e.g. \"2018-01-02T12:34:56.789+10:00\")."
            )
        }
    }

    private fun getAbsoluteValue(value: Int) = if (value < 0) -value else value

    private const val TIME_SEPARATOR = "T"
    private const val ZULU_TIMEZONE = "Z"
}
