/*
 * Enumerates the seven firmware build types, each read and written by Gson under its snake_case
 * name.
 */
package com.privario.spapi

import com.google.gson.annotations.SerializedName

/**
 * The values match one-to-one the ids handled in toSpapiFirmwareVersionBuildType, so adding a
 * value here needs a matching branch there.
 */
enum class SpapiFirmwareVersionBuildType {
    @SerializedName(value = "development") DEVELOPMENT,
    @SerializedName(value = "standard_clinical_release") STANDARD_CLINICAL_RELEASE,
    @SerializedName(value = "emc_build") EMC_BUILD,
    @SerializedName(value = "test_build") TEST_BUILD,
    @SerializedName(value = "experimental_clinical_release") EXPERIMENTAL_CLINICAL_RELEASE,
    @SerializedName(value = "hand_prosthesis") HAND_PROSTHESIS,
    @SerializedName(value = "fast_clinical_release") FAST_CLINICAL_RELEASE
}
