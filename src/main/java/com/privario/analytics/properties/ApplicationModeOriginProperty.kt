/*
 * Records where a switch of application mode started, each origin being reported under the "From"
 * key.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class ApplicationModeOriginProperty(val value: String) : AnalyticsProperty<String> {

    BACK_BUTTON("Back Button"),
    URL_REDIRECT("URL Redirect"),
    ALERT("Alert"),
    APPLICATION_MENU("Application Menu"),
    WELCOME_READY_TO_LOGIN("Welcome Ready To Login"),
    DEMO_MODE_NAVIGATION("Demo Mode Navigation"),
    PAIRING_PREPARATION("Pairing Preparation"),
    REMOTE_CHECK_QR("Remote Check QR");

    /**
     * Lazy per constant; every pair uses the key from the companion together with this constant's
     * string.
     */
    override val keyValue: KeyValue<String> by lazy { KeyValue<String>(ApplicationModeOriginProperty.key(), value) }

    companion object {
        /**
         * It is a function rather than a constant, so callers read it with key().
         */
        fun key() = "From"
    }
}
