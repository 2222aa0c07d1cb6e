package com.privario.nucleussmart.core.manager

import androidx.annotation.VisibleForTesting

import com.privario.atlas.model.DeviceControlToken_1_0
import com.privario.sabretooth.util.SerialNumber
import com.privario.spapi.AuthenticatedWithLoginOrigin
import com.privario.spapi.SpapiDeviceNumber
import com.privario.spapi.SpapiDeviceToken
import com.privario.spapi.SpapiDeviceTokenClearTextData
import com.privario.spapi.SpapiDeviceTokenNonce
import com.privario.spapi.SpapiDeviceTokenRecord
import com.privario.spapi.SpapiDeviceTokenValidity
import com.privario.spapi.SpapiSecurityMask
import com.google.gson.JsonParseException

import java.util.UUID

/**
 * Parses "model1|model2|revision|serial", e.g. "1|2|3|1234", into a device number. The check digit
 * is computed from the serial, not read from the input. Too few fields, bad numbers or a serial
 * above Int.MAX_VALUE become a JsonParseException that carries only the cause's class name.
 */
@VisibleForTesting
fun String.deviceNumberFromKeyPart(): SpapiDeviceNumber =
    try {
        val split = split("|")
        SpapiDeviceNumber(
            modelNumberDigitOne = split[0].toUByte(),
            modelNumberDigitTwo = split[1].toUByte(),
            deviceRevisionNumber = split[2].toUShort(),
            serialNumber = split[3].toUInt(),
            serialNumberCheckDigit = SerialNumber.checksum(split[3].toInt()).toByte().toUByte()
        )
    } catch (e: Exception) {
        throw JsonParseException("Fail to parse SpapiDeviceNumber: ${e::class.java.name}")
    }

/**
 * toShort then toUShort keeps only the low 16 bits, so for example 70000 becomes 4464.
 */
fun DeviceControlToken_1_0.toSpapiDeviceToken(): SpapiDeviceToken {
    val clearTextData = SpapiDeviceTokenClearTextData(
        accessKeyGenerationCount = data.accessKeyGenerationCount.toShort().toUShort(),
        accessMask = data.accessMask.toLong().toULong(),
        expiryTimestamp = data.expiryTimestamp,
        flags = data.flags.toShort().toUShort(),
        reserved = data.reserved.toInt().toUShort(),
    )
    val spapiNonce = SpapiDeviceTokenNonce(nonce.issueTimestamp, nonce.randomiser.toLong())
    return SpapiDeviceToken(clearTextData, encryptedControlKey, spapiNonce, signature)
}

fun DeviceControlToken_1_0.toSpapiDeviceTokenRecord(
    deviceNumber: SpapiDeviceNumber,
    controlKey: String
): SpapiDeviceTokenRecord =
    SpapiDeviceTokenRecord(
        id = UUID.randomUUID(),
        deviceNumber = deviceNumber,
        securityPermissionsMask = SpapiSecurityMask(data.accessMask.toLong()),
        origin = AuthenticatedWithLoginOrigin,
        validity = SpapiDeviceTokenValidity.UNKNOWN,
        token = toSpapiDeviceToken(),
        spapiDeviceKey = controlKey,
    )
