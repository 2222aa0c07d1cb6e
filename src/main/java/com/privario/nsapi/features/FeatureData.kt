/*
 * Holds whether a single feature is turned on.
 */
package com.privario.nsapi.features

data class FeatureData @Suppress("UnusedPrivateProperty") constructor(
    val enabled: Boolean
)
