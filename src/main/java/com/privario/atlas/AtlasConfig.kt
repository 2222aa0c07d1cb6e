package com.privario.atlas

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Data class describing the configuration required for an instance of the [Atlas] to act upon.
 */
data class AtlasConfig(

        /**
         * The Atlas base url.
         */
        val url: String,

        /**
         * The CDM reference client ID.
         */
        val cdmRefClientId : String,

        /**
         * The Atlas client ID and client password used to access the basic auth Atlas endpoint.
         */
        val basicAuthParameters: BasicAuthParameters? = null,

        /**
         * The Atlas Dao.
         */
        val atlasDao: AtlasDao,

        /**
         * Enable logging of requests and responses.
         */
        val enableLogging: Boolean = false,

        /**
         * Refresh period in milliseconds for Device Control tokens. Defaults to 5 days.
         */
        val deviceControlTokenRefreshPeriod: Long = TimeUnit.DAYS.toMillis(5),

        /**
         * Suffix for the login hint.
         */
        val loginHintSuffix: String = "",

        /**
         * The certificate check period in milliseconds.
         */
        val certificateCheckPeriod: Long = TimeUnit.DAYS.toMillis(1),

        /**
         * The connection timeout for Atlas requests.
         */
        val connectTimeout: Long = TimeUnit.SECONDS.toMillis(60),

        /**
         * The write read timeout for Atlas requests.
         */
        val readWriteTimeout: Long = TimeUnit.SECONDS.toMillis(60),

        /**
         * Directory that will be used to keep Atlas network cache
         */
        val cacheDir: File,

        /**
         * User agent to include in requests.
         */
        val userAgent: String? = null,

        /**
         * List of certificates to pin against in Atlas.
         */
        val certificateToPin: List<PinningCertificate> = emptyList()
) {

    /**
     * Shallow copy: only url changes. Other fields, such as atlasDao and cacheDirectory, still
     * point to the same objects as this instance.
     */
    fun mutateUrl(url: String): AtlasConfig {
        return copy(url = url)
    }

    /**
     * The field holding these defaults to null, so client ID and password are supplied together or
     * not at all.
     */
    data class BasicAuthParameters(
            val clientId: String,
            val clientPassword: String
    )

    /**
     * Entries for certificateToPin. Its default empty list means no pins are set.
     */
    data class PinningCertificate (
            val distinguishedName: String,
            val publicKey: String
    )
}
