/*
 * Room converter pair mapping Date to epoch milliseconds and back, so Date columns are stored as
 * Long.
 */
package com.privario.nucleussmart.hearingtracker.model.persist

import androidx.room.TypeConverter
import java.util.Date

object DateTypeConverter {
    @TypeConverter
    fun toTime(date: Date): Long = date.time

    @TypeConverter
    fun fromTime(value: Long): Date = Date(value)
}
