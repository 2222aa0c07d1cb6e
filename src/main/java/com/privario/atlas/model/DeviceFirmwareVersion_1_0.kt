package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A firmware version of a sound processor. The JSON fields carry the Atlas names; the
 * platform/revision names the app shows are read through the properties below them.
 */
data class DeviceFirmwareVersion_1_0(
    @SerializedName("buildInfo") val buildInfo: String,
    @SerializedName("buildType") val buildType: String,
    @SerializedName("companyID") val companyID: Short,
    @SerializedName("hardwareID") val hardwareID: String,
    @SerializedName("majorVersion") val majorVersion: Short,
    @SerializedName("minorVersion") val minorVersion: Short,
    @SerializedName("modelID") val modelID: Int,
    @SerializedName("productID") val productID: Short,
    @SerializedName("prodTypeID") val prodTypeID: Short,
    @SerializedName("subVersion") val subVersion: Short
) : Serializable {

    val productPlatform: Short get() = productID

    val revision: Short get() = subVersion

    val hardwarePlatform: String get() = hardwareID

    val majorRevision: Short get() = majorVersion

    val minorRevision: Short get() = minorVersion

    companion object {
        private const val serialVersionUID = 5L
    }
}
