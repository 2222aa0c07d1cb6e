/*
 * Pairs a CDM device with a role that may be null. Only the device can be reassigned, and equals
 * and hashCode use its current value.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import com.privario.cdm.CDMDevice
import com.privario.cdm.CDMRelationshipRole
import java.io.Serializable

/**
 * A device and its role towards the recipient.
 */
data class DeviceAndRelationshipRole(
    @SerializedName("device") var device: CDMDevice,
    @SerializedName("relationshipRole") val relationshipRole: CDMRelationshipRole?
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
