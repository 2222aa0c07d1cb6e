/*
 * Reports a yes-or-no consent answer under the "Consent" analytics key.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class ConsentProperty(val value: String) : AnalyticsProperty<String> {

    YES("Yes"),
    NO("No");

    /**
     * Built lazily once per constant and then reused.
     */
    override val keyValue: KeyValue<String> by lazy { KeyValue<String>(ConsentProperty.key(), value) }

    companion object {
        fun key() = "Consent"
    }
}
