/*
 * Labels where a stale Diffie-Hellman key problem was found, as an analytics pair under the key
 * Source.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class StaleDiffieHellmanKeyIssueSourceProperty(val value: String) : AnalyticsProperty<String> {
    CRYPTO_ERROR("Crypto Error"),
    COULD_NOT_USE_SESSION_KEY("Could Not Use Session Key"),
    PPT_VERIFY_FAILED("PPT Verify Failed");

    /**
     * Each constant creates its pair once, on first read.
     */
    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }

    companion object {
        fun key(): String = "Source"
    }
}
