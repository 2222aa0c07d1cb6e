/*
 * Answers device configuration calls without network access. Reads always succeed with no
 * configuration, and writes always succeed as Created.
 */
package com.privario.clientremote.di

import com.privario.nsapi.NsApiDeviceConfiguration
import com.privario.nsapi.NsApiError
import com.privario.nsapi.Result
import com.privario.nsapi.SetDeviceConfigurationResponse
import com.privario.nsapi.cloud.model.DeviceConfiguration
import java.util.UUID
import javax.inject.Inject

class DemoDeviceConfiguration @Inject constructor() : NsApiDeviceConfiguration {
    /**
     * A success holding null, rather than an error, is returned for any rootId and
     * configurationId.
     */
    override suspend fun getDeviceConfiguration(
        rootId: UUID,
        configurationId: UUID
    ): Result<DeviceConfiguration?, NsApiError> {
        return Result.success(null)
    }

    /**
     * deviceConfig is ignored.
     */
    override suspend fun setDeviceConfiguration(
        rootId: UUID,
        configurationId: UUID,
        deviceConfig: DeviceConfiguration
    ): Result<SetDeviceConfigurationResponse, NsApiError> = Result.success(SetDeviceConfigurationResponse.Created)
}
