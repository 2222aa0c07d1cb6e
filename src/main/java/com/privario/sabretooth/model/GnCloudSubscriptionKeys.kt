package com.privario.sabretooth.model

/**
 * Class that holds available subscription keys.
 */
data class GnCloudSubscriptionKeys(
    var chKey: String? = null,
    var auKey: String? = null,
    var usKey: String? = null,
    var euKey: String? = null,
    var legacyKey: String? = null
)
