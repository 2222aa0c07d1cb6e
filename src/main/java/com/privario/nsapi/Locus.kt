package com.privario.nsapi

/**
 * Locus of a hearing device which represents the left or right "side" the device is placed.
 */
public enum class Locus {
  /**
   * There are exactly two sides, so a when over Locus can be exhaustive.
   */
  Left, Right
}
