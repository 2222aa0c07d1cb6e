package com.privario.nsapi.datalogs

import com.privario.nsapi.Locus
import java.time.OffsetDateTime
import java.util.UUID

/**
 * Bundle the details that comprise a single data log
 *
 * @property id DataLog identifier
 * @property belongsTo Identifier of the owning user
 * @property refUser Identifier of the referenced user
 * @property uploadingClient Details of the uploading client
 * @property locus The implanted locus of the data log
 * @property refDevice Identifier of the device of the data log
 * @property refImplant Identifier of the implant of the data log
 * @property captureDate Timestamp of when the log was captured
 * @property firmwareVersion Version of the firmware at the time of capture.
 * @property refFirmware Identifier of the firmware
 * @property logTypeMetaData Log type specific Meta Data
 * @property rawSchema Raw schema
 * @property rawDataLog Raw data log bytes
 */
data class DataLog (val id: UUID,
                    val belongsTo: UUID,
                    val refUser: UUID,
                    val uploadingClient: UploadingClient,
                    val locus: Locus,
                    val refDevice: UUID,
                    val refImplant: UUID,
                    val captureDate: OffsetDateTime,
                    val firmwareVersion: String,
                    val refFirmware: UUID,
                    val logTypeMetaData: DataLogMetaData,
                    val rawSchema: ByteArray,
                    val rawDataLog: ByteArray) : Any() {

    // Byte arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Classes must match exactly; a null other fails here too.
        if (javaClass != other?.javaClass) return false

        other as DataLog

        if (id != other.id) return false
        if (belongsTo != other.belongsTo) return false
        if (refUser != other.refUser) return false
        if (uploadingClient != other.uploadingClient) return false
        if (locus != other.locus) return false
        if (refDevice != other.refDevice) return false
        if (refImplant != other.refImplant) return false
        if (captureDate != other.captureDate) return false
        if (firmwareVersion != other.firmwareVersion) return false
        if (refFirmware != other.refFirmware) return false
        if (logTypeMetaData != other.logTypeMetaData) return false
        // Without contentEquals the arrays would compare by reference, so two logs with identical
        // bytes would be unequal.
        if (!rawSchema.contentEquals(other.rawSchema)) return false
        if (!rawDataLog.contentEquals(other.rawDataLog)) return false

        return true
    }

    /**
     * Must mirror equals: arrays hash by content, so equal logs hash equally. Changing one without
     * the other breaks HashMap and HashSet lookups.
     */
    override fun hashCode(): Int {
        // Each step multiplies by 31, so field order affects the result. Int overflow wraps
        // silently, which is harmless for a hash.
        var result = id.hashCode()
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + refUser.hashCode()
        result = 31 * result + uploadingClient.hashCode()
        result = 31 * result + locus.hashCode()
        result = 31 * result + refDevice.hashCode()
        result = 31 * result + refImplant.hashCode()
        result = 31 * result + captureDate.hashCode()
        result = 31 * result + firmwareVersion.hashCode()
        result = 31 * result + refFirmware.hashCode()
        result = 31 * result + logTypeMetaData.hashCode()
        result = 31 * result + rawSchema.contentHashCode()
        result = 31 * result + rawDataLog.contentHashCode()
        return result
    }
}
