/*
 * Turns a list of data log records into one JSON object whose "datalogs" array holds one object
 * per record, in list order. Each record's ids are written through serialiseToString and its enums
 * by name. The timestamp goes through CDMDateConverter with the record's stored offset, and the
 * raw schema and entry bytes are written as Base64 text. The exporter holds no state, so one
 * instance can export any number of lists.
 */
package com.privario.nucleussmart.hearingtracker.data

import android.util.Base64
import com.privario.cdm.CDMDateConverter
import com.privario.cdm.serialiseToString
import com.privario.nucleussmart.hearingtracker.model.persist.DataLog
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Used to export [DataLog] entities as JSON.
 */
class DataLogExporter {
    companion object {
        private const val KEY_ID = "id"
        private const val KEY_DATA_LOGS = "datalogs"
        private const val KEY_LOG_TYPE = "logType"
        private const val KEY_BELONGS_TO = "belongsTo"
        private const val KEY_REF_USER = "refUser"
        private const val KEY_UPLOADING_CLIENT_VERSION = "clientVersion"
        private const val KEY_LOCUS = "locus"
        private const val KEY_DEVICE_TYPE = "type"
        private const val KEY_FIRMWARE_VERSION = "firmwareVersion"
        private const val KEY_REF_FIRMWARE = "refFirmware"
        private const val KEY_REF_DEVICE = "refDevice"
        private const val KEY_REF_IMPLANT = "refImplant"
        private const val KEY_TIMESTAMP = "timestamp"
        private const val KEY_LOG_SCHEMA = "logSchema"
        private const val KEY_RAW_ENTRY = "raw"
        private const val KEY_UPLOAD_ATTEMPTS = "uploadAttempts"
        private const val KEY_REF_DEVICE_CONFIGURATION = "refDeviceConfiguration"
    }

    fun export(logs: List<DataLog>): JsonObject {
        val json = JsonObject()
        val logsJsonArray = JsonArray()
        // The array is attached before it is filled, and later adds still show because the object
        // holds that same array, so an empty list yields {"datalogs":[]}.
        json.add(KEY_DATA_LOGS, logsJsonArray)

        logs.forEach { log ->
            val logJson = JsonObject()
            logJson.addProperty(KEY_ID, log.id.serialiseToString())
            logJson.addProperty(KEY_LOG_TYPE, log.logType.name)
            logJson.addProperty(KEY_BELONGS_TO, log.belongsTo.serialiseToString())
            logJson.addProperty(KEY_REF_USER, log.refUser.serialiseToString())
            logJson.addProperty(KEY_UPLOADING_CLIENT_VERSION, log.appVersion)
            logJson.addProperty(KEY_LOCUS, log.locus.name)
            // Every entry is tagged with the fixed type "implant", whatever the log itself holds.
            logJson.addProperty(KEY_DEVICE_TYPE, "implant")
            logJson.addProperty(KEY_FIRMWARE_VERSION, log.firmwareVersion)
            logJson.addProperty(KEY_REF_FIRMWARE, log.refFirmware.serialiseToString())
            logJson.addProperty(KEY_REF_DEVICE, log.refDevice.serialiseToString())
            logJson.addProperty(KEY_REF_IMPLANT, log.refImplant.serialiseToString())
            logJson.addProperty(KEY_TIMESTAMP, CDMDateConverter.toPersist(log.timestamp, log.timestampTimeZoneOffset.toSimpleTimeZone()))
            // Base64.DEFAULT inserts line breaks into long output, so these strings can contain
            // newlines.
            logJson.addProperty(KEY_LOG_SCHEMA, Base64.encodeToString(log.rawLogSchema, Base64.DEFAULT))
            logJson.addProperty(KEY_RAW_ENTRY, Base64.encodeToString(log.rawLogEntry, Base64.DEFAULT))
            logJson.addProperty(KEY_UPLOAD_ATTEMPTS, log.uploadAttempts)
            // The configuration reference is written only when both the owner and owned ids are
            // non-null, joined by a dot, so owner A and owned B give "A.B"; otherwise the key is
            // left out.
            log.deviceConfigurationIdOwner?.let { owner ->
                log.deviceConfigurationIdOwned?.let { owned ->
                    logJson.addProperty(KEY_REF_DEVICE_CONFIGURATION, "${owner}.${owned}")
                }
            }
            logsJsonArray.add(logJson)
        }

        return json
    }
}
