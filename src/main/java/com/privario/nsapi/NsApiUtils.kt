/*
 * Builds an OkHttp interceptor that writes the User-Agent header from the given UserAgent only
 * when the outgoing request has none or a blank value; otherwise the request proceeds unchanged.
 */
package com.privario.nsapi

import okhttp3.Interceptor

object NsApiUtils {
    private const val userAgentHeaderKey = "User-Agent"

    fun ensureUserAgent(
        userAgent: UserAgent,
    ) = Interceptor { chain ->
        val request = chain.request()
        val currentHeader = request.headers[userAgentHeaderKey]
        val updatedRequest = when {
            currentHeader.isNullOrBlank() ->
                request.newBuilder()
                    .header(userAgentHeaderKey, userAgent.value)
                    .build()
            else -> request
        }
        chain.proceed(updatedRequest)
    }
}
