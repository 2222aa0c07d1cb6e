package com.privario.lego.haapi.gn

import welledex.sdk.SubscriptionKeys

/**
 * Type safe reference to a set of subscription keys for the SDK.
 */
data class GnSubscriptionKeys(
    var chKey: String? = null,
    var auKey: String? = null,
    var usKey: String? = null,
    var euKey: String? = null,
    var legacyKey: String? = null
) {
    fun toSubscriptionKeys(): SubscriptionKeys = SubscriptionKeys().apply {
        // chKey goes to CN_KEY. The other fields map by name, and null fields are assigned as
        // null.
        setCN_KEY(chKey)
        setAU_KEY(auKey)
        setUS_KEY(usKey)
        setEU_KEY(euKey)
        setLEGACY_KEY(legacyKey)
    }
}
