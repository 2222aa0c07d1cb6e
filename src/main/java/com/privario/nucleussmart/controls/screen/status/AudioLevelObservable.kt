package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.SyncState
import io.reactivex.Observable

/**
 * An Observable factory function that yields an Observable that emits the current audio level when the device is
 * synced and the audio level is available, otherwise emits [Observable.empty].
 */
class AudioLevelObservable(private val connector: SpapiConnector,
                           private val presenter: DetailedProcessorStatus.Presenter) : (SyncState) -> Observable<Float> {

    /**
     * The state argument is never read. Sync and capability are checked on each call, so the
     * result reflects the connector at that moment.
     */
    override fun invoke(state: SyncState): Observable<Float> {
        return if (connector.isSynced && with(presenter) { connector.capabilities.isAudioLevelAvailable() }) {
            // Consecutive equal levels are dropped, so subscribers only see changes.
            presenter.readAudioLevel(connector).map(ExtractLevelMapper(presenter, connector)).distinctUntilChanged().toObservable()
        } else {
            Observable.empty()
        }
    }
}
