/*
 * Groups a device token's clear-text data, encrypted control key, nonce and signature, with
 * @SerializedName giving each field's snake_case JSON key.
 */
package com.privario.spapi

import com.google.gson.annotations.SerializedName

data class SpapiDeviceToken(
    @SerializedName("clear_text_data")
    val clearTextData: SpapiDeviceTokenClearTextData,
    @SerializedName("encrypted_control_key")
    val encryptedControlKey: String,
    @SerializedName("nonce")
    val nonce: SpapiDeviceTokenNonce,
    @SerializedName("signature")
    val signature: String
)
