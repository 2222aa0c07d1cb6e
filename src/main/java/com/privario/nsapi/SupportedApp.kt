package com.privario.nsapi

/**
 * Nucleus Smart value set defined
 */
@JvmInline
value class SupportedApp private constructor(
  val appName: String,
) {
  /**
   * Private constructor makes NucleusSmart the only obtainable value.
   */
  companion object {
    val NucleusSmart = SupportedApp("Nucleus Smart")
  }
}
