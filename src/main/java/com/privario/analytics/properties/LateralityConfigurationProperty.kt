/*
 * Holds laterality display strings only, with no key or keyValue.
 */
package com.privario.analytics.properties

enum class LateralityConfigurationProperty(val value: String) {
    UNILATERAL("Unilateral"),
    BILATERAL("Bilateral"),
    BIMODAL("Bimodal")
}
