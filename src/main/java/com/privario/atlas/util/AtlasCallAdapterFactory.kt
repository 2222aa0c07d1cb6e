/*
 * Wraps every Rx adapter that RxJava2CallAdapterFactory produces, so errors from Single, Maybe and
 * Observable calls reach subscribers as logged AtlasExceptions. HttpExceptions become
 * AtlasHttpExceptions, whose Atlas error body is parsed lazily. A 401 response can also carry
 * device challenge bytes taken from its WWW-Authenticate header. IOExceptions become network
 * errors, and wrapping exceptions are unwrapped by following their causes. Other adapted types
 * pass through unchanged.
 */
package com.privario.atlas.util

import com.privario.atlas.AtlasException
import com.privario.atlas.AtlasTokenRefreshException
import com.privario.atlas.model.AtlasError
import com.privario.common.util.SLog

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

import java.io.IOException
import java.lang.reflect.Type
import java.util.regex.Pattern

import okhttp3.Request

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * A [CallAdapter.Factory] that wraps the original Call Adapter in order to return structured
 * [AtlasException] errors for Atlas issues.
 *
 * This implementation avoids message body and status code specific adapters in favour of
 * inspection of standard issues (declared Atlas error, timeout, etc).
 *
 * Any Atlas error response to a request will be translated to a
 * [AtlasException.AtlasHttpException]. This provides the caller with a guaranteed structured
 * error.
 */
class AtlasCallAdapterFactory(private val original: RxJava2CallAdapterFactory) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {

        // A null result means the Rx factory cannot handle this return type. Returning null lets
        // Retrofit try the next registered factory.
        val adapter = original.get(returnType, annotations, retrofit) as CallAdapter<Any, *>? ?: return null

        return AtlasRxCallAdapterWrapper<Any>(
            retrofit,
            adapter
        )
    }

    /**
     * Wraps an existing [CallAdapter] in order to intercept errors and convert them to an
     * [AtlasException]
     */
    private class AtlasRxCallAdapterWrapper<R>(
        private val retrofit: Retrofit,
        private val wrapped: CallAdapter<R, *>
    ) : CallAdapter<R, Any> {

        private fun Throwable.asAtlasException(): AtlasException {
            // The order matters. An existing AtlasException is returned as is, so it is never
            // wrapped twice. For an unknown exception, its cause chain is searched recursively.
            // For example, a RuntimeException wrapping an IOException becomes a network error, and
            // only a throwable with no cause becomes an unexpected error.
            return when (this) {
                is AtlasException -> this

                is HttpException -> this.response()!!.httpError()

                is AtlasTokenRefreshException -> this.cause!!.asAtlasException()

                is IOException -> AtlasException.networkError(this)

                // Short-circuit nested causes
                else -> this.cause?.asAtlasException() ?: AtlasException.unexpectedError(this)
            }
        }

        private fun Response<*>.getAtlasErrorBody(): AtlasError? {
            return try {
                errorBody()?.let {
                    // Parsing uses whatever converter Retrofit has registered for AtlasError.
                    retrofit.responseBodyConverter<AtlasError>(AtlasError::class.java, arrayOfNulls(0)).convert(it)
                }
            } catch (e: IOException) {
                // A conversion IOException is logged and yields null, so the HTTP exception is
                // still built without an Atlas error.
                SLog.w("Could not convert response to AtlasError via Retrofit", e)
                null
            }
        }

        private fun Response<*>.httpError(): AtlasException {
            val url = raw().request.url.toString()
            val statusLine = "${code()} ${message()}"
            // The lazy wrapper means the error body is read only if the exception's consumer asks
            // for it.
            val atlasErrorParser = lazy { getAtlasErrorBody() }

            // For a 401 response, look for a quoted deviceChallenge value anywhere in
            // WWW-Authenticate. For example, the header `Basic realm="a", deviceChallenge="xyz"`
            // captures xyz; the reluctant group stops at the first closing quote. The captured
            // value is then Base64-decoded into deviceChallengeData.
            if (code() == 401) {
                this.headers().get("WWW-Authenticate")?.let { authenticateHeader ->
                    val matcher = Pattern.compile(""".*deviceChallenge="(.+?)".*""").matcher(authenticateHeader)
                    if (matcher.matches()) {
                        return AtlasException.AtlasHttpException(
                            statusLine,
                            url,
                            code(),
                            atlasErrorParser,
                            deviceChallengeData = matcher.group(1)!!.fromBase64()
                        )
                    } else if (url.contains("/device/token/reqToken")) {
                        // Report unexpected challenge headers from the device token endpoint
                        SLog.w("WWW-Authenticate header does not match pattern:\nMessage: %s\n Header: %s", statusLine, authenticateHeader)
                        // A mismatched or missing header is reported only for the device token
                        // request endpoint. Any other 401 falls through to the plain exception
                        // below.
                        SLog.issue("PPT", "WWW-Authenticate header does not match pattern", "Message: %s\nWWW-Authenticate: %s", statusLine, authenticateHeader)
                    }
                } ?: run {
                    if (url.contains("/device/token/reqToken")) {
                        // Report a missing challenge header from the device token endpoint
                        SLog.w("No WWW-Authenticate header found for 401 response: Message: %s", statusLine)
                        SLog.issue("PPT", " No WWW-Authenticate header found for 401 response...", "Message: %s", statusLine)
                    }
                }
            }

            // Reached by every non-401 response and by any 401 without a matching challenge.
            return AtlasException.AtlasHttpException(
                statusLine,
                url,
                code(),
                atlasErrorParser
            )
        }

        private fun AtlasException.logAtlasError(request: Request) {
            // Only exceptions that carry an AtlasError are logged, so network and unexpected
            // errors produce no log here.
            atlasError?.let {
                SLog.w(
                    "Atlas request failed: %s %s\nAtlas error: %d %s\nDescription: %s",
                    request.method,
                    request.url,
                    it.atlasCode,
                    it.error,
                    it.errorDescription
                )
            }
        }

        /**
         * Converts the given throwable to an AtlasException if possible and
         * logs the error.
         */
        private fun Throwable.toLoggedAtlasExceptionFor(request: Request): AtlasException {
            val atlasException = this.asAtlasException()
            atlasException.logAtlasError(request)
            return atlasException
        }

        /**
         * The Rx type is checked at runtime. onErrorResumeNext swaps any upstream error for its
         * AtlasException form, and the request is read only when an error occurs. Other types,
         * such as Completable or Flowable, are returned unwrapped, so their errors are not
         * converted.
         */
        @Suppress("UNCHECKED_CAST")
        override fun adapt(call: Call<R>): Any {
            val result = wrapped.adapt(call)

            return when (result) {
                is Single<*> ->
                    (result as Single<Any>).onErrorResumeNext { Single.error(it.toLoggedAtlasExceptionFor(call.request())) }

                is Maybe<*> ->
                    (result as Maybe<Any>).onErrorResumeNext { throwable: Throwable ->
                        Maybe.error(throwable.toLoggedAtlasExceptionFor(call.request()))
                    }

                is Observable<*> ->
                    (result as Observable<Any>).onErrorResumeNext { throwable: Throwable ->
                        Observable.error(
                            throwable.toLoggedAtlasExceptionFor(call.request())
                        )
                    }

                else -> result!!
            }
        }

        /**
         * Reports the wrapped adapter's response type, so Retrofit picks the body converter for
         * the same type.
         */
        override fun responseType(): Type = wrapped.responseType()
    }
}
