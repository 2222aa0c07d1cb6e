/*
 * Selects the client's whole streaming state stream, so every emission passes on rather than only
 * the first.
 */
package com.privario.sabretooth.connection

import com.privario.spapi.SpapiClient
import io.reactivex.ObservableSource

private object ObservableStreamingStateSelector :
    (SpapiClient) -> ObservableSource<out SpapiClient.StreamingState> {

    override fun invoke(client: SpapiClient) = client.streamingStateObservable

}
