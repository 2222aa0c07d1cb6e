/*
 * Holds install and app details for diagnostics, which Gson serialises under the snake_case keys
 * given by @SerializedName; welleDexVersion goes out as gn_sdk_version, and the form fields and
 * component may be null.
 */
package com.privario.nucleussmart.features.diagnostics.services

import com.google.gson.annotations.SerializedName

data class DiagnosticsAppData(
    @SerializedName("install_id")
    val installId: String,

    @SerializedName("app_version")
    val appVersion: String,

    @SerializedName("gn_sdk_version")
    val welleDexVersion: String,

    @SerializedName("atlas_base_url")
    val atlasBaseUrl: String,

    @SerializedName("form_name")
    val formName: String?,

    @SerializedName("form_other_information")
    val formOtherInformation: String?,

    @SerializedName("component")
    val component: String?
)
