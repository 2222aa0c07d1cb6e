/*
 * Maps each bundle state to a stream of transfer states for one locus. A ready-to-update state
 * follows the connector's sync state on the io scheduler, reduces it to a boolean, drops repeats,
 * and switches to a fresh transfer stream whenever that boolean changes.
 */
package com.privario.wfu

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.Locus

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers

internal class ReadinessStateSwitch(private val connector: SpapiConnector,
                                   private val manager: RealFirmwareUpdateManager,
                                   private val locus: Locus) : (WfuBundleFsm.State) -> ObservableSource<out WfuTransferManager.State> {
    override fun invoke(state: WfuBundleFsm.State): ObservableSource<out WfuTransferManager.State> = if (state is WfuBundleFsm.State.ReadyToUpdate) {
        connector.syncState
                .observeOn(Schedulers.io())
                .map(ReadinessSyncedCheck)
                .distinctUntilChanged()
                .switchMap(ReadinessSyncedSwitch(manager, locus, state, connector))

    } else {
        // This stream completes at once with no items, so its only effect is the Idle reset on
        // subscribe.
        Observable.empty<WfuTransferManager.State>()
                .doOnSubscribe(ReadinessNotReadyIdleOnSubscribe(manager, locus))
    }
}
