/*
 * Fetches the data-sync state for one root id by passing it unchanged to the Retrofit service.
 */
package com.privario.nsapi

import com.privario.nsapi.cloud.model.DataSyncResponse
import java.util.UUID
import retrofit2.Response

internal suspend fun NsCloudApi.getDataSync(rootId: UUID): Response<DataSyncResponse> =
    api.getDataSync(rootId)
