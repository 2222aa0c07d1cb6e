package com.privario.spapi.util

import com.privario.atlas.model.DeviceFirmwareVersion_1_0
import com.privario.spapi.`val`.CoreFirmwareBuildVal
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.FirmwareVersionBuildTypeVal
import com.privario.spapi.`val`.FirmwareVersionVal
import java.util.UUID

/**
 * Get Build Information in string format from firmware build [UUID].
 */
internal fun getBuildInfo(firmwareBuild: UUID): String {
    // Each ASCII byte is the sum of the matching bytes of the most and least significant halves,
    // most significant byte first
    val buildInfoAscii = ByteArray(8) { i ->
        val shift = (7 - i) * 8
        ((firmwareBuild.mostSignificantBits shr shift and 0xFFL) +
                (firmwareBuild.leastSignificantBits shr shift and 0xFFL)).toByte()
    }
    // Kotlin bytes are signed, so any sum that set the high bit has wrapped negative and fails
    // this check. Each sum can reach 0x1FE before toByte() keeps only its low 8 bits. For example,
    // 0x30 + 0x01 = 0x31 passes, while 0x70 + 0x20 = 0x90 becomes -112 and falls back to the UUID
    // text.
    val isAscii = buildInfoAscii.all { byte -> byte in 0..127 } // 7-bit ASCII range
    return if (!isAscii) {
        // if non-ascii, return the last 8 characters of the formatted UUID
        firmwareBuild.toString().let { it.substring(it.length - 8) }
    } else {
        // Every byte is 0..127 here, so decoding gives the same text in any ASCII-compatible
        // default charset. A zero byte also passes the check and stays in the string as a NUL
        // character.
        String(buildInfoAscii)
    }
}

/**
 * Transform atlas [FirmwareVersionVal] and [CoreFirmwareBuildVal] data to [DeviceFirmwareVersion_1_0] atlas model
 *
 * @param firmwareVersion a [FirmwareVersionVal] object from which to retrieve data
 * @param firmwareBuild a [CoreFirmwareBuildVal] object from which to retrieve data
 * @param deviceNumber a [DeviceNumberVal] object from which to retrieve data
 */
@SuppressWarnings("LongParameterList")
fun getAtlasDeviceFirmwareVersion(
    firmwareVersion: FirmwareVersionVal,
    firmwareBuild: CoreFirmwareBuildVal,
    deviceNumber: DeviceNumberVal
) = DeviceFirmwareVersion_1_0(
    buildInfo = firmwareBuild.getBuildInfo(),
    buildType = firmwareVersion.buildType!!.toAtlasBuildType(),
    companyID = deviceNumber.companyIdentifier!!.get(),
    hardwareID = firmwareVersion.hardwarePlatform!!.get().toInt().toChar().toString(),
    majorVersion = firmwareVersion.majorRevision!!.get(),
    minorVersion = firmwareVersion.minorRevision!!.get(),
    modelID = deviceNumber.productModel!!.get(),
    productID = firmwareVersion.productPlatform!!.get(),
    prodTypeID = deviceNumber.productType!!.get(),
    subVersion = firmwareVersion.revision!!.get()
)

/**
 * Convert [FirmwareVersionBuildTypeVal] enum into single string for Atlas
 */
fun FirmwareVersionBuildTypeVal.toAtlasBuildType() = when (this.get()) {
    // This when is used as an expression with no else branch, so adding a constant to the enum
    // stops this from compiling until it gets a letter.
    FirmwareVersionBuildTypeVal.Enum.DEVELOPMENT -> "!"
    FirmwareVersionBuildTypeVal.Enum.STANDARD_CLINICAL_RELEASE -> "F"
    FirmwareVersionBuildTypeVal.Enum.EMC_BUILD -> "E"
    FirmwareVersionBuildTypeVal.Enum.TEST_BUILD -> "T"
    FirmwareVersionBuildTypeVal.Enum.EXPERIMENTAL_CLINICAL_RELEASE -> "X"
    FirmwareVersionBuildTypeVal.Enum.HAND_PROSTHESIS -> "H"
    FirmwareVersionBuildTypeVal.Enum.FAST_CLINICAL_RELEASE -> "Z"
}

/**
 * Convert [CoreFirmwareBuildVal] into string.
 *
 * The ASCII string is built by adding the bytes of the most and least significant halves of the
 * firmware build UUID, most significant byte first
 */
fun CoreFirmwareBuildVal.getBuildInfo(): String {
    // The UUID argument makes this call resolve to the internal top-level overload rather than
    // recursing into this extension.
    return getBuildInfo(this.get())
}
