/*
 * Groups the device OS kind with its release version and build identifier strings.
 */
package com.privario.nsapi

data class DeviceOSDetails(
    val name: SupportedDeviceOS,
    val releaseVersion: String,
    val buildId: String,
)
