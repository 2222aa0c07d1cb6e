/*
 * True only when the manager computes zero remaining time before an update check for this value.
 */
package com.privario.wfu

internal class DataTimerElapsedCheck(private val manager: RealFirmwareUpdateManager) : (Long) -> Boolean {
    override fun invoke(it: Long): Boolean {
        return manager.calculateTimeToRequestUpdateCheck(it) == 0L
    }
}
