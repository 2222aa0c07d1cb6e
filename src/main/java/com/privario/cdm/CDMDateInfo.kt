package com.privario.cdm

import java.util.Date
import java.util.TimeZone

/**
 * Basic utility class to make moving around Date + TimeZone less painful
 */
data class CDMDateInfo(

    /**
     * Date for stored date
     */
    val date: Date,

    /**
     * Time Zone corresponding tothe stored time zone
     */
    val timeZone: TimeZone
) : Comparable<CDMDateInfo> {
    /**
     * Orders by instant alone, so values in different time zones can compare as 0 while equals is
     * false.
     */
    override fun compareTo(other: CDMDateInfo) =
        date.time.compareTo(other.date.time)
}
