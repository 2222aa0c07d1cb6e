/*
 * Holds a firmware version as five unsigned byte fields plus a build type, mapped to and from JSON
 * by Gson.
 */
package com.privario.spapi

import com.google.gson.annotations.SerializedName

data class SpapiFirmwareVersion(
    @SerializedName(value = "product_platform")
    val productPlatform: UByte,
    @SerializedName(value = "revision")
    val revision: UByte,
    @SerializedName(value = "major_revision")
    val majorRevision: UByte,
    @SerializedName(value = "minor_revision")
    val minorRevision: UByte,
    @SerializedName(value = "hardware_platform")
    val hardwarePlatform: UByte,
    @SerializedName(value = "build_type")
    val buildType: SpapiFirmwareVersionBuildType
) {
    override fun toString() = "$productPlatform.$revision.$majorRevision.$minorRevision"
}
