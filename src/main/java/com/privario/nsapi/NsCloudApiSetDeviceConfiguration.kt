/*
 * Stores a device configuration under a root id and a configuration id through the Retrofit
 * service, which returns no response body.
 */
package com.privario.nsapi

import com.privario.nsapi.cloud.model.DeviceConfiguration
import java.util.UUID
import retrofit2.Response

internal suspend fun NsCloudApi.setDeviceConfiguration(
    rootId: UUID,
    configurationId: UUID,
    deviceConfig: DeviceConfiguration
): Response<Unit> =
    api.setDeviceConfiguration(rootId, configurationId, deviceConfig)
