package com.privario.cds.backup

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import java.util.Date

/**
 * Represents a CDS backup record in sqlite, which just
 * stores information about the last known document owner that
 * was backed up, its sequence number, and the timestamp of
 * when it was backed up.
 */
@Entity(tableName = CdsBackupRecord.TABLE_NAME)
@TypeConverters(DateTypeConverter::class)
data class CdsBackupRecord(
    @ColumnInfo(name = "cdsOwner") @PrimaryKey val cdsOwner: String,
    @ColumnInfo(name = "sequence") val sequenceNumber: Long,
    @ColumnInfo(name = "timestamp") val timestamp: Date,
){
    companion object {
        const val TABLE_NAME = "CdsBackupRecord"
    }
}
