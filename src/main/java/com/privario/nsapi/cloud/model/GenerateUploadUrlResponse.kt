package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

/**
 * A single upload url to which a file should be uploaded.
 *
 * @property url The full link to upload the file.
 * @property filename The original filename of the uploaded file.
 */
data class GenerateUploadUrlResponse(
    @SerializedName("url")
    val url: String,
    @SerializedName("filename")
    val filename: String
) {
}
