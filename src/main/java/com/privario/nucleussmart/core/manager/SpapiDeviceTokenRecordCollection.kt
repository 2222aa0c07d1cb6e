/*
 * Holds device token records keyed by UUID; Gson serialises the map under the JSON key "records".
 */
package com.privario.nucleussmart.core.manager

import com.privario.spapi.SpapiDeviceTokenRecord
import com.google.gson.annotations.SerializedName
import java.util.UUID

class SpapiDeviceTokenRecordCollection {
    @SerializedName("records")
    val tokens = mutableMapOf<UUID, SpapiDeviceTokenRecord>()
}
