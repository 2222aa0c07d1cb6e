/*
 * Converts a DataSyncConsent to and from a two-field JSON string, with status as text and
 * updated_at as an ISO offset date-time. Both directions use one formatter, so a string written
 * here parses back.
 */
package com.privario.nucleussmart.core.model

import com.privario.cdm.toMap
import com.privario.cdm.toRawJsonString
import com.privario.cdm.tryLookupString
import com.privario.nsapi.cloud.model.DataSyncResponse
import com.privario.nsapi.datasyncconsent.DataSyncConsent
import com.google.gson.JsonParser
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

object DataSyncConsentSerialisation {

    private const val FIELD_STATUS = "status"
    private const val FIELD_UPDATED_AT = "updated_at"
    private val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    fun dataSyncConsentToJsonString(dataSyncConsent: DataSyncConsent): String {
        return mapOf(
            FIELD_STATUS to dataSyncConsent.status.toString(),
            FIELD_UPDATED_AT to dataSyncConsent.updatedAt.format(formatter)
        ).toRawJsonString()
    }

    fun jsonStringToDataSyncConsent(json: String): DataSyncConsent {
        val jsonNode = JsonParser.parseString(json).asJsonObject
        val jsonObject = jsonNode.toMap()
        // The status text is upper-cased before valueOf, so a lowercase name still matches its
        // constant. A name with no matching constant makes valueOf throw IllegalArgumentException.
        val status: String = jsonObject.tryLookupString(FIELD_STATUS).uppercase(Locale.ROOT)
        val statusSyncResponse = DataSyncResponse.Status.valueOf(status)
        // Keeps the offset given in the string; text not in ISO offset form throws
        // DateTimeParseException.
        val updateAt: OffsetDateTime = OffsetDateTime.parse(
            jsonObject.tryLookupString(FIELD_UPDATED_AT),
            formatter
        )
        return DataSyncConsent(statusSyncResponse, updateAt)
    }
}
