/*
 * Switches data sync on or off for a root id, wrapping the flag in a SetDataSyncRequest body for
 * the Retrofit service.
 */
package com.privario.nsapi

import com.privario.nsapi.cloud.model.DataSyncResponse
import com.privario.nsapi.cloud.model.SetDataSyncRequest
import java.util.UUID
import retrofit2.Response

internal suspend fun NsCloudApi.setDataSync(rootId: UUID, enabled: Boolean): Response<DataSyncResponse> =
    api.setDataSync(rootId, SetDataSyncRequest(enabled))
