/*
 * Room type converters that store a TimeZoneOffset as its plain millisecond Int and rebuild it
 * from that Int.
 */
package com.privario.nucleussmart.hearingtracker.model.persist

import androidx.room.TypeConverter

object TimeZoneTypeConverter {
    @TypeConverter
    fun fromTimeZoneOffset(offsetInMs: Int) =
        TimeZoneOffset(offsetInMs)

    @TypeConverter
    fun toTimeZoneOffset(offset: TimeZoneOffset) =
        offset.offsetInMs
}
