/*
 * Executes the given OkHttp call and maps its status to a Result, tagging every failure as an
 * UploadPutFile error.
 */
package com.privario.nsapi

import okhttp3.Call

internal suspend fun NsCloudApi.resultForOkHttp(call: () -> Call): Result<Unit, NsApiError> {
    val response = call().execute()
    val result: Result<Unit, NsApiError> = if (response.isSuccessful) {
        Result.success(Unit)
    } else {
        Result.failure(
            apiError(
                NsCloudApi.Operation.UploadPutFile,
                response.code,
                response.message,
                response.body?.string()
            )
        )
    }
    // The response is closed only after the error body has been read.
    response.close()
    return result
}
