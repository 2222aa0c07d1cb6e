/*
 * Converts SPAPI value wrappers to Atlas model objects and back. Going out, a device challenge
 * result, a public key or a device number becomes an Atlas model, with byte fields encoded as
 * base64 strings. Coming in, Atlas challenges, tokens, keys and signatures become SPAPI values,
 * with the base64 decoded back to bytes. Most conversions read SPAPI getters through !!, so every
 * field they touch must already be set, or a NullPointerException is thrown. The functions keep no
 * shared state and can be called in any order.
 */
package com.privario.spapi.crypto

import com.privario.atlas.model.AtlasDeviceChallengeAuthTokenRequest_1_0
import com.privario.atlas.model.DeviceChallengeResponseClearTextData_1_0
import com.privario.atlas.model.DeviceControlToken_1_0
import com.privario.atlas.model.DeviceNumber_1_0
import com.privario.atlas.model.Ecc192PublicKey_1_0
import com.privario.atlas.model.TksRequestDeviceChallengeResponse_1_0
import com.privario.atlas.util.Converters
import com.privario.atlas.util.fromBase64
import com.privario.atlas.util.toBase64
import com.privario.spapi.SpapiDeviceNumber
import com.privario.spapi.SpapiDeviceToken
import com.privario.spapi.SpapiDeviceTokenClearTextData
import com.privario.spapi.SpapiDeviceTokenNonce
import com.privario.spapi.util.Converters as SpapiConverters
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.Ecc192CoordinateVal
import com.privario.spapi.`val`.Ecc192PublicKeyVal
import com.privario.spapi.`val`.Ecc192SignatureVal
import com.privario.spapi.`val`.IntValue
import com.privario.spapi.`val`.PhysicalPresenceTestParamChallengeDataVal
import com.privario.spapi.`val`.PhysicalPresenceTestParamClearTextDataFlagsVal
import com.privario.spapi.`val`.PhysicalPresenceTestParamClearTextDataOperationTimeoutVal
import com.privario.spapi.`val`.PhysicalPresenceTestParamClearTextDataRequestTypeVal
import com.privario.spapi.`val`.PhysicalPresenceTestParamClearTextDataReservedVal
import com.privario.spapi.`val`.PhysicalPresenceTestParamClearTextDataVal
import com.privario.spapi.`val`.PhysicalPresenceTestParamSignatureVal
import com.privario.spapi.`val`.PhysicalPresenceTestParamVal
import com.privario.spapi.`val`.PhysicalPresenceTestResultVal
import com.privario.spapi.`val`.SecTimestampVal
import com.privario.spapi.`val`.SecuritySecuritySlotsInvalidatedSlotVal
import com.privario.spapi.`val`.corrected.CorrectedDeviceNumberVal

import java.io.ByteArrayOutputStream
import java.nio.ByteOrder

/* Conversions between SPAPI values and Atlas models; binary data is exchanged as base64 strings */

internal fun PhysicalPresenceTestResultVal.createAtlasDeviceTokenRequest(
    requestChallengeIdentifier: String,
    atlasDeviceNumber: DeviceNumber_1_0
): AtlasDeviceChallengeAuthTokenRequest_1_0 {
    // Inside run, error, flags and reserved are read from the clear text data. The manoeuvre flag
    // is stored as a Short, 1 if the manoeuvre was performed and 0 if not.
    val clearTextDataSchema = clearTextData!!.run {
        DeviceChallengeResponseClearTextData_1_0(
            error!!.get(),
            flags!!.isManoeuvrePerformed.run { if (this) 1 else 0 }.toShort(),
            clearTextData!!.requestType!!.get(),
            reserved!!.get().toBase64(),
        )
    }
    // Each local here has the same name as a receiver property. The initializer still reads the
    // property, because the local is not in scope until its declaration ends. The property's bytes
    // are then base64-encoded.
    val encryptedData = encryptedData!!.get().toBase64()
    val randomNonce = randomNonce!!.get().toBase64()
    val signature = signature!!.get().toBase64()

    // Arguments are positional, so their order must match the Atlas constructor: clear text data,
    // encrypted data, challenge identifier, nonce, signature, device number.
    return AtlasDeviceChallengeAuthTokenRequest_1_0(
        clearTextDataSchema,
        encryptedData,
        requestChallengeIdentifier,
        randomNonce,
        signature,
        atlasDeviceNumber,
    )
}

/**
 * Both coordinates must be set. Each one is base64-encoded separately.
 */
internal fun Ecc192PublicKeyVal.toAtlas(): Ecc192PublicKey_1_0 {
    return Ecc192PublicKey_1_0(x!!.get().toBase64(), y!!.get().toBase64())
}

/**
 * Unsigned fields are widened into the Atlas model's signed types with zero extension, so a UByte
 * of 200 becomes the Short 200, not a negative value. The checksum digit is passed first to match
 * the constructor order.
 */
internal fun SpapiDeviceNumber.toAtlasDeviceNumber(): DeviceNumber_1_0 {
    return DeviceNumber_1_0(
        checksumDigit.toShort(),
        companyIdentifier.toShort(),
        productModel.toInt(),
        productType.toShort(),
        serialNumber.toLong(),
    )
}

/**
 * A CorrectedDeviceNumberVal is serialized with rawToByteArray, and any other DeviceNumberVal with
 * toByteArray. Both write into a fresh stream, and the stream's full contents are returned.
 */
internal fun DeviceNumberVal.toDeviceByteArray(): ByteArray {
    return if (this is CorrectedDeviceNumberVal) {
        rawToByteArray(ByteArrayOutputStream()).toByteArray()
    } else {
        toByteArray(ByteArrayOutputStream()).toByteArray()
    }
}

/** Converts [this] to a [PhysicalPresenceTestParamVal], decoding its base64-encoded values */
internal fun TksRequestDeviceChallengeResponse_1_0.toPptParam(): PhysicalPresenceTestParamVal =
    PhysicalPresenceTestParamVal().also { container ->
        container.challengeData = PhysicalPresenceTestParamChallengeDataVal(challengeData.fromBase64())
        // The clear text values come from the response's data object. Flags are widened to Long,
        // the request type is narrowed to Short, and the operation timeout is passed unchanged.
        container.clearTextData = PhysicalPresenceTestParamClearTextDataVal().also { value ->
            value.flags = PhysicalPresenceTestParamClearTextDataFlagsVal(data.flags.toLong())
            value.operationTimeout = PhysicalPresenceTestParamClearTextDataOperationTimeoutVal(data.operationTimeout)
            value.requestType = PhysicalPresenceTestParamClearTextDataRequestTypeVal(data.requestType.toShort())
            // Reserved arrives as base64 and is decoded to raw bytes, the reverse of the encoding
            // in createAtlasDeviceTokenRequest.
            value.reserved = PhysicalPresenceTestParamClearTextDataReservedVal(data.reserved.fromBase64())
        }
        // The signature is decoded from base64 as a whole, with no length check here.
        container.signature = PhysicalPresenceTestParamSignatureVal(signature.fromBase64())
    }

/** Converts the invalidated slot flags into the list of invalidated slot indices */
internal fun SecuritySecuritySlotsInvalidatedSlotVal.toSlotNumbers() = listOf(
    isSlot0(),
    isSlot1(),
    isSlot2(),
    isSlot3(),
    isSlot4(),
    isSlot5(),
    isSlot6(),
).mapIndexedNotNull { index, slot -> index.takeIf { slot } }

/**
 * Converts a [DeviceNumberVal] to a [SpapiDeviceNumber]
 */
internal fun DeviceNumberVal.toSpapiDeviceNumber(): SpapiDeviceNumber =
    SpapiDeviceNumber(
        companyIdentifier = companyIdentifier!!.get().toUByte(),
        productType = productType!!.get().toUByte(),
        productModel = productModel!!.get().toUShort(),
        serialNumber = serialNumber!!.get().toUInt(),
        checksumDigit = checksumDigit!!.get().toUByte(),
    )

/**
 * The encrypted control key, the signature and the timestamps pass through unchanged. The numeric
 * clear text fields go through Kotlin's to-unsigned conversions, which keep the bit pattern
 * instead of checking the range.
 */
internal fun DeviceControlToken_1_0.toSpapiDeviceToken(): SpapiDeviceToken =
    SpapiDeviceToken(
        clearTextData =
            data.run {
                SpapiDeviceTokenClearTextData(
                    accessKeyGenerationCount = accessKeyGenerationCount.toUShort(),
                    accessMask = accessMask.toULong(),
                    expiryTimestamp = expiryTimestamp,
                    flags = flags.toUShort(),
                    reserved = reserved.toUShort(),
                )
            },
        encryptedControlKey = encryptedControlKey,
        nonce =
            nonce.run {
                // The run receiver is not used. The fields are read from the token's nonce
                // property by name, and that is the same object.
                SpapiDeviceTokenNonce(
                    issueTimestamp = nonce.issueTimestamp,
                    randomiser = nonce.randomiser,
                )
            },
        signature = signature,
    )

/**
 * Each coordinate is decoded from its own base64 string. A malformed string fails in fromBase64
 * before the container is returned.
 */
internal fun Ecc192PublicKey_1_0.toSpapiEcc192PublicKey(): Ecc192PublicKeyVal =
    Ecc192PublicKeyVal().also { container ->
        container.x = Ecc192CoordinateVal(x.fromBase64())
        container.y = Ecc192CoordinateVal(y.fromBase64())
    }

/**
 * The whole string is treated as the base64 signature. No trimming or length check is done first.
 */
internal fun String.toSpapiEcc192Signature(): Ecc192SignatureVal =
    Ecc192SignatureVal(this.fromBase64())

/** Converts a [String] timestamp to a [SecTimestampVal]  */
internal fun String.toSpapiSecTimestamp(): SecTimestampVal =
    Converters.parseTimestamp(this)
        .let { timestamp -> SpapiConverters.secTimestampFromEpoch(timestamp) }

/**
 * Encodes an [Int] as the bytes of a uint16 value, with the byte order chosen from the native one.
 */
internal fun Int.toSpapiUInt16Bytes(): ByteArray =
    IntValue.UInt16(this, ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN).toByteArray(ByteArrayOutputStream()).toByteArray()
