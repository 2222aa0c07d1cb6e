/*
 * Decodes map allowed-adjustment flags stored in either version into the version 2 form, and
 * converts between the two forms.
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.combinedV1Bytes
import com.privario.spapi.combinedV2Bytes
import com.privario.spapi.skip
import com.privario.spapi.startsWith
import com.privario.spapi.`val`.MapAllowedAdjustments1Val
import com.privario.spapi.`val`.MapAllowedAdjustments2Val

import java.io.ByteArrayInputStream

/**
 * Consumes the rest of the stream, and returns null when the chosen decoder returns null.
 */
fun ByteArrayInputStream.safeToMapAllowedInputs2Val(): MapAllowedAdjustments2Val? {
    val bytes = this.readBytes()
    // A two-byte version prefix is skipped; without one the data is read as version 1
    return when {
        bytes.startsWith(combinedV1Bytes) -> MapAllowedAdjustments1Val.fromByteArray(bytes.skip(2))?.toMapAllowedAdjustmentsV2()
        bytes.startsWith(combinedV2Bytes) -> MapAllowedAdjustments2Val.fromByteArray(bytes.skip(2))
        else -> MapAllowedAdjustments1Val.fromByteArray(bytes.inputStream())?.toMapAllowedAdjustmentsV2()
    }
}

/**
 * Starts from 0L and copies both flags; the compatibility flag is set when either is true, e.g.
 * master volume true with bass/treble false gives true.
 */
fun MapAllowedAdjustments1Val.toMapAllowedAdjustmentsV2() = MapAllowedAdjustments2Val(0L).also {
    it.isMasterVolume = isMasterVolume
    it.isBassTreble = isBassTreble

    it.isMvbtCompatibleMap = isMasterVolume || isBassTreble
}

/**
 * The compatibility flag has no version 1 field and is dropped.
 */
fun MapAllowedAdjustments2Val.toMapAllowedAdjustmentsV1() = MapAllowedAdjustments1Val(0L).also {
    it.isMasterVolume = isMasterVolume
    it.isBassTreble = isBassTreble
}
