/*
 * Reads the same entity as CoreSpDeviceNumberAttr but decodes its bytes with
 * CorrectedDeviceNumberVal. It builds its own EntityReference from CoreSpDeviceNumberAttr's
 * constants instead of subclassing it. The id, UUID, security mask and encryption flag therefore
 * always follow that class, and read maps the raw bytes through the corrected decoder.
 */
package com.privario.spapi.attr.corrected

import com.privario.common.util.SLog
import com.privario.spapi.SpapiClient
import com.privario.spapi.attr.CoreSpDeviceNumberAttr
import com.privario.spapi.attr.ReadableAttribute
import com.privario.spapi.attr.SpapiAttribute
import com.privario.spapi.entity.EntityReference
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.corrected.CorrectedDeviceNumberVal
import io.reactivex.Single
import java.io.ByteArrayInputStream

/**
 * The device number of the processor ([CoreSpDeviceNumberAttr]) read as a
 * [CorrectedDeviceNumberVal], so its serial is the one printed on the device while the bytes the
 * processor uses stay available.
 */
class CorrectedCoreSpDeviceNumberAttr(client: SpapiClient) : SpapiAttribute(), ReadableAttribute<DeviceNumberVal> {

    /**
     * Every argument comes from CoreSpDeviceNumberAttr, so a change to those constants changes
     * what this reads.
     */
    private val entity = EntityReference(
        client,
        CoreSpDeviceNumberAttr.ENTITY_ID,
        CoreSpDeviceNumberAttr.ENTITY_UUID,
        CoreSpDeviceNumberAttr.ENTITY_NAME,
        CoreSpDeviceNumberAttr.SECURITY_MASK,
        CoreSpDeviceNumberAttr.REQUIRES_ENCRYPTION,
        CoreSpDeviceNumberAttr.IS_NOTIFIABLE
    )

    override val entityId: Int
        get() = CoreSpDeviceNumberAttr.ENTITY_ID

    /**
     * The declared type stays DeviceNumberVal, so callers receive the corrected value through the
     * base type.
     */
    override fun read(): Single<DeviceNumberVal> {
        return entity.read().map { bytes ->
            val stream = ByteArrayInputStream(bytes)
            val value = CorrectedDeviceNumberVal.fromByteArray(stream)
            // Trailing bytes only log a warning, and the value decoded from the leading bytes is
            // still returned.
            if (stream.available() > 0) {
                SLog.w("Additional bytes available in input were not processed and are lost")
            }
            value
        }
    }
}
