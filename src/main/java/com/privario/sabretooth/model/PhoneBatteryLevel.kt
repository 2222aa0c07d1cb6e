package com.privario.sabretooth.model

/**
 * Phone battery level.
 *
 * @param level the battery level
 * @param scale the maximum battery level
 */
data class PhoneBatteryLevel(
    val level: Int,
    val scale: Int
)
