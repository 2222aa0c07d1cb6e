/*
 * Picks the transfer stream for one locus each time the sync flag changes: synced plus
 * ready-to-update starts the manager's update operation, otherwise an empty stream resets the
 * locus to Idle.
 */
package com.privario.wfu

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.Locus

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class ReadinessSyncedSwitch(private val manager: RealFirmwareUpdateManager,
                                    private val locus: Locus,
                                    private val state: WfuBundleFsm.State,
                                    private val connector: SpapiConnector) : (Boolean) -> ObservableSource<out WfuTransferManager.State> {
    override fun invoke(isSynced: Boolean): ObservableSource<out WfuTransferManager.State> {
        // clear out old senders when the sync state changes
        manager.transferContext.disposeSender(locus)
        // The state field has the general bundle type, so it is checked again here before
        // manageWfuOperation, which needs a ready-to-update state.
        return if (isSynced && state is WfuBundleFsm.State.ReadyToUpdate) {
            manager.manageWfuOperation(connector, locus, state)
        } else {
            Observable.empty<WfuTransferManager.State>()
                    .doOnSubscribe(ReadinessIdleOnSubscribe(manager, locus))
        }
    }
}
