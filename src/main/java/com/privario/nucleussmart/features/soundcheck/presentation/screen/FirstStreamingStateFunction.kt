package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiClient.StreamingState
import io.reactivex.SingleSource

/**
 * Function that extracts the first streaming state from a [SpapiClient].
 */
internal object FirstStreamingStateFunction : (SpapiClient) -> SingleSource<out StreamingState> {
    /**
     * Takes only the current or next state. A stream that completes empty fails with
     * NoSuchElementException.
     */
    override fun invoke(client: SpapiClient) = client.streamingStateObservable.firstOrError()
}
