package com.privario.cds.backup

import androidx.room.TypeConverter
import java.util.Date

/**
 * [TypeConverter] for converting between a [Date]'s millisecond
 * timestamp and an instance of [Date].
 */
object DateTypeConverter {
    /**
     * Room stores the Date as epoch milliseconds in a Long column.
     */
    @TypeConverter
    fun toTime(date: Date): Long = date.time

    @TypeConverter
    fun fromTime(value: Long): Date = Date(value)
}
