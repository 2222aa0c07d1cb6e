package com.privario.cds

import com.privario.atlas.util.OkHttpClientProvider
import io.reactivex.Single
import okhttp3.Request

/**
 * Look up a document by ID from a remote CDS endpoint.
 */
internal class CdsRemoteLookup {

    private val client = OkHttpClientProvider.genericInstance(false)

    private fun CdsRestUriProvider.cdsDocumentRestUri(cdsIdentifier: CdsIdentifier) = cdsRestUri(cdsIdentifier.toDocumentName())

    /**
     * Look up the given document ID from the given CDS endpoint while authenticated
     * using the given token, optionally restricting the result to a HEAD request.
     *
     * A HEAD request yields the unquoted etag of the document instead of its body.
     */
    fun lookup(context: CdsRestUriProvider,
               token: CdsAuthenticationToken,
               id: CdsIdentifier,
               isHeadRequest: Boolean = false
    ): Single<CdsRemoteLookupResult<String>> {

        val builder = Request.Builder()
            .addHeader(HEADER_COOKIE, "${token.cookieName}=${token.sessionId}")
            .run {
                val url = context.cdsDocumentRestUri(id).toString()

                url(url)
            }

        // Without head() the builder sends a GET by default.
        val request = when (isHeadRequest) {
            true -> builder.head()
            false -> builder
        }.build()

        // Nothing is sent until subscription, and each subscription sends the request again. The
        // request itself is built once, when lookup is called.
        return Single.create<CdsRemoteLookupResult<String>> { emitter ->

            val response = try {
                // This is a blocking call that runs on the subscribing thread. tryOnError is used
                // so that an error after disposal is not delivered.
                client.newCall(request).execute()
            }
            catch (e: Throwable) {
                emitter.tryOnError(e)
                return@create
            }

            try {
                // use closes the response even when reading the body throws.
                val result = response.use { r ->
                    when {
                        r.isSuccessful -> when (isHeadRequest) {
                            true -> {
                                // A success with no etag header still counts as found, with an
                                // empty etag.
                                val etag = unquoteString(r.headers.get(HEADER_ETAG) ?: "")
                                EntityFound(etag)
                            }
                            false -> {
                                // A missing body is reported as an empty string, not as an error.
                                val body = r.body?.string() ?: ""
                                EntityFound(body)
                            }
                        }

                        else -> when (r.code) {
                            403 -> LookupForbidden
                            404 -> EntityNotFound
                            else -> LookupFailed(r.code)
                        }
                    }
                }

                emitter.onSuccess(result)
            }
            catch (e: Throwable) {
                emitter.tryOnError(e)
            }
        }
    }

    /**
     * Returns the unquoted etag rather than the document body.
     */
    fun lookupRevision(context: CdsRestUriProvider,
                       token: CdsAuthenticationToken,
                       id: CdsIdentifier
    ) =
        lookup(context, token, id, true)

    companion object {
        private const val HEADER_COOKIE = "Cookie"
        // OkHttp header lookup ignores case, so this also matches "ETag".
        private const val HEADER_ETAG = "etag"

        /**
         * Remove surrounding quotes from the given [String], if present
         */
        private fun unquoteString(s: String) =
            if (s.startsWith('\"') && s.endsWith('\"'))
                // For example, "\"abc\"" becomes "abc".
                s.substring(1 until s.length - 1)
            else
                s
    }
}
