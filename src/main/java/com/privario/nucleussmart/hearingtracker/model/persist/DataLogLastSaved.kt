/*
 * Room table row holding one saved date per locus; locus is the primary key, so each locus keeps
 * at most one row, and DateTypeConverter stores the date as a Long.
 */
package com.privario.nucleussmart.hearingtracker.model.persist

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.privario.sabretooth.model.Locus
import java.util.Date

@Entity(tableName = "DataLogLastSaved")
@TypeConverters(value = [DateTypeConverter::class])
data class DataLogLastSaved(
    @ColumnInfo(name = "locus")
    @PrimaryKey
    val locus: Locus,

    @ColumnInfo(name = "dateSaved")
    val dateSaved: Date
)
