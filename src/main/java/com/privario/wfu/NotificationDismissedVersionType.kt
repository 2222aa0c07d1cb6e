/*
 * Chooses a notification type by comparing the given firmware version with the version carried by
 * a ready-to-update bundle state, both first reduced to semantic versions.
 */
package com.privario.wfu

import com.privario.spapi.`val`.FirmwareVersionVal
import com.privario.wfu.util.WfuNotificationType
import com.privario.wfu.util.semanticVersion

internal object NotificationDismissedVersionType : (FirmwareVersionVal, WfuBundleFsm.State.ReadyToUpdate) -> WfuNotificationType {
    override fun invoke(firmwareVersion: FirmwareVersionVal, state: WfuBundleFsm.State.ReadyToUpdate): WfuNotificationType {
        val currentSemantic = firmwareVersion.semanticVersion
        val fwVersionSemantic = state.firmwareVersion.semanticVersion
        // An exact semantic match is the only case reported as FIRMWARE_UPDATED; any mismatch,
        // newer or older, gives NONE.
        return if (currentSemantic == fwVersionSemantic) {
            WfuNotificationType.FIRMWARE_UPDATED
        } else {
            WfuNotificationType.NONE
        }
    }
}
