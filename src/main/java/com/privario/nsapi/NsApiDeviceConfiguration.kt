package com.privario.nsapi

import com.privario.nsapi.cloud.model.DeviceConfiguration
import java.util.UUID

/**
 * A configuration is addressed by both rootId and configurationId. Setting one takes the same pair
 * plus the new DeviceConfiguration.
 */
public interface NsApiDeviceConfiguration {

  /**
   * Gets the device configuration [configurationId] belonging to [rootId], or null when it does
   * not exist.
   */
  public suspend fun getDeviceConfiguration(
    rootId: UUID,
    configurationId: UUID
  ): Result<DeviceConfiguration?, NsApiError>

  /**
   * Sends a request for a device
   * configuration update.
   */
  public suspend fun setDeviceConfiguration(
    rootId: UUID,
    configurationId: UUID,
    deviceConfig: DeviceConfiguration
  ): Result<SetDeviceConfigurationResponse, NsApiError>

  /**
   * Same as [setDeviceConfiguration] for the recipient's [RecipientRootId].
   */
  public suspend fun setDeviceConfiguration(
    rootId: RecipientRootId,
    configurationId: UUID,
    deviceConfig: DeviceConfiguration
  ): Result<SetDeviceConfigurationResponse, NsApiError> =
    setDeviceConfiguration(rootId.value, configurationId, deviceConfig)
}
