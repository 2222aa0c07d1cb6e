/*
 * Helpers for cloud API calls. A readable name for each operation is used in log lines.
 * tryNsApiFetch turns anything a fetch throws into a Fail carrying UnexpectedError.
 * tryRecoverWithCache consults a cache only when a result failed, and both take the same operation
 * so their logs name it alike.
 */
package com.privario.nucleussmart.hearingtracker.util

import com.privario.common.util.SLog
import com.privario.nsapi.Fail
import com.privario.nsapi.NsApiError
import com.privario.nsapi.NsCloudApi
import com.privario.nsapi.Result
import com.privario.nsapi.Success

/**
 * The when has no else branch, so adding an Operation constant without a string here stops the
 * code from compiling.
 */
internal val NsCloudApi.Operation.description: String
    get() {
        return when (this) {
            NsCloudApi.Operation.HealthCheck -> "health check"
            NsCloudApi.Operation.UploadValidatePackage -> "upload validate package"
            NsCloudApi.Operation.UploadGetUrl -> "upload get url"
            NsCloudApi.Operation.UploadPutFile -> "upload put file"
            NsCloudApi.Operation.RetrieveMetrics -> "retrieve metrics"
            NsCloudApi.Operation.GetHearingGoal -> "get hearing goal"
            NsCloudApi.Operation.UpsertHearingGoal -> "upsert hearing goal"
            NsCloudApi.Operation.DeleteHearingGoal -> "delete hearing goal"
            NsCloudApi.Operation.GetDataSyncConsent -> "get data sync consent"
            NsCloudApi.Operation.SetDataSyncConsentCheckUpToDate -> "set data sync consent check up to date"
            NsCloudApi.Operation.SetDataSyncConsentApply -> "set data sync consent apply"
            NsCloudApi.Operation.GetAnalyticsId -> "get analytics id"
            NsCloudApi.Operation.GetDeviceConfiguration -> "get device configuration"
            NsCloudApi.Operation.SetDeviceConfiguration -> "set device configuration"
            NsCloudApi.Operation.GetFeatures -> "get features"
            NsCloudApi.Operation.GetActiveRemoteAssistSession -> "get active remote session details"
            NsCloudApi.Operation.JoinRemoteAssistSession -> "join remote assist session"
            NsCloudApi.Operation.GetRemoteCheckConsentClinics -> "get remote check consent clinics"
            NsCloudApi.Operation.SubmitRemoteCheckConsent -> "submit remote check consent"
        }
    }

internal fun <T> tryNsApiFetch(
    operation: NsCloudApi.Operation,
    fetch: () -> Result<T, NsApiError>
): Result<T, NsApiError> {
    // Catching Throwable also catches Errors, not only Exceptions; the error keeps the throwable's
    // toString text but not its stack trace.
    return try {
        fetch()
    } catch (e: Throwable) {
        Fail(NsApiError.UnexpectedError(operation, e.toString()))
    }
}

internal fun <T> Result<T, NsApiError>.tryRecoverWithCache(
    operation: NsCloudApi.Operation,
    fetchFromCache: (NsApiError) -> Result<T, NsApiError>
): Result<T, NsApiError> {
    // A Success is rebuilt and returned without consulting the cache.
    return when (this) {
        is Success -> Success(value)
        is Fail -> {
            SLog.i(
                "Could not %s from nsapi, looking up cache.\nError returned from NsApi lookup: %s",
                operation.description,
                error
            )
            // The cache receives the original network error, so it can respond based on why the
            // fetch failed.
            val cached = fetchFromCache(error)
            if (cached is Success) {
                // do nothing
            } else if (cached is Fail) {
                SLog.i("Could not %s from cache. Cache error: %s", operation.description, cached.error)
            }

            // When the cache also fails, the original network error is returned and the cache
            // error only reaches the log. For example, network error E plus a cache failure yields
            // Fail(E).
            when (cached) {
                is Success -> Success(cached.value)
                is Fail -> Fail(error)
            }
        }
    }
}
