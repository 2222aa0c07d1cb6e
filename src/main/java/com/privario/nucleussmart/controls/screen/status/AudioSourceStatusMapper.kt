/*
 * Re-emits the same connector whenever its current audio input type, its audio input list or its
 * sync state emits.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.connection.SpapiConnector
import io.reactivex.Observable

object AudioSourceStatusMapper : (SpapiConnector) -> Observable<SpapiConnector> {
    /**
     * combineLatest starts only after all three streams have emitted once; their values are
     * dropped.
     */
    override fun invoke(connector: SpapiConnector): Observable<SpapiConnector> =
            Observable.combineLatest(
                    connector.currentAudioInputType,
                    connector.audioInputs,
                    connector.syncState
            ) { _, _, _ -> connector }
}
