/*
 * Models the four outcomes of a remote lookup; only a found result carries data, and the
 * Nothing-typed cases fit any result type through covariance.
 */
package com.privario.cds

/**
 * Sealed class to represent the result of a remote lookup
 */
internal sealed class CdsRemoteLookupResult<out T> {
    /**
     * Applies f only to found data; the other cases pass through unchanged, with LookupFailed
     * keeping its response code.
     */
    fun <B> map(f: (T) -> B): CdsRemoteLookupResult<B> =
        when (this) {
            is EntityFound -> EntityFound(f(data))
            is EntityNotFound -> EntityNotFound
            is LookupForbidden -> LookupForbidden
            is LookupFailed -> LookupFailed(responseCode)
        }
}

internal object EntityNotFound: CdsRemoteLookupResult<Nothing>()
internal object LookupForbidden: CdsRemoteLookupResult<Nothing>()
internal data class LookupFailed(val responseCode: Int): CdsRemoteLookupResult<Nothing>()
internal data class EntityFound<out T>(val data: T): CdsRemoteLookupResult<T>()
