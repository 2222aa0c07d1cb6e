/*
 * Passes the backup file name, hash and count unchanged to the Retrofit service to get a backup
 * upload URL.
 */
package com.privario.nsapi

import com.privario.nsapi.cloud.model.GenerateUploadUrlResponse
import retrofit2.Response

internal suspend fun NsCloudApi.generateBackupUploadUrl(
    fileName: String,
    hash: String,
    count: Int
): Response<GenerateUploadUrlResponse> =
    api.generateBackupUploadUrl(fileName, hash, count)
