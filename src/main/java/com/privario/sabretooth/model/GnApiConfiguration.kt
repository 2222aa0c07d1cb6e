package com.privario.sabretooth.model

/**
 * Configuration for the GN hearing services API.
 */
data class GnApiConfiguration(
    val cloudUrl: String = "",
    val cloudEnvironment: String = "",
    val cloudSubscriptionKeys: GnCloudSubscriptionKeys = GnCloudSubscriptionKeys()
)
