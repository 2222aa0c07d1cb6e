/*
 * Function object exposing the client's connection state observable, with subscription moved onto
 * the RxJava io scheduler.
 */
package com.privario.sabretooth.connection

import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiClientConnectionState
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers

internal object ConnectionStateWhenPaired : (SpapiClient) -> ObservableSource<out SpapiClientConnectionState> {
    override fun invoke(client: SpapiClient): ObservableSource<out SpapiClientConnectionState> {
        // subscribeOn makes subscribing to the client's observable happen on an io thread, not the
        // caller's thread.
        return client.connectionStateObservable.subscribeOn(Schedulers.io())
    }
}
