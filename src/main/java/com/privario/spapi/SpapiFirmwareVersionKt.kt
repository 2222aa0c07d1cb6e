/*
 * Converts FirmwareVersionVal into SpapiFirmwareVersion, turning each numeric field into an
 * unsigned byte and mapping the build type by its raw id. Both functions throw rather than return
 * a partial result.
 */
@file:JvmName("SpapiFirmwareVersionKt")

package com.privario.spapi

import com.privario.spapi.`val`.FirmwareVersionBuildTypeVal
import com.privario.spapi.`val`.FirmwareVersionVal

@Throws(Exception::class)
fun FirmwareVersionVal.toSpapiFirmwareVersion(): SpapiFirmwareVersion {

    // toUByte keeps only the low 8 bits, so a field value of 256 becomes 0 and 257 becomes 1.
    return SpapiFirmwareVersion(
        productPlatform!!.get().toUByte(),
        revision!!.get().toUByte(),
        majorRevision!!.get().toUByte(),
        minorRevision!!.get().toUByte(),
        hardwarePlatform!!.get().toUByte(),
        buildType!!.toSpapiFirmwareVersionBuildType()
    )
}

@Throws(Exception::class)
fun FirmwareVersionBuildTypeVal.toSpapiFirmwareVersionBuildType(): SpapiFirmwareVersionBuildType {
    // Matches on the raw numeric id, so any id outside FirmwareVersionBuildTypeVal.Enum falls to
    // the else branch and throws.
    return when (rawId) {
        FirmwareVersionBuildTypeVal.Enum.DEVELOPMENT.id -> SpapiFirmwareVersionBuildType.DEVELOPMENT
        FirmwareVersionBuildTypeVal.Enum.STANDARD_CLINICAL_RELEASE.id -> SpapiFirmwareVersionBuildType.STANDARD_CLINICAL_RELEASE
        FirmwareVersionBuildTypeVal.Enum.EMC_BUILD.id -> SpapiFirmwareVersionBuildType.EMC_BUILD
        FirmwareVersionBuildTypeVal.Enum.TEST_BUILD.id -> SpapiFirmwareVersionBuildType.TEST_BUILD
        FirmwareVersionBuildTypeVal.Enum.EXPERIMENTAL_CLINICAL_RELEASE.id -> SpapiFirmwareVersionBuildType.EXPERIMENTAL_CLINICAL_RELEASE
        FirmwareVersionBuildTypeVal.Enum.HAND_PROSTHESIS.id -> SpapiFirmwareVersionBuildType.HAND_PROSTHESIS
        FirmwareVersionBuildTypeVal.Enum.FAST_CLINICAL_RELEASE.id -> SpapiFirmwareVersionBuildType.FAST_CLINICAL_RELEASE
        else -> throw Exception("Unknown firmware build type.")
    }
}
