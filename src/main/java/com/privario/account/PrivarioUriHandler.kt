/*
 * Classifies an incoming uri by its lowercased host into a PrivarioUri, or returns null for an
 * unknown host. The url query parameter is parsed once. The type comes from the type parameter
 * first, then from the url's last path segment. open-url and forgot-password need a url, privacy
 * forces the Privacy type, and the caller supplies the login host.
 */
package com.privario.account

import android.net.Uri

object PrivarioUriHandler {
    fun handleUri(uri: Uri, loginHost: String): PrivarioUri? {
        var privarioUri: PrivarioUri? = null
        val url = uri.getQueryParameter("url")
        val parsedUrl = if (url != null) Uri.parse(url) else null
        
        val type = PrivarioUriType.fromUri(uri) ?: if (parsedUrl != null) PrivarioUriType.fromUrl(parsedUrl) else null

        when (uri.host?.lowercase()) {
            PrivarioUriHost.OpenUrl.value, "forgot-password" -> {
                if (parsedUrl != null) {
                    privarioUri = PrivarioUri(PrivarioUriHost.OpenUrl, url = parsedUrl, type = type)
                }
            }
            PrivarioUriHost.TermsOfService.value -> {
                privarioUri = PrivarioUri(PrivarioUriHost.TermsOfService, url = parsedUrl, type = type)
            }
            "privacy" -> {
                privarioUri = PrivarioUri(PrivarioUriHost.OpenUrl, url = parsedUrl, type = PrivarioUriType.Privacy)
            }
            loginHost -> {
                privarioUri = PrivarioUri(PrivarioUriHost.Login, url = parsedUrl, type = type)
            }
        }

        return privarioUri
    }
}
