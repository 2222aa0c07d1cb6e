/*
 * Takes the client's current streaming state as a single, which errors if the state stream
 * completes without emitting.
 */
package com.privario.sabretooth.connection

import com.privario.spapi.SpapiClient
import io.reactivex.SingleSource

private object IsBondSetupStreamingState :
    (SpapiClient) -> SingleSource<out SpapiClient.StreamingState> {

    override fun invoke(client: SpapiClient) = client.streamingStateObservable.firstOrError()

}
