package com.privario.nsapi

/**
 * Supported Device value set defined
 */
@JvmInline
value class SupportedDeviceOS private constructor(
  val osName: String,
) {
  /**
   * Private constructor makes ANDROID the only obtainable value.
   */
  companion object {
    val ANDROID = SupportedDeviceOS("Android")
  }
}
