package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import com.privario.cdm.CDMString
import java.io.Serializable

/**
 * Release notes of a firmware version: localised content of the given content type
 * ("text/markdown" or html).
 */
data class FirmwareReleaseNotes_1_0(
    @SerializedName("content") val content: CDMString,
    @SerializedName("contentType") val contentType: String
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
