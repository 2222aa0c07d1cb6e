/*
 * Function object that returns the client's enableStreaming completable unchanged, matching a
 * (SpapiClient) -> CompletableSource shape.
 */
package com.privario.sabretooth.connection

import com.privario.spapi.SpapiClient
import io.reactivex.CompletableSource

internal object EnableStreamingClient : (SpapiClient) -> CompletableSource {
    override fun invoke(client: SpapiClient): CompletableSource = client.enableStreaming()
}
