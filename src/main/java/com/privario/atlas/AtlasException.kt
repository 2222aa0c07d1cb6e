/*
 * Models the library's runtime failures, each holding a message and a Lazy AtlasError that is only
 * evaluated when atlasError is read. The companion factories wrap plain messages, IOExceptions or
 * other throwables with a delegate that yields null; AtlasHttpException adds URL, status and
 * optional device-challenge bytes, and its checks pair the status with the parsed Atlas code.
 */
package com.privario.atlas

import com.privario.atlas.model.AtlasError
import com.privario.atlas.model.TksRequestDeviceChallengeResponse_1_0
import com.google.gson.Gson
import java.io.IOException

sealed class AtlasException private constructor(
    message: String,
    private val atlasErrorDelegate: Lazy<AtlasError?>
) : RuntimeException(message) {

    companion object {
        /**
         * Shared by every factory, so atlasError on their results reads null.
         */
        private val nullAtlasErrorBody: Lazy<AtlasError?> = lazy { null }

        @JvmStatic
        fun configurationError(message: String): AtlasException {
            return AtlasConfigurationException(message, atlasErrorParser = nullAtlasErrorBody)
        }

        @JvmStatic
        fun networkError(exception: IOException): AtlasException {
            // Falls back to toString() when the IOException has no message, so message is never
            // null.
            return AtlasNetworkException(exception.message ?: exception.toString(), nullAtlasErrorBody)
        }

        @JvmStatic
        fun unexpectedError(exception: Throwable): AtlasException {
            return AtlasConfigurationException(exception.message ?: exception.toString(), exception, nullAtlasErrorBody)
        }
    }

    data class AtlasConfigurationException(
        override val message: String,
        val exception: Throwable? = null,
        val atlasErrorParser: Lazy<AtlasError?>
    ) : AtlasException(message, atlasErrorParser)

    data class AtlasNetworkException(
        override val message: String,
        val atlasErrorParser: Lazy<AtlasError?>
    ) : AtlasException(message, atlasErrorParser)

    class AtlasHttpException(
        override val message: String,
        val url: String,
        val responseHttpCode: Int,
        val atlasErrorParser: Lazy<AtlasError?>,
        val deviceChallengeData: ByteArray? = null
    ) : AtlasException(message, atlasErrorParser) {

        /**
         * Computed once on first read by turning the bytes into a string and parsing it with Gson;
         * null when no challenge data was given.
         */
        val deviceChallenge: TksRequestDeviceChallengeResponse_1_0? by lazy {
            deviceChallengeData?.let {
                val json = String(it)
                Gson().fromJson(json, TksRequestDeviceChallengeResponse_1_0::class.java)
            }
        }

        // HTTP 400 with Atlas error code 330
        fun isAccessTokenRefreshIssue(): Boolean {
            // A null atlasError makes the comparison false, so a 400 without a parsed error body
            // returns false.
            return responseHttpCode == 400 && atlasError?.atlasCode == 330
        }

        fun isDeviceChallenge(): Boolean {
            return deviceChallengeData != null
        }

        // HTTP 500 with Atlas error code 506
        fun isCouldNotValidateChallengeDataError(): Boolean {
            return responseHttpCode == 500 && atlasError?.atlasCode == 506
        }
    }

    data class AtlasUnexpectedException(
        override val message: String,
        val atlasErrorParser: Lazy<AtlasError?>
    ) : AtlasException(message, atlasErrorParser)

    /**
     * Each read goes through the Lazy delegate, so any parsing happens no earlier than the first
     * read.
     */
    val atlasError: AtlasError?
        get() = atlasErrorDelegate.value

}
