/*
 * Defines the Room row for one stored log: the raw log schema and entry bytes, plus the user,
 * device, firmware and implant they came from and when they were captured. The two companion
 * factories are the normal way to build a row. Each gives it a fresh id and stamps the current
 * time with the local zone offset, and the implant and sound-processor kinds differ only in type
 * and device-configuration ids. equals and hashCode are written out so the two byte-array columns
 * count by content.
 */
package com.privario.nucleussmart.hearingtracker.model.persist

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.privario.sabretooth.model.Locus
import java.util.Date
import java.util.TimeZone
import java.util.UUID

/**
 * DataLog class to represent the DataLog table.
 */
@Entity(tableName = DataLog.TABLE_NAME)
@TypeConverters(
    DateTypeConverter::class,
    TimeZoneTypeConverter::class
)
/**
 * The logType column's SQL default of IMPLANT applies only at the database level, for example to
 * rows that predate the column; the Kotlin constructor still needs logType passed in.
 * uploadAttempts starts at 0 when omitted.
 */
data class DataLog(
    // Association fields
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: UUID,
    @ColumnInfo(name = "belongsTo")
    val belongsTo: UUID,

    // Additional metadata
    @ColumnInfo(name = "refUser")
    val refUser: UUID,
    @ColumnInfo(name = "locus")
    val locus: Locus,
    @ColumnInfo(name = "firmwareVersion")
    val firmwareVersion: String,
    @ColumnInfo(name = "refFirmware")
    val refFirmware: UUID,
    @ColumnInfo(name = "refDevice")
    val refDevice: UUID,
    @ColumnInfo(name = "refImplant")
    val refImplant: UUID,
    @ColumnInfo(name = "timestamp")
    val timestamp: Date,
    // Time zone offset at time of data log creation
    @ColumnInfo(name = "timestampTimeZoneOffset")
    val timestampTimeZoneOffset: TimeZoneOffset,
    @ColumnInfo(name = "rawLogSchema")
    val rawLogSchema: ByteArray,
    @ColumnInfo(name = "rawLogEntry")
    val rawLogEntry: ByteArray,
    @ColumnInfo(name = "appVersion")
    val appVersion: String,
    @ColumnInfo(name = "uploadAttempts")
    val uploadAttempts: Int = 0,
    @ColumnInfo(name = "logType", defaultValue = "IMPLANT")
    val logType: DataLogType,
    @ColumnInfo(name = "deviceConfigIdOwner")
    val deviceConfigurationIdOwner: UUID?,
    @ColumnInfo(name = "deviceConfigIdOwned")
    val deviceConfigurationIdOwned: UUID?
) {
    // Byte arrays are compared by content.
    override fun equals(other: Any?): Boolean {
        // Same reference is equal without checking any fields.
        if (this === other) return true
        // A null other gives a null javaClass here, so it returns false. Any other runtime class,
        // subclasses included, is never equal.
        if (javaClass != other?.javaClass) return false

        // Smart cast so that the other row's fields can be read below.
        other as DataLog

        if (id != other.id) return false
        if (belongsTo != other.belongsTo) return false
        if (refUser != other.refUser) return false
        if (locus != other.locus) return false
        if (firmwareVersion != other.firmwareVersion) return false
        if (refFirmware != other.refFirmware) return false
        if (refDevice != other.refDevice) return false
        if (refImplant != other.refImplant) return false
        if (timestamp != other.timestamp) return false
        if (timestampTimeZoneOffset != other.timestampTimeZoneOffset) return false
        // A plain != on arrays compares references, so two rows holding identical bytes in
        // separate arrays would differ. contentEquals compares them element by element.
        if (!rawLogSchema.contentEquals(other.rawLogSchema)) return false
        if (!rawLogEntry.contentEquals(other.rawLogEntry)) return false
        if (appVersion != other.appVersion) return false
        if (uploadAttempts != other.uploadAttempts) return false
        if (logType != other.logType) return false
        if (deviceConfigurationIdOwner != other.deviceConfigurationIdOwner) return false
        if (deviceConfigurationIdOwned != other.deviceConfigurationIdOwned) return false

        return true
    }

    /**
     * Must stay in step with equals: every field compared there is mixed in here, and the arrays
     * use contentHashCode so rows with equal content get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + refUser.hashCode()
        result = 31 * result + locus.hashCode()
        result = 31 * result + firmwareVersion.hashCode()
        result = 31 * result + refFirmware.hashCode()
        result = 31 * result + refDevice.hashCode()
        result = 31 * result + refImplant.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + timestampTimeZoneOffset.hashCode()
        result = 31 * result + rawLogSchema.contentHashCode()
        result = 31 * result + rawLogEntry.contentHashCode()
        result = 31 * result + appVersion.hashCode()
        // The Int is added directly, since its own value already serves as its hash.
        result = 31 * result + uploadAttempts
        result = 31 * result + logType.hashCode()
        // A null configuration id contributes 0. Implant logs, which always have both ids null,
        // therefore hash these two fields the same way.
        result = 31 * result + (deviceConfigurationIdOwner?.hashCode() ?: 0)
        result = 31 * result + (deviceConfigurationIdOwned?.hashCode() ?: 0)
        return result
    }

    companion object {
        const val TABLE_NAME = "DataLog"

        /**
         * Helper function to get current time stamp and time zone info.
         */
        private fun getTimestampInfo(): Pair<Date, TimeZoneOffset> {
            // The time is read once, so the stored timestamp and the offset below describe the
            // same instant, even across a daylight-saving change. getOffset returns milliseconds
            // and includes DST; for example, a zone at UTC+10 with no DST gives 36,000,000.
            val now = Date()
            // Get time zone offset at the time of data log creation.
            return now to TimeZoneOffset(TimeZone.getDefault().getOffset(now.time))
        }

        /**
         * Helper function to create implant log
         */
        fun newImplantLog(
            belongsTo: UUID,
            refUser: UUID,
            locus: Locus,
            firmwareVersion: String,
            refFirmware: UUID,
            refDevice: UUID,
            refImplant: UUID,
            rawLogSchema: ByteArray,
            rawLogEntry: ByteArray,
            appVersion: String
        ): DataLog {
            // Unpacks the single capture made by getTimestampInfo.
            val (timestamp, timeZoneOffset) = getTimestampInfo()
            // A new random id is made on every call, so two calls with identical arguments give
            // rows that are not equal. Both configuration ids are null for this type, and
            // uploadAttempts takes its default of 0.
            return DataLog(
                id = UUID.randomUUID(),
                belongsTo = belongsTo,
                refUser = refUser,
                locus = locus,
                firmwareVersion = firmwareVersion,
                refFirmware = refFirmware,
                refDevice = refDevice,
                refImplant = refImplant,
                timestamp = timestamp,
                timestampTimeZoneOffset = timeZoneOffset,
                rawLogSchema = rawLogSchema,
                rawLogEntry = rawLogEntry,
                appVersion = appVersion,
                logType = DataLogType.IMPLANT,
                deviceConfigurationIdOwner = null,
                deviceConfigurationIdOwned = null
            )
        }

        /**
         * Helper function to create sound processor log
         */
        fun newSoundProcessorLog(
            belongsTo: UUID,
            refUser: UUID,
            locus: Locus,
            firmwareVersion: String,
            refFirmware: UUID,
            refDevice: UUID,
            refImplant: UUID,
            rawLogSchema: ByteArray,
            rawLogEntry: ByteArray,
            appVersion: String,
            deviceConfigurationIdOwner: UUID,
            deviceConfigurationIdOwned: UUID
        ): DataLog {
            // Same timestamp capture as for implant logs.
            val (timestamp, timeZoneOffset) = getTimestampInfo()
            // Unlike implant logs, this type needs both device-configuration ids, and the
            // parameters are non-null, so this factory never stores a null in them.
            return DataLog(
                id = UUID.randomUUID(),
                belongsTo = belongsTo,
                refUser = refUser,
                locus = locus,
                firmwareVersion = firmwareVersion,
                refFirmware = refFirmware,
                refDevice = refDevice,
                refImplant = refImplant,
                timestamp = timestamp,
                timestampTimeZoneOffset = timeZoneOffset,
                rawLogSchema = rawLogSchema,
                rawLogEntry = rawLogEntry,
                appVersion = appVersion,
                logType = DataLogType.SOUND_PROCESSOR,
                deviceConfigurationIdOwner = deviceConfigurationIdOwner,
                deviceConfigurationIdOwned = deviceConfigurationIdOwned
            )
        }
    }
}
