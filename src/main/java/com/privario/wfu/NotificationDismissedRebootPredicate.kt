/*
 * Compares two transfer states and yields false only when activating an update is followed by
 * waiting for reboot; all other pairs pass.
 */
package com.privario.wfu

internal object NotificationDismissedRebootPredicate : (WfuTransferManager.State, WfuTransferManager.State) -> Boolean {
    override fun invoke(prev: WfuTransferManager.State, curr: WfuTransferManager.State): Boolean {
        return prev !is WfuTransferManager.State.ActivatingUpdate || curr !is WfuTransferManager.State.WaitingForReboot
    }
}
