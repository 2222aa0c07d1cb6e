package com.privario.cds

import java.net.URI
import java.util.Locale

/**
 * Derives the CDS endpoints from the current Atlas REST endpoint by replacing the first "-api" with "-couch"
 * and appending the "cds" database path.
 *
 * @param atlasUrlProvider gets the current Atlas HTTP REST endpoint and returns a URI. It is read on every call
 * rather than cached.
 */
class DefaultCdsUriProvider(private val atlasUrlProvider: () -> URI) : CdsRestUriProvider {

    private fun combinePaths(base: String, next: String): String {
        // Avoids a doubled slash: "/v1/" plus "cds" gives "/v1/cds", and an empty path gives
        // "/cds".
        val separator = if (base.endsWith("/")) "" else "/"
        return "$base$separator$next"
    }

    override fun cdsRestUri(pathRelativeToDb: String): URI =
            cdsUri().let { uri ->
                val newPath = combinePaths(uri.path, pathRelativeToDb)
                // Only the scheme and path change; userInfo, host, port, query and fragment are
                // kept.
                URI("https", uri.userInfo, uri.host, uri.port, newPath, uri.query, uri.fragment)
            }

    /**
     * Returns the CDS websocket endpoint.
     */
    fun cdsUri(): URI {
        return atlasUrlProvider()
                .toString()
                .lowercase(Locale.ROOT)
                .replaceFirst("-api", "-couch")
                .let(URI::create)
                .let { uri ->
                    val newPath = combinePaths(uri.path, "cds")
                    URI("wss", uri.userInfo, uri.host, uri.port, newPath, uri.query, uri.fragment)
                }
    }
}
