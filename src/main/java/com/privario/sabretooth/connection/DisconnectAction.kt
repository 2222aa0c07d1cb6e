/*
 * Function object that asks the given client to disconnect and returns the client's completable
 * directly.
 */
package com.privario.sabretooth.connection

import com.privario.spapi.SpapiClient
import io.reactivex.CompletableSource

private object DisconnectAction : (SpapiClient) -> CompletableSource {

    override fun invoke(client: SpapiClient) = client.disconnect()

}
