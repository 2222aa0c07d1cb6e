/*
 * Describes one device token record that Gson maps to and from snake_case JSON keys through the
 * SerializedName annotations.
 */
package com.privario.spapi

import com.google.gson.annotations.SerializedName

import java.util.UUID

/**
 * Only validity and controlKey are var and can be reassigned after construction; atlasUserId is
 * the sole nullable field.
 */
data class SpapiDeviceTokenRecord(
    @SerializedName(value = "id")
    val id: UUID,
    @SerializedName(value = "device_number")
    val deviceNumber: SpapiDeviceNumber,
    @SerializedName(value = "security_mask")
    val securityMask: SpapiSecurityMask,
    @SerializedName(value = "origin")
    val origin: SpapiDeviceTokenOrigin,
    @SerializedName(value = "validity")
    var validity: SpapiDeviceTokenValidity,
    @SerializedName(value = "token")
    val token: SpapiDeviceToken,
    @SerializedName(value = "control_key")
    var controlKey: String,
    @SerializedName(value = "atlas_user_id")
    val atlasUserId: String?
)
