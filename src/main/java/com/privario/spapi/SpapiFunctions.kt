/*
 * Runs a byte-array parser inside a lazy Maybe that completes empty, instead of signalling an
 * error, when parsing throws.
 */
package com.privario.spapi

import com.privario.common.util.SLog

import io.reactivex.Maybe

import java.io.ByteArrayInputStream

object SpapiFunctions {
    /**
     * The stream is created on each subscription; entityId is used only in the error log.
     */
    fun <T> fromByteArraySafely(
        entityId: Int,
        bytes: ByteArray,
        fromByteArray: (ByteArrayInputStream) -> T
    ): Maybe<T> =
        Maybe
            .fromCallable<T> {
                try {
                    val buffer = ByteArrayInputStream(bytes)
                    // Leftover unread bytes only log a warning, and the parsed value is still
                    // emitted.
                    fromByteArray(buffer)
                        .also { buffer.let { if (it.available() > 0) SLog.w("Additional bytes available while processing notification were lost") } }
                } catch (t: Throwable) {
                    // Logs any Throwable with the id in hex (42 prints as 002a) and swallows it;
                    // the null return makes fromCallable complete empty.
                    SLog.issue("SPAPI_ERRORS", "Exception thrown while processing notification", "SPAPI id: %04x, value: %s", t, entityId, bytes)
                    null
                }
            }
}
