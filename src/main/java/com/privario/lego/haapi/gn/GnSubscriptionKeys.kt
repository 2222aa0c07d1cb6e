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
        CN_KEY = chKey
        AU_KEY = auKey
        US_KEY = usKey
        EU_KEY = euKey
        LEGACY_KEY = legacyKey
    }
}
