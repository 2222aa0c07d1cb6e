/*
 * Combines the left and right firmware update states into one BiPair, paired with the service's
 * firmware update manager.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.settings.screen.SettingsFirmwareUpdate.FirmwareUpdateState
import com.privario.sabretooth.model.BiPair
import com.privario.wfu.FirmwareUpdateManager
import com.privario.wfu.connection.WfuSpapiService

import kotlin.jvm.functions.Function2

private class FirmwareUpdateStateCombiner(private val service: WfuSpapiService) : Function2<FirmwareUpdateState, FirmwareUpdateState, Pair<FirmwareUpdateManager, BiPair<FirmwareUpdateState>>> {
    /**
     * The manager is read from the service on each call, not once at construction, so each result
     * carries whatever manager the service returns at that moment.
     */
    override fun invoke(left: FirmwareUpdateState, right: FirmwareUpdateState) = service.firmwareUpdateManager to BiPair(left, right)
}
