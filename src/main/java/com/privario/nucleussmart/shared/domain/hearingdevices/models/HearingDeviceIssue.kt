package com.privario.nucleussmart.shared.domain.hearingdevices.models

/**
 *  Represents any ongoing issue with connected hearing devices.
 */
sealed interface HearingDeviceIssue {

    /**
     * Any hearing devices that are paired but have been disconnected for some reason.
     *
     * @property numberOfDisconnectedDevices the total number of disconnected devices
     * @property isBilateral whether or not there is a pair of connected devices
     * @property pairedHearingDevices list of paired hearing device details
     */
    data class HearingDeviceDisconnected(
        val isBilateral: Boolean,
        val numberOfDisconnectedDevices: Int,
        val pairedHearingDevices: List<PairedHearingDevice>
    ) : HearingDeviceIssue

    /**
     * At least one hearing device is currently in a battery state that will impact streaming the hearing devices.
     */
    data object BadBatteryStatus : HearingDeviceIssue

}
