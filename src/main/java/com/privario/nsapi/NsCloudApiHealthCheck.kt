/*
 * Calls the service health endpoint and returns the raw Retrofit response.
 */
package com.privario.nsapi

import com.privario.nsapi.cloud.model.HealthResponse
import retrofit2.Response

internal suspend fun NsCloudApi.healthCheck(): Response<HealthResponse> =
    api.healthCheck()
