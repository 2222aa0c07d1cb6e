/*
 * Attaches one fixed API key to every outgoing OkHttp request, as a query parameter, header or
 * cookie chosen by location. Only those three exact strings act; any other location passes the
 * request on unchanged.
 */
package com.privario.nsapi.cloud.auth

import java.io.IOException
import java.net.URI
import java.net.URISyntaxException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Adds the API key to each request as a query parameter, header or cookie, depending on [location].
 */
class ApiKeyAuth(private val location: String = "",
                 private val paramName: String = "",
                 private var apiKey: String = "") : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        if (location == "query") {
            // Appends "name=key" to an existing query with "&", or uses it alone when there is
            // none; for example "a=1" becomes "a=1&k=v".
            val newQuery = request.url.toUri().query.let {
                val param = "$paramName=$apiKey"
                it?.let {
                    "$it&$param"
                } ?: param
            }

            val newUri = try {
                request.url.toUri().run {
                    URI(scheme, authority, path, newQuery, fragment)
                }
            } catch (e: URISyntaxException) {
                // Rethrown as IOException, the only checked exception intercept declares.
                throw IOException(e)
            }

            request = request.newBuilder().url(newUri.toURL()).build()
        } else if (location == "header") {
            // addHeader keeps any existing header of the same name rather than replacing it.
            request = request.newBuilder()
                    .addHeader(paramName, apiKey)
                    .build()
        } else if (location == "cookie") {
            request = request.newBuilder()
                    .addHeader("Cookie", "$paramName=$apiKey")
                    .build()
        }

        return chain.proceed(request)
    }
}
