/*
 * Decides whether bond creation may start. It requires both firmware streaming support and the
 * manager's hearing aid profile, and otherwise fails with StreamingUnsupportedException.
 */
package com.privario.spapi.transport.ble

import com.privario.spapi.exceptions.StreamingUnsupportedException
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

class StreamingSupportMapper(private val client: BleSpapiClient) :
    Function<Boolean, CompletableSource> {

    override fun apply(firmwareSupportStreaming: Boolean): CompletableSource {
        // The profile flag is read each time apply runs, not when the mapper is built.
        val hearingAidProfileAvailable = client.bleSpapiManager.hearingAidProfileAvailable

        return if (firmwareSupportStreaming && hearingAidProfileAvailable) {
            client.setupBondCreation()
        } else {
            Completable.error(StreamingUnsupportedException())
        }
    }

}
