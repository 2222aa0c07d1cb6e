/*
 * Passes only transfer states that are WaitingForReboot.
 */
package com.privario.wfu

internal object WaitingForRebootFilterOne : (WfuTransferManager.State) -> Boolean {
    override fun invoke(it: WfuTransferManager.State) = it is WfuTransferManager.State.WaitingForReboot
}
