/*
 * Builds a single user agent string of the form "app/version (manufacturer/model/hardware) os
 * (release/build)". It is built once, when the object is constructed. toString returns that
 * string.
 */
package com.privario.nsapi

/**
 * Describes the app, device and operating system in a single user agent string.
 */
data class UserAgent(
  val app: SupportedApp,
  val appVersion: String,
  val deviceDetails: DeviceDetails,
  val deviceOperatingSystemDetails: DeviceOSDetails,
) {
  val value = escape(app.appName) +
      delimiter +
      escape(appVersion) +
      " " +
      "(" +
      escape(deviceDetails.manufacturer) +
      delimiter +
      escape(deviceDetails.model) +
      delimiter +
      escape(deviceDetails.hardware) +
      ")" +
      " " +
      escape(deviceOperatingSystemDetails.name.osName) +
      " " +
      "(" +
      escape(deviceOperatingSystemDetails.releaseVersion) +
      delimiter +
      escape(deviceOperatingSystemDetails.buildId) +
      ")"

  override fun toString(): String = value

  companion object {
    private const val delimiter = "/"

    /**
     * Every "/" is removed from each field, so the delimiter only ever separates fields, e.g.
     * "1/2" becomes "12".
     */
    private fun escape(s: String): String = s.replace(delimiter, "")
  }
}
