/*
 * Converts between RFC3339-style timestamp text and java.time values. parse and toTimeZone both
 * pass through matchRfc3339, which checks the input against one pattern and then reads capture
 * groups by the GROUP_ index constants. readTimeZone turns the offset groups into a ZoneOffset.
 * toPersist goes the other way and always writes three millisecond digits and a numeric offset
 * with a colon, so UTC comes out as "+00:00" rather than "Z".
 */
package com.privario.nsapi

import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.jetbrains.annotations.Contract

object Rfc3339DateConverter {
  // The following documentation refers to the regular expression below:

  // Regex_Key : Regex breakdown
  // (\d\d\d\d)-(\d\d)-(\d\d)T(\d\d):(\d\d):(\d\d): Match the date and time part of the pattern
  // (\.\d{1,3})? : Match optional milliseconds value
  // (Z|([+\-])(\d\d):?(\d\d)) : Match the timezone part of the pattern
  //                            : e.g. Z, -02:30, +0330 etc.
  private val rfc3339Pattern =
      Pattern.compile("(\\d\\d\\d\\d)-(\\d\\d)-(\\d\\d)T(\\d\\d):(\\d\\d):(\\d\\d)(\\.\\d{1,3})?(Z|([+\\-])(\\d\\d):?(\\d\\d))")

  private fun Int.absoluteValue() = if (this < 0) -this else this

  private fun <A> matchRfc3339(s: String, read: Matcher.() -> A): A {
    // Rejects any input that is not a full RFC3339 date-time
    val matcher = rfc3339Pattern.matcher(s)
    // matches() must cover the whole string, so trailing text also fails; on failure require
    // throws IllegalArgumentException with this message.
    require(matcher.matches()) {
      "Unrecognised date/timezone format. Expected RFC3339 format (e.g. \"2018-01-02T12:34:56.789+10:00\")."
    }

    return matcher.read()
  }

  private fun Matcher.readTimeZone(): ZoneOffset {
    // A '+' sign keeps the offset positive, '-' negates it
    val sign = when (group(GROUP_TZ_SIGN)) {
      "+" -> 1
      else -> -1
    }

    val zuluTimezone = group(GROUP_TZ_FULL)
    // For "Z" the sign and digit groups are null, so the sign worked out above goes unused and a
    // zero offset is returned.
    return if (zuluTimezone == ZULU_TIMEZONE) {
      val utc = ZoneOffset.ofHoursMinutes(0, 0)
      utc
    } else {
      val hours = group(GROUP_TZ_HOURS).toInt()
      val minutes = group(GROUP_TZ_MINUTES).toInt()
      // The sign is applied to hours and minutes together, e.g. "-02:30" gives ofHoursMinutes(-2,
      // -30), which keeps both parts on the same side of zero.
      ZoneOffset.ofHoursMinutes(sign * hours, sign * minutes)
    }
  }

  /**
   * Zero-pads a whole number to the given width, e.g. 7 at width 2 becomes "07"; Locale.ROOT keeps
   * the digits ASCII.
   */
  private fun Any.formatNumber(totalLength: Int): String =
      String.format(Locale.ROOT, "%0${totalLength}d", this)

  fun parse(s: String) =
      matchRfc3339(s) {
        // Group 7 keeps its leading dot: ".5" is padded to ".500", cut to "500" and multiplied to
        // 500,000,000 nanoseconds; if the group is absent the nanoseconds are 0. Out-of-range
        // fields such as month 13 make OffsetDateTime.of throw.
        OffsetDateTime.of(
          group(GROUP_YEAR).toInt(), // year
          group(GROUP_MONTH).toInt(), // month
          group(GROUP_DAY).toInt(), // day
          group(GROUP_HOUR).toInt(), // hour
          group(GROUP_MINUTE).toInt(), // minute
          group(GROUP_SECOND).toInt(), // second
          group(GROUP_MILLIS)?.padEnd(4, '0')?.substring(1, 4)?.toInt()?.times(1000 * 1000)
              ?: 0, // nanosecond
          readTimeZone(),
        )
      }

  @Contract(pure = true)
  fun toPersist(date: OffsetDateTime): String {
    val year = date.year.formatNumber(4)
    val month = date.monthValue.formatNumber(2)
    val day = date.dayOfMonth.formatNumber(2)
    val hrs = date.hour.formatNumber(2)
    val min = date.minute.formatNumber(2)
    val sec = date.second.formatNumber(2)
    // Sub-millisecond precision is dropped, e.g. 123,456,789 ns is written as "123".
    val milliSeconds = TimeUnit.NANOSECONDS
        .toMillis(date.nano.toLong())
        .formatNumber(3)
    val sign = if (date.offset.totalSeconds < 0) "-" else "+"
    val offsetUnsigned = date.offset.totalSeconds.absoluteValue().toLong()
    val unit = TimeUnit.SECONDS
    // Worked example: an offset of -9000 s becomes 9000, which is 2 hours and 150 % 60 = 30
    // minutes, so the output is "-02:30". Any leftover seconds in the offset are lost.
    val (hh, mm) = unit.toHours(offsetUnsigned) to unit.toMinutes(offsetUnsigned) % TimeUnit.HOURS.toMinutes(1L)
    val time = hh.formatNumber(2) to mm.formatNumber(2)

    return "$year-$month-$day$TIME_SEPARATOR$hrs:$min:$sec.$milliSeconds$sign${time.first}:${time.second}"
  }

  fun toTimeZone(s: String) = matchRfc3339(s) { readTimeZone() }

  @Suppress("MagicNumber", "MemberVisibilityCanBePrivate")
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

  private const val TIME_SEPARATOR = "T"
  private const val ZULU_TIMEZONE = "Z"
}
