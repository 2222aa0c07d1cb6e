/*
 * Predicate that is true only when the transfer state is WaitingForReboot; every other state gives
 * false.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.wfu.WfuTransferManager

internal object WaitingForRebootFilter : (WfuTransferManager.State) -> Boolean {
    override fun invoke(transferState: WfuTransferManager.State) = transferState is WfuTransferManager.State.WaitingForReboot
}
