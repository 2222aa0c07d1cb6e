/*
 * Maps a CombinedState snapshot to the presenter's list of UI actions, calling processUnilateral
 * for one side or processBilateral for both, as isUnilateral decides.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.wfu.connection.WfuSpapiService
import kotlin.jvm.functions.Function1

internal class CombinedStateActionsFunction(
    private val isUnilateral: Boolean,
    private val service: WfuSpapiService,
    private val presenter: SettingsFirmwareUpdate.Presenter
) : Function1<SettingsFirmwareUpdate.CombinedState, List<() -> Unit>?> {
    override fun invoke(combinedState: SettingsFirmwareUpdate.CombinedState): List<() -> Unit>? {
        // Destructuring follows CombinedState's component order: the BLE flag, then the sync,
        // bundle, transfer and streaming pairs.
        val (isBleOn, syncState, bundleState, transferState, isStreamingState) = combinedState
        return if (isUnilateral) {
            // The first usable connector's locus picks one side from each pair. A null anywhere in
            // the chain, including a null result from processUnilateral, gives an empty list.
            service.connectors
                .firstOrNull(SpapiConnector::isUsable)
                ?.locus
                ?.let {
                    presenter.processUnilateral(
                        it,
                        isBleOn,
                        syncState[it],
                        bundleState[it],
                        transferState[it],
                        isStreamingState[it]
                    )
                }
                ?: listOf()
        } else {
            // Both sides' pairs go to the presenter whole, and its result is returned as is.
            presenter.processBilateral(
                isBleOn,
                syncState,
                bundleState,
                transferState,
                isStreamingState
            )
        }
    }
}
