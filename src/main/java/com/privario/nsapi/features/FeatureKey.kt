/*
 * Wraps a feature name string, with two predefined keys as constants.
 */
package com.privario.nsapi.features

@JvmInline
value class FeatureKey(val featureKeyName: String) {
    companion object {
        val BIMODAL = FeatureKey("bimodal")
        val REMOTE_CHECK_PAYMENTS = FeatureKey("remote-check-payments")
    }
}
