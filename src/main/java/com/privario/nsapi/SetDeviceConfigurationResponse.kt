/*
 * Result of a device configuration request: newly created, or one already existed.
 */
package com.privario.nsapi

enum class SetDeviceConfigurationResponse {
  Created,

  ConfigurationAlreadyExists,
}
