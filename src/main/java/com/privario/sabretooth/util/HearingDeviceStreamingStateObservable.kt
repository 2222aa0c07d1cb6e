package com.privario.sabretooth.util

import io.reactivex.Observable

/**
 * Hearing Device Streaming state observation interface.
 */
interface HearingDeviceStreamingStateObservable {

    /**
     * Returns an observable that will provide an update when streaming state changes.
     */
    fun observeHearingDeviceStreamingEnabled(): Observable<Boolean>
}
