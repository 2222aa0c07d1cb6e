/*
 * Function object that bundles a sync state, a bundle state and a transfer state into one
 * FirmwareUpdateState.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.SyncState
import com.privario.wfu.WfuBundleFsm
import com.privario.wfu.WfuTransferManager

internal object FirmwareUpdateStateFactory : (
    SyncState,
    WfuBundleFsm.State,
    WfuTransferManager.State
) -> SettingsFirmwareUpdate.FirmwareUpdateState {
    /**
     * Arguments go to the constructor in the same order, so it fits anywhere a function of these
     * three types is expected.
     */
    override fun invoke(
        syncState: SyncState,
        bundleState: WfuBundleFsm.State,
        transferState: WfuTransferManager.State
    ) = SettingsFirmwareUpdate.FirmwareUpdateState(syncState, bundleState, transferState)
}
