/*
 * Packs the BLE flag and four per-side state pairs into one SettingsFirmwareUpdate.CombinedState,
 * as a single stateless object usable wherever a five-argument function is expected.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.SyncState
import com.privario.wfu.WfuBundleFsm
import com.privario.wfu.WfuTransferManager
import kotlin.jvm.functions.Function5

internal object CombinedStateFunction :
    Function5<Boolean, BiPair<SyncState>, BiPair<WfuBundleFsm.State>, BiPair<WfuTransferManager.State>, BiPair<Boolean>, SettingsFirmwareUpdate.CombinedState> {
    /**
     * Arguments go to the constructor by position, so their order must match CombinedState's
     * declaration.
     */
    override fun invoke(
        isBleOn: Boolean,
        syncState: BiPair<SyncState>,
        bundleState: BiPair<WfuBundleFsm.State>,
        transferState: BiPair<WfuTransferManager.State>,
        isStreamingState: BiPair<Boolean>
    ): SettingsFirmwareUpdate.CombinedState =
        SettingsFirmwareUpdate.CombinedState(isBleOn, syncState, bundleState, transferState, isStreamingState)
}
