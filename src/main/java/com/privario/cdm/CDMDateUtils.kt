package com.privario.cdm

import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Generates a CDMDate from a Date, using existing date, that's it, keeps absolutely
 * everything else the same including time zone.
 *
 * @property date Date to extract date content from.
 */
fun CDMDate.Companion.fromDate(date: Date): CDMDate =
    fromDate(date, TimeZone.getDefault())

/**
 * Generates a CDMDate from a Date, using existing date, that's it, keeps absolutely
 * everything else the same including time zone.
 *
 * @property date Date to extract date content from.
 * @property timeZone Time zone to extract date from.
 */
fun CDMDate.Companion.fromDate(date: Date, timeZone: TimeZone): CDMDate {
    // Locale.US selects the Gregorian calendar, so YEAR and MONTH do not follow a device locale
    // that uses another calendar system.
    val calendar = Calendar.getInstance(Locale.US).apply {
        // Fields are read in this zone, so one instant can give a different day in another zone.
        this.timeZone = timeZone
        time = date
    }

    // MONTH is zero-based, hence the +1; each part is zero padded. Example: 5 March in year 987
    // gives "0987-03-05". Years above 9999 stay longer than four digits.
    return CDMDate(
        // ISO_8601 format as yyyy-mm-dd
        "${"${calendar.get(Calendar.YEAR)}".padStart(4, '0')}-" +
            "${"${calendar.get(Calendar.MONTH) + 1}".padStart(2, '0')}-" +
            "${calendar.get(Calendar.DAY_OF_MONTH)}".padStart(2, '0')
    )
}

/**
 * Generates a CDMDate from a DateInfo, using existing DateInfo parts, that's it, keeps absolutely
 * everything else the same including time zone.
 *
 * @property dateInfo DateInfo to extract date content from.
 */
fun CDMDate.Companion.fromDateInfo(dateInfo: CDMDateInfo): CDMDate =
    fromDate(dateInfo.date, dateInfo.timeZone)

/**
 * Generates a CDMDate equivalent to right now in the default time zone.
 */
fun CDMDate.Companion.now(): CDMDate =
    fromDate(Date(), TimeZone.getDefault())

/**
 * Generates a CDMDateTime from a Date, using existing date and time, that's it, keeps absolutely
 * everything else the same including time zone.
 *
 * @property date Date to extract timestamp from.
 */
fun CDMDateTime.Companion.fromDate(date: Date): CDMDateTime =
    fromDate(date, TimeZone.getDefault())

/**
 * Generates a CDMDateTime from a Date, using existing date and time, that's it, keeps absolutely
 * everything else the same including time zone.
 *
 * @property date Date to extract timestamp from.
 * @property timeZone Time zone to generate date and time in.
 */
fun CDMDateTime.Companion.fromDate(date: Date, timeZone: TimeZone): CDMDateTime =
    CDMDateTime(CDMDateConverter.toPersist(date, timeZone))

/**
 * Generates a CDMDateTime from a DateInfo, using all existing content, that's it, keeps absolutely
 * everything else the same including time zone.
 *
 * @property dateInfo DateInfo to extract timestamp from.
 */
fun CDMDateTime.Companion.fromDateInfo(dateInfo: CDMDateInfo): CDMDateTime =
    fromDate(dateInfo.date, dateInfo.timeZone)

/**
 * Generates a CDMDateTime equivalent to right now in the default time zone.
 */
fun CDMDateTime.Companion.now(): CDMDateTime =
    fromDate(Date(), TimeZone.getDefault())
